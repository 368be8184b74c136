// Stand-in for Unity Ads (IUnityAdsLoadListener): the load result callback; failure only through UnityAds.failWith.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {

    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
