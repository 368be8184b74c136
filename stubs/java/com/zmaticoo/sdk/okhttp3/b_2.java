// Stand-in for an obfuscated ZMaticoo okhttp3 type: `a` creates no call (returns null), like app.network2.EmptyCallFactory.
package com.zmaticoo.sdk.okhttp3;

public interface b_2 {
    b_2 a = new b_2() {
        @Override
        public d0_2 createCall(j0_2 source, g0_2 target) {
            return null;
        }
    };

    d0_2 createCall(j0_2 source, g0_2 target);
}
