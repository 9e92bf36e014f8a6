/*
 * Records snapshots of network type and connection state read through NetworkUtil. addMetrics
 * always keeps the first two snapshots, then keeps a new one only when isNetworkChanged sees the
 * newest stored snapshot give way to a connection or to a different connected type; losing a
 * connection is not recorded. getMetricsAfter lets callers pull the snapshots since a given time.
 */
package com.hihonor.cloudservice.framework.netdiag.cache;

import android.net.NetworkInfo;

import com.hihonor.cloudservice.framework.netdiag.info.NetworkInfoImpl;
import com.hihonor.cloudservice.framework.netdiag.info.NetworkInfoMetrics;
import com.hihonor.cloudservice.framework.netdiag.util.ContextManager;
import com.hihonor.framework.common.LimitQueue;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class NetworkInfoCache extends BaseCacheInfo<NetworkInfoMetrics, String> {

    private static final String TAG = "NetworkInfoCache";

    public static volatile NetworkInfoCache instance = new NetworkInfoCache();

    public LimitQueue<NetworkInfoMetrics> metricsQueue = new LimitQueue<>(16);

    public static NetworkInfoCache getInstance() {
        return instance;
    }

    public NetworkInfoImpl buildInfo(long timeStamp) {
        NetworkInfoImpl infoImpl = new NetworkInfoImpl();
        infoImpl.setNetworkType(NetworkUtil.getNetworkType(ContextManager.getContext()));
        infoImpl.setNetworkStatus(NetworkUtil.networkStatus(ContextManager.getContext()));
        infoImpl.setTimeStamp(timeStamp);
        return infoImpl;
    }

    /**
     * bField is not read; each call builds a fresh snapshot stamped with the current time.
     */
    public NetworkInfoMetrics getCurrentMetrics(boolean bField) {
        long timeStamp = System.currentTimeMillis();
        return buildInfo(timeStamp);
    }

    /**
     * True only for a move into CONNECTED: the previous state must be null or not CONNECTED and
     * the current one CONNECTED; e.g. DISCONNECTED then CONNECTED gives true, CONNECTED then
     * CONNECTED gives false.
     */
    public final boolean isConnectedChanged(NetworkInfoMetrics lastNetworkStated, NetworkInfoMetrics currentNet) {
        if (lastNetworkStated != null && lastNetworkStated.getNetworkStatus() ==
                NetworkInfo.DetailedState.CONNECTED) {
            return false;
        }
        if (null != currentNet) {
            boolean b = currentNet.getNetworkStatus() == NetworkInfo.DetailedState.CONNECTED;
            if (b) {
                Logger.v(TAG, "Find network state changed to connected");
                return true;
            }
        }
        return false;
    }

    /**
     * Requires both snapshots to be non-null and CONNECTED, then reports whether their types
     * differ, so a type switch across a disconnection is not counted here.
     */
    public final boolean isTypeChanged(NetworkInfoMetrics cache, NetworkInfoMetrics currentNet) {
        if (((null == cache) || (cache.getNetworkStatus() != NetworkInfo.DetailedState.CONNECTED))
                || ((null == currentNet) || (currentNet.getNetworkStatus() != NetworkInfo.DetailedState.CONNECTED))) {
            return false;
        }
        if (cache.getNetworkType() == currentNet.getNetworkType()) {
            return false;
        } else {
            Logger.v(TAG, "Find network type changed");
            return true;
        }
    }

    public final boolean isNetworkChanged(NetworkInfoMetrics lastNet, NetworkInfoMetrics currentNet) {
        return isConnectedChanged(lastNet, currentNet) || isTypeChanged(lastNet, currentNet);
    }

    /**
     * Inclusive: entries stamped exactly at timeStamp are returned; a null queue yields an empty
     * list.
     */
    public List<NetworkInfoMetrics> getMetricsAfter(long timeStamp) {
        List<NetworkInfoMetrics> list = new ArrayList<>();
        if (metricsQueue == null) {
            return list;
        }
        for (NetworkInfoMetrics metrics : metricsQueue) {
            if (metrics.getTimeStamp() >= timeStamp) {
                list.add(metrics);
            }
        }
        return list;
    }

    @Override
    public void addMetrics(String value) {
        // value is not read; the snapshot is always taken now.
        long timeStamp = System.currentTimeMillis();
        NetworkInfoImpl infoImpl = buildInfo(timeStamp);
        int size = metricsQueue.size();
        if (size < 2) {
            metricsQueue.add(infoImpl);
            return;
        }
        // Compares against the last queue element, so once two entries exist a state that has not
        // changed adds nothing.
        if (isNetworkChanged(metricsQueue.get(metricsQueue.size() - 1), infoImpl)) {
            metricsQueue.add(infoImpl);
        }
    }

}
