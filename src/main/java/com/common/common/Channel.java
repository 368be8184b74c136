/*
 * Closed set of store channels with value-based equality, so a Channel compares equal to another
 * Channel or to the raw channel string.
 */
package com.common.common;

/**
 * Store channel; equals is also true for a String equal to its channel.
 */
public final class Channel {

    public static final Channel GOOGLE = new Channel("google");
    public static final Channel SAMSUNG = new Channel("samsung");
    public static final Channel AMAZON = new Channel("amazon");

    private final String channel;

    private Channel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Channel) {
            return channel.equals(((Channel) o).channel);
        }
        // String.equals does not return true for a Channel, so comparisons must be written as
        // channel.equals(string) and not the other way round.
        return o instanceof String && channel.equals(o);
    }

    @Override
    public int hashCode() {
        // Same as the channel string's hash, keeping hashCode consistent with equals.
        return channel.hashCode();
    }
}
