/*
 * Returns the active network's type name from ConnectivityManager, such as "WIFI" or "MOBILE". It
 * returns "" when the context or service is missing, no network is active, or the network is not
 * connected.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Name of the current network ("" when offline).
 */
public class NetworkStatus {

    public static String getNetworkName(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "";
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        String name = info.getTypeName();
        return name != null ? name : "";
    }
}
