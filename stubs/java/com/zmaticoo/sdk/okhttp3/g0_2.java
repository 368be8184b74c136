// Stand-in for an obfuscated ZMaticoo okhttp3 type: only the type is used (app.network2.EmptyCallFactory).
package com.zmaticoo.sdk.okhttp3;

public class g0_2 {
}
