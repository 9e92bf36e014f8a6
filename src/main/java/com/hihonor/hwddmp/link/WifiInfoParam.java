/*
 * Snapshots one Wi-Fi connection into the link metrics that the throughput predictor uses as
 * features. newInstance reads frequency, RSSI and both link speeds from the public WifiInfo
 * getters and fetches noise, SNR and channel load by method name through reflection. It returns
 * the filled object only if checkWifiInfoValid accepts it. If the runtime WifiInfo lacks any of
 * those methods, or the link values are unusable, the caller gets an empty Optional rather than an
 * exception from these lookups.
 */
package com.hihonor.hwddmp.link;

import android.net.wifi.WifiInfo;
import android.util.Log;

import com.hihonor.hwddmp.connection.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Optional;

public class WifiInfoParam {
    private static final String TAG = "WifiInfoParam";

    private int mNoise;

    private int mSnr;

    private int mChload;

    private int mRssi;

    private int mTxLinkSpeed;

    private int mRxLinkSpeed;

    private int mFrequency;

    private WifiInfoParam() {
    }

    /**
     * Rejects a snapshot with a zero transmit or receive link speed or a negative channel load;
     * noise, SNR, RSSI and frequency are not range-checked.
     */
    private static boolean checkWifiInfoValid(WifiInfoParam param) {
        if (param == null) {
            return false;
        }
        if (param.getTxLinkSpeedMbps() == 0 || param.getRxLinkSpeedMbps() == 0) {
            return false;
        }
        if (param.getChload() < 0) {
            return false;
        }
        return true;
    }

    /**
     * 创建对象
     *
     * @param wifiInfo WifiInfo
     * @return 新建的对象
     */
    public static Optional<WifiInfoParam> newInstance(WifiInfo wifiInfo) {
        WifiInfoParam param = new WifiInfoParam();
        // getClass is used rather than WifiInfo.class, so methods are looked up on the runtime
        // class of the object passed in.
        Class wifiInfoClass = wifiInfo.getClass();
        int noise = 0;
        int snr = 0;
        int chload = 0;
        try {
            // Each lookup is by exact name with no arguments; the first that fails ends the whole
            // read with an empty result, so partial values are never kept.
            Method getNoise = wifiInfoClass.getMethod("getNoise");
            noise = (Integer) getNoise.invoke(wifiInfo);
            Method getSnr = wifiInfoClass.getMethod("getSnr");
            snr = (Integer) getSnr.invoke(wifiInfo);
            Method getChload = wifiInfoClass.getMethod("getChload");
            chload = (Integer) getChload.invoke(wifiInfo);
        } catch (NoSuchMethodException e) {
            Utils.loge(TAG, "NoSuchMethodException, failed");
            return Optional.empty();
        } catch (IllegalAccessException e) {
            Utils.loge(TAG, "IllegalAccessException, failed");
            return Optional.empty();
        } catch (InvocationTargetException e) {
            Utils.loge(TAG, "InvocationTargetException, failed");
            return Optional.empty();
        }

        // Reached only after all three reflective reads succeed; the values are stored as read,
        // without scaling.
        param.setNoise(noise);
        param.setSnr(snr);
        param.setChload(chload);
        param.setFrequency(wifiInfo.getFrequency());
        param.setRssi(wifiInfo.getRssi());
        param.setTxLinkSpeedMbps(wifiInfo.getTxLinkSpeedMbps());
        param.setRxLinkSpeedMbps(wifiInfo.getRxLinkSpeedMbps());

        Log.d(TAG, "wifiinfo currentNoise =" + param.getNoise()
                + " currentSnr =" + param.getSnr()
                + " currentRssi =" + param.getRssi()
                + " txBitrate =" + param.getTxLinkSpeedMbps()
                + " rxBitrate =" + param.getRxLinkSpeedMbps()
                + " chload =" + param.getChload());
        // Validation runs after logging, so rejected snapshots still show their values in the
        // debug log.
        if (!checkWifiInfoValid(param)) {
            return Optional.empty();
        }
        return Optional.of(param);
    }

    public int getChload() {
        return mChload;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public int getNoise() {
        return mNoise;
    }

    public int getRssi() {
        return mRssi;
    }

    public int getRxLinkSpeedMbps() {
        return mRxLinkSpeed;
    }

    public int getSnr() {
        return mSnr;
    }

    public int getTxLinkSpeedMbps() {
        return mTxLinkSpeed;
    }

    /**
     * The setters are public, so a caller can change a snapshot after newInstance has validated
     * it.
     */
    public void setChload(int chload) {
        mChload = chload;
    }

    public void setFrequency(int frequency) {
        mFrequency = frequency;
    }

    public void setNoise(int noise) {
        mNoise = noise;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public void setRxLinkSpeedMbps(int rxLinkSpeedMbps) {
        mRxLinkSpeed = rxLinkSpeedMbps;
    }

    public void setSnr(int snr) {
        mSnr = snr;
    }

    public void setTxLinkSpeedMbps(int txLinkSpeedMbps) {
        mTxLinkSpeed = txLinkSpeedMbps;
    }
}
