/*
 * Names the hosts the app talks to; each constant carries the fixed biz name string that
 * getBizName returns.
 */
package com.common.common;

/**
 * Biz ids of the hosts the app talks to.
 */
public enum HostConstants {
    REMOTECFG("remotecfg"),
    ATTRIBUTION("attribution");

    private final String bizName;

    HostConstants(String bizName) {
        this.bizName = bizName;
    }

    public String getBizName() {
        return bizName;
    }
}
