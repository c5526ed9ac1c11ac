package com.gartaria.android.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The phone's addresses, its own hotspot, and the choice of network for the app's traffic.
 */
public final class NetworkUtility {

    private static final String TAG = "NetworkUtility";

    private static ConnectivityManager.NetworkCallback mobileDataCallback;

    /**
     * First address of an interface that is up and not loopback, IPv4 or IPv6 as asked, or null.
     */
    public static String getIpAddressFromNetwork(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if ((address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.w(TAG, "Cannot list network interfaces", e);
        }
        return null;
    }

    /**
     * The address on the WiFi network, else the first IPv4 address of the phone.
     */
    public static String getCurrentIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return getIpAddressFromNetwork(true);
        }
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * Whether the phone's own WiFi hotspot is on (a hidden platform call, false when it cannot be
     * asked).
     */
    public static boolean isAccessPointEnabled(WifiManager wifiManager) {
        try {
            return (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The configuration of the phone's own hotspot (a hidden platform call), or null.
     */
    public static WifiConfiguration getWifiApState(WifiManager wifiManager) {
        try {
            return (WifiConfiguration) WifiManager.class.getMethod("getWifiApConfiguration").invoke(wifiManager);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the app's traffic through the mobile network once it is available, e.g. while the
     * WiFi is a tap's access point without internet.
     */
    public static void useMobileData(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build();
        synchronized (NetworkUtility.class) {
            if (mobileDataCallback != null) {
                manager.unregisterNetworkCallback(mobileDataCallback);
            }
            mobileDataCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    manager.bindProcessToNetwork(network);
                }
            };
            manager.requestNetwork(request, mobileDataCallback);
        }
    }

    /**
     * Checks in the background whether the phone has a network, then calls back on the main
     * thread.
     */
    public static InternetCheck internetCheck(InternetCheck.Consumer consumer) {
        InternetCheck check = new InternetCheck(consumer);
        check.execute();
        return check;
    }

    public static class InternetCheck extends AsyncTask<Void, Void, Boolean> {

        public interface Consumer {
            void accept(boolean hasNetwork);
        }

        private final Consumer consumer;

        public InternetCheck(Consumer consumer) {
            this.consumer = consumer;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return getIpAddressFromNetwork(true) != null || getIpAddressFromNetwork(false) != null;
        }

        @Override
        protected void onPostExecute(Boolean hasNetwork) {
            consumer.accept(hasNetwork);
        }
    }
}
