/*
 * Samples Wi-Fi RSSI and mobile RSRP through NetworkUtil and stores a reading only when
 * hasSignalChanged sees a jump on the active network's signal. addMetrics also checks elapsed
 * time: when the timestamp it is given lies at least 60100 ms in the past and a handler is set, it
 * posts message 1000 with obj true. getMetricsAfter returns readings by time.
 */
package com.hihonor.cloudservice.framework.netdiag.cache;

import android.os.Handler;
import android.os.Message;

import com.hihonor.cloudservice.framework.netdiag.info.SignalInfoImpl;
import com.hihonor.cloudservice.framework.netdiag.info.SignalInfoMetrics;
import com.hihonor.cloudservice.framework.netdiag.util.ContextManager;
import com.hihonor.framework.common.LimitQueue;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class SignalInfoCache extends BaseCacheInfo<SignalInfoMetrics, Long> {

    private static final String TAG = "SignalInfoCache";

    public static volatile SignalInfoCache instance = new SignalInfoCache();

    public LimitQueue<SignalInfoMetrics> metricsQueue = new LimitQueue<>(16);

    /**
     * Baselines for hasSignalChanged, starting at -90 and overwritten by every reading of the
     * matching type.
     */
    public int lastMobileRsrp = -90;

    public int lastWifiRssi = -90;

    public Handler handler;

    public boolean updateEnabled = true;

    public static SignalInfoCache getInstance() {
        return instance;
    }

    public SignalInfoMetrics getCurrentMetrics(boolean bField) {
        long milliseconds = System.currentTimeMillis();
        return buildInfo(milliseconds);
    }

    public SignalInfoImpl buildInfo(long timeStamp) {
        SignalInfoImpl infoImpl = new SignalInfoImpl();
        infoImpl.setWifiRssi(NetworkUtil.getWifiRssi(ContextManager.getContext()));
        infoImpl.setMobileRsrp(NetworkUtil.getMobileRsrp(ContextManager.getContext()));
        infoImpl.setTimeStamp(timeStamp);
        return infoImpl;
    }

    // a signal counts as changed when it moved by more than 10 since the last reading; 0 means unavailable
    public final boolean hasSignalChanged() {
        boolean bChanged = false;
        // Types 2, 3 and 4 compare mobile RSRP and type 1 compares Wi-Fi RSSI; any other type
        // reports no change and leaves both baselines alone.
        switch (NetworkUtil.getNetworkType(ContextManager.getContext())) {
            case 2:
            case 3:
            case 4:
                int rsrp = NetworkUtil.getMobileRsrp(ContextManager.getContext());
                if (rsrp != 0 && Math.abs(rsrp - lastMobileRsrp) > 10) {
                    bChanged = true;
                }
                // The baseline moves on every call, even for a 0 reading, so the next check
                // compares with the latest reading, not the last stored one; e.g. -90 then -105
                // differs by 15 and is stored, a following -100 differs by 5 and is not.
                lastMobileRsrp = rsrp;
                break;
            case 1:
                int wifiRsrp = NetworkUtil.getWifiRssi(ContextManager.getContext());
                if (wifiRsrp != 0 && Math.abs(wifiRsrp - lastWifiRssi) > 10) {
                    bChanged = true;
                }
                lastWifiRssi = wifiRsrp;
                break;
            default:
                break;
        }
        return bChanged;
    }

    public List<SignalInfoMetrics> getMetricsAfter(long timeStamp) {
        List<SignalInfoMetrics> list = new ArrayList<>();
        if (metricsQueue == null) {
            return list;
        }
        for (SignalInfoMetrics metrics : metricsQueue) {
            if (metrics.getTimeStamp() >= timeStamp) {
                list.add(metrics);
            }
        }
        return list;
    }

    @Override
    public void addMetrics(Long timeStamp) {
        long now = System.currentTimeMillis();
        if (hasSignalChanged()) {
            // buildInfo reads both signals again, so the stored values may differ from the ones
            // that triggered the change.
            SignalInfoMetrics metrics = buildInfo(now);
            this.metricsQueue.add(metrics);
        } else {
            Logger.v(TAG, "is not need to update SignalInfoCache");
        }
        // timeStamp is unboxed here and must not be null; e.g. now 1,060,100 and timeStamp
        // 1,000,000 give 60100, which is enough to post.
        long nTimeDel = now - timeStamp;
        Logger.i(TAG, "now - timeStamp: " + nTimeDel);
        if (nTimeDel >= 60100L && handler != null) {
            Message msg = Message.obtain();
            msg.what = 1000;
            msg.obj = true;
            handler.sendMessage(msg);
        }
    }

}
