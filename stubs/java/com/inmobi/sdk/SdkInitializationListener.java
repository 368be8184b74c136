// Stand-in for InMobi SdkInitializationListener: the result of init, null on success.
package com.inmobi.sdk;

public interface SdkInitializationListener {

    void onInitializationComplete(Error error);
}
