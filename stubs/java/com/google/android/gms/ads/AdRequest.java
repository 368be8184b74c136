// Stand-in for Google Mobile Ads AdRequest: passed to every load; its statics steer the stand-in (failWith = failure switch).
package com.google.android.gms.ads;

public class AdRequest {

    /** Failure switch: when set, every load fails with code 3 (no fill) and this message. */
    public static String failWith = null;

    /** Micros each paid event reports when an ad is shown. */
    public static long paidValueMicros = 1000;

    /** Mediation adapter class name a loaded ad reports (AdMob itself by default). */
    public static String adapterClassName = "com.google.ads.mediation.admob.AdMobAdapter";

    AdRequest() {
    }

    public static class Builder {

        /**
         * This builds an empty request, and loads here read only this class's static fields, never
         * the request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
