package com.android.volley;

import java.util.Map;

/** Cached responses; the queue keeps its entries in memory. */
public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        // time (ms) after which the entry is stale
        public long ttl;
        public Map<String, String> responseHeaders;

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
