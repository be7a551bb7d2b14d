/*
 * Turns connectivity broadcasts into two flags, mobile connected and wifi connected, and passes
 * them to one optional listener. Below API 21 it queries the legacy per-type NetworkInfo. From API
 * 21 on it walks every Network and classifies each one by its type name. With no listener set, a
 * broadcast has no effect.
 */
package com.garvotro.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {
    private NetworkStateListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // getNetworkInfo can return null for a type the device lacks, which counts as
            // disconnected.
            boolean mobileConnect = mobileNetInfo != null ? mobileNetInfo.isConnected() : false;
            boolean wifiConnect = wifiNetInfo != null ? wifiNetInfo.isConnected() : false;

            if (listener != null) {
                listener.onConnectivityChanged(mobileConnect, wifiConnect);
            }
        } else {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getAllNetworks exists only from API 21, which is why the version branch is needed.
            Network[] networks = connectivityManager.getAllNetworks();
            boolean mobileConnect = false;
            boolean wifiConnect = false;
            if (networks.length != 0) {
                for (Network network : networks) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(network);
                    if (info != null) {
                        // Any other type name leaves both flags unchanged.
                        if (TextUtils.equals(info.getTypeName(), "WIFI")) {
                            // OR-ing keeps a flag true once any network of that type is connected;
                            // for example, two mobile networks with only the second connected
                            // still give true.
                            wifiConnect = wifiConnect || info.isConnected();
                        } else if (TextUtils.equals(info.getTypeName(), "MOBILE")) {
                            mobileConnect = mobileConnect || info.isConnected();
                        }

                    }
                }
            }

            if (listener != null) {
                listener.onConnectivityChanged(mobileConnect, wifiConnect);
            }
        }
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    public interface NetworkStateListener {
        void onConnectivityChanged(boolean mobileConnect, boolean wifiConnect);
    }
}
