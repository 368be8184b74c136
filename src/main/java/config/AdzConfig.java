/*
 * Plain data for one zone, filled field by field; priceFilterMap has the shape that
 * PriceFilter.canReportAdmobPurchase takes as its limit map.
 */
package config;

import java.util.Map;

/** One ad zone: its code, type and the rotation it is served from. */
public class AdzConfig {
    public String adzCode;
    // the zone type handed to the game with the ecpm
    public int adzType;
    public String adzId;
    // rotation ids attached to price reports
    public String setId;
    public String flowGroupId;
    public String rotaId;
    // serving network name -> highest price still reported; a network without an entry has no limit
    public Map<String, Double> priceFilterMap;
}
