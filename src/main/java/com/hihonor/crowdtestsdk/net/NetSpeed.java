/*
 * Measures one app uid's network throughput by sampling Android TrafficStats byte counters on a
 * background thread. start records the uid, clears the stopped flag and launches a thread that
 * keeps taking samples, storing the latest upload and download rates in bytes per second. The
 * formatter methods render those rates as B/s, KB/s or MB/s text. stop sets the flag, interrupts
 * the thread and zeroes both rates.
 */
package com.hihonor.crowdtestsdk.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.hihonor.beta.common.log.L;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetSpeed {
    public long preRxBytes = 0;

    public long preTxBytes = 0;

    public int uid;

    /**
     * Starts true so a fresh instance counts as idle; start and stop use it to ignore repeated
     * calls, and the sampling loop polls it.
     */
    public AtomicBoolean stopped = new AtomicBoolean(true);

    public long netRxSpeed = 0;

    public long netTxSpeed = 0;

    public Thread netSpeedThread = null;

    public int getUid(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
            return appInfo.uid;
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[NetSpeed.getUid]getUid failed!");
            // -1 signals that the package lookup failed.
            return -1;
        }
    }

    private long getCurrentAppRxBytes(int uid) {
        return TrafficStats.getUidRxBytes(uid);
    }

    private long getCurrentAppTxBytes(int uid) {
        return TrafficStats.getUidTxBytes(uid);
    }

    // Samples the uid's traffic over a 3 second window and stores bytes per second.
    private void getNetSpeed() {
        this.preRxBytes = getCurrentAppRxBytes(uid);
        this.preTxBytes = getCurrentAppTxBytes(uid);

        try {
            Thread.sleep(3000);
        } catch (Exception e) {
            L.i("BETACLUB_SDK_ALL", "[NetSpeed.getNetSpeed]Sleep exception!");
        }

        // The byte delta divided by the window length gives bytes per second; for example, 3000
        // new bytes sent gives 1000.
        this.netTxSpeed = (long)((getCurrentAppTxBytes(uid) - preTxBytes)/3.0);
        this.netRxSpeed = (long)((getCurrentAppRxBytes(uid) - preRxBytes)/3.0);
    }

    private void startCalculateNetSpeed() {
        // Keeps a second sampler from starting while a thread reference is still held.
        if (netSpeedThread != null) {
            return;
        }
        stopped.set(false);
        netSpeedThread = new Thread(new NetSpeedThread());
        netSpeedThread.start();
    }

    private void stopCalculateNetSpeed() {
        stopped.set(true);

        if(null != netSpeedThread){
            try{
                // Interrupting wakes the thread from its sleep so the loop can see the stopped
                // flag without waiting out the window.
                netSpeedThread.interrupt();
            }catch (Exception e){
                L.i("BETACLUB_SDK_ALL", "[NetSpeed.stopCalculateNetSpeed]Interrupt exception");
            }
            netSpeedThread = null;
        }

        // Once sampling ends, the formatters show 0B/s.
        netRxSpeed = 0;
        netTxSpeed = 0;
    }

    public long getUploadNetSpeed(){
        return netTxSpeed;
    }

    public String getUploadNetSpeedViewStr(){
        String txSpeedStr = "";
        // Reading the field once keeps the threshold checks and the printed value consistent while
        // the sampler may overwrite it.
        long netTxSpeedTmp = netTxSpeed;
        // Thresholds are strict, so exactly 1024 prints "1024B/s", 2048 prints "2.00KB/s" and
        // 1048576 prints "1024.00KB/s".
        if(netTxSpeedTmp > 1024L * 1024L) {
            float txKSpeed = (float) netTxSpeedTmp / 1024.0F;
            float txMSpeed = txKSpeed / 1024.0F;
            txSpeedStr = String.format("%.2fMB/s", txMSpeed);
        }
        else if(netTxSpeedTmp > 1024L) {
            float txKSpeed = (float) netTxSpeedTmp / 1024.0F;
            txSpeedStr = String.format("%.2fKB/s", txKSpeed);
        }
        else {
            txSpeedStr = String.format("%dB/s", netTxSpeedTmp);
        }

        return txSpeedStr;
    }

    public String getDownloadNetSpeedViewStr(){
        String netSpeedStr = "";
        // Same snapshot and thresholds as the upload formatter, applied to the download rate.
        long netRxspeedTmp = netRxSpeed;
        if(netRxspeedTmp > 1024L * 1024L) {
            float rxKSpeed = (float) netRxspeedTmp / 1024.0F;
            float rxMSpeed = rxKSpeed / 1024.0F;
            netSpeedStr = String.format("%.2fMB/s", rxMSpeed);
        }
        else if(netRxspeedTmp > 1024L) {
            float rxKSpeed = (float) netRxspeedTmp / 1024.0F;
            netSpeedStr = String.format("%.2fKB/s", rxKSpeed);
        }
        else {
            netSpeedStr = String.format("%dB/s", netRxspeedTmp);
        }

        return netSpeedStr;
    }

    public class NetSpeedThread implements Runnable {
        private NetSpeedThread() {}

        @Override
        public void run() {
            // Each pass takes one full sample, so the rates refresh about every three seconds
            // until stopped becomes true.
            while (!stopped.get()) {
                getNetSpeed();
            }
        }
    }

    public void start(int uid) {
        if (!stopped.get()) {
            return;
        }
        this.uid = uid;
        stopped.set(false);
        startCalculateNetSpeed();
    }

    public void stop() {
        if (stopped.get()) {
            return;
        }
        stopped.set(true);
        stopCalculateNetSpeed();
    }

    public boolean isRunning() {
        return !stopped.get();
    }
}
