/*
 * Plain Gson target for one child placement's entry in the pangle_vir_ids online parameter.
 */
package config;

/** Ids that map a Pangle-mediated child placement to this project's platform and zone. */
public class VirIds {
    // 1 when the child placement is a bidding one
    public int bidding;
    public int platformId;
    public int adzPlat;
    public String virId;
}
