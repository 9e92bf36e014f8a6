/*
 * Reports whether the active network has internet capability, and lets listeners follow changes to
 * the default network. Each registered listener gets its own ConnectivityManager.NetworkCallback,
 * kept in a map keyed by the listener so that unregistering finds and removes exactly that
 * callback. A capability change becomes a NetworkType by checking the transports in order:
 * ethernet, then Wi-Fi, then cellular. For cellular, the TelephonyManager's data network type
 * decides the generation.
 */
package com.hihonor.hm.h5.container.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.hihonor.hm.h5.container.H5Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Network state for the h5 container: whether a network is up, its type, and listeners told when
 * the default network comes or goes.
 */
public final class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    /**
     * A concurrent map, because registration and removal may come from different threads; it holds
     * one callback per listener.
     */
    private static final Map<OnNetworkStatusChangedListener, ConnectivityManager.NetworkCallback> CALLBACKS =
        new ConcurrentHashMap<>();

    private NetworkUtils() {
    }

    public enum NetworkType {
        NETWORK_ETHERNET, NETWORK_WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    public interface OnNetworkStatusChangedListener {
        void onConnected(NetworkType networkType);

        void onDisconnected();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = getManager(context);
        if (manager == null) {
            return false;
        }
        // A null capabilities object, or one without internet capability, counts as not connected.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Registers the listener once; registering it again keeps the first registration.
     */
    public static void registerNetworkStatusListener(Context context, OnNetworkStatusChangedListener listener) {
        ConnectivityManager manager = getManager(context);
        if (manager == null || listener == null || CALLBACKS.containsKey(listener)) {
            return;
        }
        // The callback captures the application context, not the caller's, because it outlives
        // this call and later uses the context for the telephony lookup.
        Context appContext = context.getApplicationContext();
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
                // The system calls onCapabilitiesChanged whenever the default network's
                // capabilities change, not only when it first connects, so a listener can get
                // onConnected several times for the same network.
                listener.onConnected(typeOf(appContext, capabilities));
            }

            @Override
            public void onLost(@NonNull Network network) {
                listener.onDisconnected();
            }
        };
        try {
            // The listener is stored only after the system accepts the callback. If registration
            // throws, the error is logged and the listener stays unregistered, so a later call can
            // try again.
            manager.registerDefaultNetworkCallback(callback);
            CALLBACKS.put(listener, callback);
        } catch (RuntimeException e) {
            H5Logger.error(TAG, "registerNetworkStatusListener failed", e);
        }
    }

    public static void unregisterNetworkStatusListener(Context context, OnNetworkStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        // The entry is removed first, so the listener counts as unregistered even when the manager
        // is null or unregistering throws.
        ConnectivityManager.NetworkCallback callback = CALLBACKS.remove(listener);
        ConnectivityManager manager = getManager(context);
        if (callback != null && manager != null) {
            try {
                manager.unregisterNetworkCallback(callback);
            } catch (RuntimeException e) {
                H5Logger.error(TAG, "unregisterNetworkStatusListener failed", e);
            }
        }
    }

    private static ConnectivityManager getManager(Context context) {
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkType typeOf(Context context, NetworkCapabilities capabilities) {
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkType.NETWORK_ETHERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.NETWORK_WIFI;
        }
        // A network with none of the ethernet, Wi-Fi or cellular transports is reported as
        // unknown.
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // For example, an LTE connection reports NETWORK_TYPE_LTE and so maps to NETWORK_4G. A
            // radio type missing from these cases falls through to NETWORK_UNKNOWN.
            switch (telephony.getDataNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.NETWORK_5G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return NetworkType.NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkType.NETWORK_2G;
                default:
                    return NetworkType.NETWORK_UNKNOWN;
            }
        } catch (RuntimeException e) {
            // Reading the data network type needs the phone-state permission.
            return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
