/*
 * Closed set of app types with value-based equality on name, so an AppType can be compared with
 * either another AppType or the raw string.
 */
package com.common.common;

/**
 * App type; equals is also true for a String equal to its name.
 */
public final class AppType {

    public static final AppType C_GAME_APP = new AppType("C_GAME_APP");
    public static final AppType U3D_GAME_APP = new AppType("U3D_GAME_APP");
    public static final AppType SDK = new AppType("SDK");

    public final String name;

    private AppType(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AppType) {
            return name.equals(((AppType) o).name);
        }
        // String.equals does not return true for an AppType, so comparisons must be written as
        // appType.equals(string) and not the other way round.
        return o instanceof String && name.equals(o);
    }

    @Override
    public int hashCode() {
        // Same as the name's own hash, matching the equality with strings.
        return name.hashCode();
    }
}
