/*
 * Answers whether a network is usable at the moment of the call: isConnected asks the connectivity
 * service for the active network each time and keeps no result.
 */
package info.jalvevex.dev.gpsmapnavigation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network right now.
 */
public class ConnectionNetwork {

    private Context context;

    public ConnectionNetwork(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // Null here means there is no active network at all.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
