// Stand-in for Unity Ads (IUnityAdsInitializationListener): the init result callback; failure only through UnityAds.failWith.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {

    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
