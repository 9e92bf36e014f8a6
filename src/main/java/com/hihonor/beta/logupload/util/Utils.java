/*
 * Shares upload state through static holders in CommonConstants: the id-to-status task map and the
 * wake and Wi-Fi locks. lockCreate must run before acquire and release, which do nothing while the
 * locks are null. MyHandler turns messages into upload steps: what 1 prepares an upload, what 2
 * runs it on the thread pool, and what 0 releases the locks and stops LogUploadService once no
 * task is processing. The network helpers turn the active connection into the type codes the
 * upload uses.
 */
package com.hihonor.beta.logupload.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.logupload.LogUpload;
import com.hihonor.beta.logupload.LogUploadService;
import com.hihonor.beta.logupload.LogUploadTask;
import com.hihonor.beta.logupload.UploadRequest;
import com.hihonor.beta.logupload.amazon.constants.S3Constants;
import com.hihonor.beta.logupload.theadpool.ThreadPoolManager;

import java.io.File;

/**
 * Helpers of the upload service: per-task status (1 running, 2 waiting), wake and Wi-Fi locks
 * while uploads run, the network the upload would use, and the main-thread handler that starts
 * upload tasks (1: prepare, 2: run) or stops the service when nothing is left (0).
 */
public final class Utils {
    private static final String TAG = "BETACLUB_SDK";

    private Utils() {
    }

    /**
     * An absent id and a null upload both read as 0, which is neither running nor waiting.
     */
    public static int getTaskStatus(LogUpload upload) {
        if (upload == null) {
            return 0;
        }
        Integer status = CommonConstants.getTaskList().get(upload.getId());
        return status == null ? 0 : status;
    }

    public static void setTaskStatus(LogUpload upload, int status) {
        if (upload != null) {
            // Keyed by upload id, so a second put for the same id overwrites its status.
            CommonConstants.getTaskList().put(upload.getId(), status);
        }
    }

    public static void removeTaskStatus(LogUpload upload) {
        if (upload != null) {
            CommonConstants.getTaskList().remove(upload.getId());
        }
    }

    /** Removes the encrypted copy the upload made of its file. */
    public static void deleteEncryptedFile(LogUpload upload) {
        if (upload == null || upload.getFilePath() == null) {
            return;
        }
        // The encrypted copy sits in the encrypted-log directory under the source file's name, so
        // two sources with the same name map to one copy.
        File encrypted = new File(S3Constants.getEncLogDir(), new File(upload.getFilePath()).getName());
        if (encrypted.exists() && !encrypted.delete()) {
            L.w(TAG, "[Utils.deleteEncryptedFile]not deleted:" + encrypted);
        }
    }

    /** Creates the wake and Wi-Fi locks the uploads hold (once). */
    public static synchronized void lockCreate(Context context) {
        if (context == null) {
            return;
        }
        // Locks are built from the application context, so they do not keep the calling context
        // alive.
        Context app = context.getApplicationContext();
        if (CommonConstants.getWakeLock() == null) {
            PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "betaclub:upload");
                // Not reference-counted: one release frees the lock however many times acquire
                // ran.
                wakeLock.setReferenceCounted(false);
                CommonConstants.setWakeLock(wakeLock);
            }
        }
        if (CommonConstants.getWifiLock() == null) {
            WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiManager.WifiLock wifiLock = wifi.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                        "betaclub:upload");
                wifiLock.setReferenceCounted(false);
                CommonConstants.setWifiLock(wifiLock);
            }
        }
    }

    /**
     * The wake lock is taken with a one-hour timeout (3600000 ms) and lapses on its own after
     * that. The Wi-Fi lock has no timeout and stays until release. Each is taken only when it is
     * not already held.
     */
    public static synchronized void acquire() {
        if (CommonConstants.getWakeLock() != null && !CommonConstants.getWakeLock().isHeld()) {
            CommonConstants.getWakeLock().acquire(3600000L);
        }
        if (CommonConstants.getWifiLock() != null && !CommonConstants.getWifiLock().isHeld()) {
            CommonConstants.getWifiLock().acquire();
        }
    }

    /**
     * Only held locks are released, so a call with nothing held does nothing.
     */
    public static synchronized void release() {
        if (CommonConstants.getWakeLock() != null && CommonConstants.getWakeLock().isHeld()) {
            CommonConstants.getWakeLock().release();
        }
        if (CommonConstants.getWifiLock() != null && CommonConstants.getWifiLock().isHeld()) {
            CommonConstants.getWifiLock().release();
        }
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Type of the connected network (ConnectivityManager.TYPE_*), -1 when none is connected. */
    public static int getAvailableNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is still connecting counts as none.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** 0 no network, 1 Wi-Fi, 2 3G or better, 4 2G, 5 other (proxy, ethernet). */
    public static int getPsType(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 5;
        }
        // The listed 2G subtypes give 4; every other mobile subtype, unknown ones included, counts
        // as 3G or better.
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
            case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
            case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
                return 4;
            default:
                return 2;
        }
    }

    /** Network type as the submit flag bits of an upload (1 Wi-Fi, 2 3G+, 4 2G); 0 when none. */
    public static int convertFlag(int psType) {
        // Codes 1, 2 and 4 pass through unchanged; 0 (no network) and 5 (other) both become 0.
        return psType == 1 || psType == 2 || psType == 4 ? psType : 0;
    }

    /** Main-thread handler of the upload service's steps. */
    public static class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // For what 1 and 2, a message whose obj is not a LogUpload is dropped.
            switch (msg.what) {
                case 0:
                    stopWhenIdle();
                    break;
                case 1:
                    if (msg.obj instanceof LogUpload) {
                        LogUploadService.prepareForUpload((LogUpload) msg.obj);
                    }
                    break;
                case 2:
                    if (msg.obj instanceof LogUpload) {
                        // msg.arg1 goes to the task unchanged, and the task runs on the pool, not
                        // on this handler's thread.
                        ThreadPoolManager.getInstance().execute(new LogUploadTask((LogUpload) msg.obj, msg.arg1));
                    }
                    break;
                default:
                    break;
            }
        }

        private void stopWhenIdle() {
            // While any upload is still processing, the service stays up and the locks stay held.
            if (UploadRequest.isTaskProcessing()) {
                return;
            }
            // The locks are freed before the stop, so they are let go even when no context is set
            // and the service cannot be stopped.
            release();
            Context context = AppContext.getContext();
            if (context != null) {
                L.d(TAG, "[Utils.MyHandler]No task, stop the upload service");
                context.stopService(new Intent(context, LogUploadService.class));
            }
        }
    }
}
