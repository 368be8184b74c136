/*
 * Holds only the latest finished attempt, replaced by RequestQueue from whichever worker finishes.
 * When several finish together, the last write wins.
 */
package com.android.volley;

/** Keeps the status of the most recent network request. */
public class RequestStatusRecord {
    /**
     * Null until the first request records; volatile so that readers on other threads see the
     * newest status.
     */
    private static volatile RecentStatus recent;

    /**
     * Package-private, so only the volley package can write a status.
     */
    static void record(boolean success, String bizName) {
        recent = new RecentStatus(success, bizName);
    }

    public static RecentStatus getRecent() {
        return recent;
    }

    public static class RecentStatus {
        private final boolean requestSuccess;
        private final String bizName;

        RecentStatus(boolean requestSuccess, String bizName) {
            this.requestSuccess = requestSuccess;
            this.bizName = bizName;
        }

        public boolean getRequestSuccess() {
            return requestSuccess;
        }

        public String getBizName() {
            return bizName;
        }
    }
}
