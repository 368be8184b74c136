// Stand-in for Google Mobile Ads OnPaidEventListener: receives the paid event of a shown ad.
package com.google.android.gms.ads;

public interface OnPaidEventListener {

    void onPaidEvent(AdValue adValue);
}
