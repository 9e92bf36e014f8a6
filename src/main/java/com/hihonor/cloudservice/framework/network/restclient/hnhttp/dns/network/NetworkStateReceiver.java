/*
 * Tracks the last known network and refreshes DNS caching when connectivity moves to a new state.
 * register installs a fresh instance for connectivity-change broadcasts; its constructor seeds
 * lastNetworkInfo with the network at that moment. a reads the current network and asks
 * hasNetworkChanged whether it counts as a change. On a change, it either clears the cache and
 * hands the network to the cache syncer, or lets CacheManager react directly, depending on whether
 * cache sync is enabled. lastNetworkInfo is then advanced.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.DNManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.cache.CacheManager;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;
import com.hihonor.secure.android.common.intent.SafeBroadcastReceiver;

/**
 * Watches connectivity changes and refreshes the DNS cache when the network changes.
 */
public class NetworkStateReceiver extends SafeBroadcastReceiver {
    private static final String TAG = "NetworkStateReceiver";

    /**
     * Only advanced when a change is detected, so after a disconnect it still holds the last
     * connected network.
     */
    public NetworkInfo lastNetworkInfo;

    public NetworkStateReceiver() {
        lastNetworkInfo = NetworkUtil.getNetworkInfo(ContextUtil.getContext());
        Logger.v(TAG, "lastActivityNetInfo: %s", lastNetworkInfo == null ? "null" : lastNetworkInfo.toString());
    }

    public static void register(Context context) {
        if (context == null) {
            Logger.w(TAG, "invalid parameter");
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Each call registers a separate receiver instance with its own lastNetworkInfo.
        context.registerReceiver(new NetworkStateReceiver(), filter);
        Logger.v(TAG, "Register Network State Listen Success!");
    }


    @Override
    public void a(Context context, Intent intent) {
        Logger.v(TAG, "Capture network state change");
        NetworkInfo currentNetworkInfo = NetworkUtil.getNetworkInfo(context);
        // Returning early also keeps lastNetworkInfo unchanged, and it guarantees the non-null
        // argument that the checks below dereference.
        if (currentNetworkInfo == null) {
            Logger.v(TAG, "Get NetworkInfo failed");
            return;
        }
        Logger.v(TAG, "networkInfo: %s", currentNetworkInfo);
        if (hasNetworkChanged(lastNetworkInfo, currentNetworkInfo)) {
            if (DNManager.getInstance().isCacheSyncEnabled()) {
                // With sync enabled, all cached entries are dropped before the syncer is told
                // about the new network.
                CacheManager.clear();
                DNManager.getInstance().getCacheController().getCacheSyncer().onNetworkChanged(currentNetworkInfo);
            } else {
                CacheManager.onNetworkChanged(currentNetworkInfo);
            }
            lastNetworkInfo = currentNetworkInfo;
        }
    }

    // Groups network types: 1 stays on its own, 2, 3 and 4 share a class, anything else is 0.
    public final int classifyNetwork(NetworkInfo netinfo) {
        int netType = NetworkUtil.getNetworkType(netinfo);
        switch (netType) {
            case 1:
                return 1;
            case 2:
            case 3:
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    public final boolean isNewlyConnected(NetworkInfo servNetInfo, NetworkInfo activityNetInfo) {
        // True when nothing was connected before and something is now, for example when
        // lastNetworkInfo is null and the current network is connected.
        boolean res = (servNetInfo == null || !servNetInfo.isConnected()) && activityNetInfo.isConnected();
        if (res) {
            Logger.v(TAG, "Find network state changed to connected");
        }
        return res;
    }

    public final boolean isActivityNetworkChanged(NetworkInfo servNetInfo, NetworkInfo activityNetInfo) {
        // Both sides must be connected and fall into different classes. Example: the last network
        // is connected in class 1, then a disconnect is ignored, leaving it stored; the next
        // connected class-2 network then matches here.
        boolean res = servNetInfo != null && servNetInfo.isConnected() && activityNetInfo.isConnected()
                && (classifyNetwork(servNetInfo) != classifyNetwork(activityNetInfo));
        if (res) {
            Logger.v(TAG, "Find activity network changed");
        }
        return res;
    }

    public final boolean hasNetworkChanged(NetworkInfo servNetInfo, NetworkInfo activityNetInfo) {
        // A transition to disconnected satisfies neither check, so it never counts as a change.
        return isNewlyConnected(servNetInfo, activityNetInfo) || isActivityNetworkChanged(servNetInfo, activityNetInfo);
    }

    public interface NetType {
    }
}
