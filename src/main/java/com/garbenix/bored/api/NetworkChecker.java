/*
 * Reports whether the device has any active network by checking that the injected
 * ConnectivityManager returns non-null active network info.
 */
package com.garbenix.bored.api;

import android.net.ConnectivityManager;

public class NetworkChecker {
    private final ConnectivityManager connectivityManager;

    public NetworkChecker(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    public boolean isConnected() {
        return connectivityManager.getActiveNetworkInfo() != null;
    }
}
