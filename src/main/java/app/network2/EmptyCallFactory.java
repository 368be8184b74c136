/*
 * Supplies a createCall method that ignores both arguments and returns null. Loading the class
 * also initializes b_2.
 */
package app.network2;

import com.zmaticoo.sdk.okhttp3.b_2;
import com.zmaticoo.sdk.okhttp3.d0_2;
import com.zmaticoo.sdk.okhttp3.g0_2;
import com.zmaticoo.sdk.okhttp3.j0_2;

public final class EmptyCallFactory {
    static {
        b_2 init = b_2.a;
    }

    public static d0_2 createCall(j0_2 source, g0_2 target) {
        return null;
    }
}
