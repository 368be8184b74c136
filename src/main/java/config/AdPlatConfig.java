/*
 * Plain data base for the per-type platform entries, whose subclasses add no fields.
 */
package config;

/** One ad platform entry of a zone: the platform id and its raw comma-separated id string. */
public class AdPlatConfig {
    public int platId;
    // e.g. "appId,placementId"; each adapter splits it itself
    public String adIdVals;
}
