/*
 * Queries network state: the device's local IPv4 address, whether any network is connected, and
 * whether the active network is mobile and goes through a proxy. isNetworkAvailable uses the
 * BaseApplication context, while the type checks take a Context from the caller. getNetworkType
 * builds on isMobileNetwork and returns one of the three NETWORK_ constants.
 */
package com.zalroria.tunneltone.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.zalroria.tunneltone.base.application.BaseApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetWorkUtils {

    /**
     * Using mobile network without proxy.
     */
    public static final int NETWORK_MOBILE = 0;

    /**
     * Using mobile network with proxy.
     */
    public static final int NETWORK_MOBILE_PROXY = 1;

    /**
     * Using non-mobile network.
     */
    public static final int NETWORK_NON_MOBILE = 2;

    // 获取本地ip
    public static String getLocalIpAddress() {
        // Returns the first non-loopback IPv4 address in the order the interfaces and their
        // addresses are enumerated. It gives an empty string when there is no such address or a
        // SocketException occurs.
        String localAddress = "";
        Enumeration en;
        try {
            for (en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = (NetworkInterface) en.nextElement();
                Enumeration enumIpAddress = networkInterface.getInetAddresses();
                while (enumIpAddress.hasMoreElements()) {
                    InetAddress ip = (InetAddress) enumIpAddress.nextElement();
                    if (!ip.isLoopbackAddress() && (ip instanceof Inet4Address)) {
                        localAddress = localAddress + ip.getHostAddress();
                        return localAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return localAddress;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A network that is still connecting also counts, so true can come before the link carries
        // traffic.
        if (null != info && info.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * get the network type: non-mobile, mobile with proxy or mobile without proxy
     */
    public static int getNetworkType(Context context) {
        // Example: an active mobile network with no default proxy host gives NETWORK_MOBILE (0),
        // and with a proxy host it gives NETWORK_MOBILE_PROXY (1). Wi-Fi, or no active network at
        // all, gives NETWORK_NON_MOBILE (2).
        return isMobileNetwork(context) ? (Proxy.getDefaultHost() == null ? NETWORK_MOBILE : NETWORK_MOBILE_PROXY) : NETWORK_NON_MOBILE;
    }

    /**
     * check if the active network is a mobile network
     */
    public static boolean isMobileNetwork(Context context) {

        boolean mobile = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false, the same as a non-mobile one.
        if (null != info && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            mobile = true;
        }
        return mobile;
    }

}
