// Stand-in for Vungle (InitializationListener): the init result callback; failure only through VungleAds.failWith.
package com.vungle.ads;

public interface InitializationListener {

    void onSuccess();

    void onError(VungleError vungleError);
}
