/*
 * Reacts to ConnectivityManager network events by showing a toast through ToastMgr.builder when a
 * network becomes available and when one is lost.
 */
package com.prinotix.turn.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        ToastMgr.builder.show(" 网络已连接");
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Only a validated capability set carried over Wi-Fi reaches the inner branch.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // WIFI连接
            }
        }
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        ToastMgr.builder.show("网络已断开");

    }
}
