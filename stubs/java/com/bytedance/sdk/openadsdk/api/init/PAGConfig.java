// Stand-in for Pangle PAGConfig: the init settings; the stand-in keeps none.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    public static class Builder {

        /**
         * Ignores appId, unlike Pangle's builder.
         */
        public Builder appId(String appId) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
