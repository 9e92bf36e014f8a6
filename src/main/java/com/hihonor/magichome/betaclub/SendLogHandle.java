/*
 * Collects logs from a connected device and uploads them as a zip through the crowd-test SDK,
 * using one process-wide instance. Manual requests come in through collectLog or
 * collectLogWithParam. These refuse to start while VariableStorageManager reports a collection in
 * progress; otherwise they record the address and start DeviceLogUploadManager a second later. The
 * queued path runs collectNextDeviceLog, then collectDeviceLogByMac, then attachUploadCallback.
 * When collection succeeds, sendLog3 gets the DeviceInfo and sendLogReal zips the log folder and
 * sends it, and each outcome calls collectNextDeviceLog again. State shared by these steps lives
 * in VariableStorageManager and in pendingMacs, which is only read or changed under lock.
 */
package com.hihonor.magichome.betaclub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.home.SendLogTask;
import com.hihonor.magichome.activity.DeviceFeedBackHelper;
import com.hihonor.magichome.betaclub.event.LogUploadChangeEvent;
import com.hihonor.magichome.betaclub.utils.FileUtils;
import com.hihonor.magichome.betaclub.utils.VariableStorageManager;
import com.hihonor.magichome.betaclub.utils.ZipFileUtils;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.help_feedback_api.callback.ISingleSourceCallBack;
import com.hihonor.magichome.help_feedback_api.service.SingleSourceService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Method for reporting logs.
 */

public class SendLogHandle {
    private static final String TAG = SendLogHandle.class.getSimpleName();

    /**
     * Runs the delayed steps on the main thread: the start of collection after one second and
     * sending two seconds after collection success.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stamps zip names with a 14-digit local time, from year through second, in the default
     * locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * Returns the single instance, which the holder class creates on the first call.
     */
    public static SendLogHandle getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * Guards pendingMacs, so only one caller at a time takes the next address off the queue.
     */
    private static final Object lock = new Object();

    private Context context;
    private String deviceId;

    private SendLogHandle() {
    }

    private static class SingleTon {
        private static final SendLogHandle INSTANCE = new SendLogHandle();
    }

    /**
     * Starts a collection without opening LogUploadActivity, with case data 0 and no feedback
     * parameters.
     */
    public void collectLog(Context context, String macAddress, String deviceId, boolean isBackGround) {
        startLogCollection(context, 0, macAddress, deviceId, null, false, isBackGround);
    }

    /**
     * Works like collectLog but also opens LogUploadActivity. It does this even when a collection
     * for the same address is already running.
     */
    public void collectLogWithParam(Context context, int caseData, String mac, String deviceId,
                                    DeviceFeedBackHelper.Param fromParams, boolean isBackGround) {
        startLogCollection(context, caseData, mac, deviceId, fromParams, true, isBackGround);
    }

    /**
     * If a collection is in progress, nothing restarts. The activity opens only when mac equals
     * the stored device id and isNeedStartLogAct is set; a different device gets a toast instead.
     * Otherwise the stored state is cleared before the new address is written, so no values from
     * the previous device carry over.
     */
    private void startLogCollection(Context context, int caseData, String mac, String deviceId,
                                    DeviceFeedBackHelper.Param fromParams, boolean isNeedStartLogAct,
                                    boolean isBackGround) {
        if (VariableStorageManager.getInstance().isConnected()) {
            LogUtil.logWarn(TAG, "Collecting device log...");
            if (StringUtil.isSameString(mac, VariableStorageManager.getInstance().getDeviceId())) {
                if (isNeedStartLogAct) {
                    LogUploadActivity.start(context, caseData, deviceId, fromParams, isBackGround);
                }
            } else {
                ToastUtil.showToast(R.string.collecting_other_headset_logs);
            }
            LogUtil.logWarn(TAG, "Collecting device log,please try later");
            return;
        } else {
            VariableStorageManager.getInstance().clear();
        }
        VariableStorageManager.getInstance().setDeviceId(mac);
        DeviceLogUploadManager.getInstance().init(context.getApplicationContext());
        // Collection starts one second after init, on the main thread, and no callback is passed
        // here, unlike attachUploadCallback on the queued path.
        mainHandler.postDelayed(() -> resetDeviceLogUpload(context), 1000);
        if (isNeedStartLogAct) {
            LogUploadActivity.start(context, caseData, deviceId, fromParams, isBackGround);
        }
    }

    private static void resetDeviceLogUpload(Context context) {
        DeviceLogUploadManager.getInstance().startCollectDeviceLog(context.getApplicationContext(), null);
    }

    /**
     * Returns false when the device has no Bluetooth adapter or the adapter is switched off.
     */
    private static boolean isBluetoothEnabled() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        return defaultAdapter != null && defaultAdapter.isEnabled();
    }

    /**
     * Uses the DeviceInfo already cached in VariableStorageManager if there is one; otherwise it
     * asks the single-source service for it by the stored device id. If that service is not
     * registered, the method returns without moving on to the next queued address.
     */
    private void sendLog3() {
        LogUtil.logInfo(TAG, "sendLog");
        DeviceInfo deviceInfo = VariableStorageManager.getInstance().getDeviceInfo();
        if (deviceInfo != null) {
            ThreadPoolManager.getInstance().execute(() -> sendLogInBackground(deviceInfo));
        } else {
            SingleSourceService service =
                    ServiceImplManager.inst().getService("single_source_service");
            if (service == null) {
                return;
            }
            service.getSingleSource(VariableStorageManager.getInstance().getDeviceId(), new ISingleSourceCallBack() {

                @Override
                public void onStateChanged(int code) {
                    // A state change ends this device's turn, so the next queued address is
                    // collected and nothing is sent.
                    collectNextDeviceLog();
                }

                @Override
                public void onDeviceInfoReceived(DeviceInfo deviceInfo) {
                    // Runs the zip and upload on the thread pool.
                    ThreadPoolManager.getInstance().execute(() -> deliverDeviceInfo(deviceInfo));
                }

                private void deliverDeviceInfo(DeviceInfo deviceInfo) {
                    sendLogReal(deviceInfo);
                }
            });
        }
    }

    private void sendLogInBackground(DeviceInfo deviceInfo) {
        sendLogReal(deviceInfo);
    }

    /**
     * Accepts only one or more ASCII digits, so null, empty, signs, spaces or decimal points give
     * false; for example "123" gives true and "1.2" gives false.
     */
    private static boolean isNumeric(String str) {
        if (StringUtil.isNullOrEmpty(str)) {
            return false;
        }
        String regex = "[0-9]+";
        return Pattern.matches(regex, str);
    }

    /**
     * Fills the feedback fields from the DeviceInfo and the stored id, zips the headset log folder
     * and hands the zip to CrowdTestApi. It returns early, without advancing the queue, when the
     * log path is empty or is not an existing directory.
     */
    private void sendLogReal(DeviceInfo deviceInfo) {
        LogUtil.logInfo(TAG, "sendLogReal");
        FeedbackParams feedbackParams = new FeedbackParams();
        feedbackParams.setProductName(deviceInfo.getLanguage());
        feedbackParams.setDeviceSn(deviceInfo.getBtAddress());
        feedbackParams.setDeviceId(VariableStorageManager.getInstance().getDeviceId());
        feedbackParams.setRomVersion(Build.MODEL);

        String logDir = FileUtils.getHeadsetLogPath();
        if (TextUtils.isEmpty(logDir)) {
            LogUtil.logError(TAG, "sendLogWithParams logDir null");
            return;
        }

        CrowdTestApi.getInstance().setProductType(14);
        File file = new File(logDir);
        if (!file.exists() || !file.isDirectory()) {
            LogUtil.logError(TAG, "sendLogWithParams !file.exists() || !file.isDirectory() ");
            return;
        }
        String zipName;
        // The stored version, which collectDeviceLogByMac sets from its deviceId argument, picks
        // the name. Digits get a _QUES prefix and a _Manual ending; anything else is used as is
        // with _Auto. For example, "12" gives Handset_<mac>_QUES12_<bt>_<time>_Manual.zip, and
        // "v2" gives Handset_<mac>_v2_<bt>_<time>_Auto.zip.
        if (isNumeric(VariableStorageManager.getInstance().getVersion())) {
            zipName = "Handset_" + deviceInfo.getMacAddress()
                    + "_QUES" + VariableStorageManager.getInstance().getVersion()
                    + "_" + deviceInfo.getBtAddress()
                    + "_" + dateFormat.format(System.currentTimeMillis()) + "_Manual.zip";
        } else {
            zipName = "Handset_" + deviceInfo.getMacAddress()
                    + "_" + VariableStorageManager.getInstance().getVersion()
                    + "_" + deviceInfo.getBtAddress()
                    + "_" + dateFormat.format(System.currentTimeMillis()) + "_Auto.zip";
        }

        LogUtil.logDebug(TAG, "zipName = " + zipName);
        // The zip is written into the parent of the log folder, not inside the folder being
        // zipped.
        String zipPath = file.getParent() + File.separator + zipName;
        ZipFileUtils.zipFolder(logDir, zipPath);

        CrowdTestApi.getInstance().sendLog(context, feedbackParams, zipPath, false, new SendLogTask.Callback() {
            @Override
            public void onFailed(String errorMsg) {
                LogUtil.logError(TAG, "sendLogReal onFailed = " + errorMsg);
                // On failure the zip stays on disk and the queue still moves on.
                collectNextDeviceLog();
            }

            @Override
            public void onSuccess(String trackCode) {
                LogUtil.logInfo(TAG, "sendLogReal onSuccess = " + trackCode);
                // Only a successful upload deletes the zip and notifies LogUploadChangeEvent
                // observers with true.
                FileUtils.deleteFile(zipPath);
                LogUploadChangeEvent.getInstance().notifyChanged(true);
                collectNextDeviceLog();
            }
        });
    }

    /**
     * Queued counterpart of startLogCollection: it drops the request while a collection runs and
     * otherwise clears the stored state. When Bluetooth is on, it stores the Bluetooth name of
     * ownAddress as the serial number. It keeps deviceId as the version used in the zip name and
     * records ownAddress as the device id.
     */
    private void collectDeviceLogByMac(Context context,String deviceId, String ownAddress) {
        if (VariableStorageManager.getInstance().isConnected()) {
            LogUtil.logWarn(TAG, "Collecting device log,please try later");
            return;
        } else {
            VariableStorageManager.getInstance().clear();
        }
        if (!StringUtil.isNullOrEmpty(ownAddress)) {
            if (isBluetoothEnabled()) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(ownAddress);
                VariableStorageManager.getInstance().setSerialNumber(device.getName());
            }
        }
        VariableStorageManager.getInstance().setVersion(deviceId);
        VariableStorageManager.getInstance().setDeviceId(ownAddress);
        DeviceLogUploadManager.getInstance().init(context);
        // After one second the shared uploadCallback is attached, and it carries the chain on to
        // sending.
        mainHandler.postDelayed(() -> attachUploadCallback(context), 1000);
    }

    /**
     * Takes the oldest queued address, if there is one, and starts its collection; an empty queue
     * ends the chain.
     */
    private void collectNextDeviceLog() {
        synchronized (lock) {
            if (pendingMacs.size() > 0) {
                String mac = pendingMacs.pollFirst();
                LogUtil.logInfo(TAG, "collectNextDeviceLog,mac:" + SysUtil.convertMac(mac));
                collectDeviceLogByMac(context,deviceId,mac);
            }
        }
    }

    /**
     * Addresses waiting for collection, taken in first-in, first-out order.
     */
    private final LinkedList<String> pendingMacs = new LinkedList<>();

    private void attachUploadCallback(Context context) {
        DeviceLogUploadManager.getInstance().startCollectDeviceLog(context, uploadCallback);
    }

    /**
     * One shared listener. Each of its failure and success events unregisters it before moving on,
     * so it does not stay registered once a collection has ended.
     */
    private final LogUploadService.DeviceUploadCallback uploadCallback = new LogUploadService.DeviceUploadCallback() {
        @Override
        public void onNotSupport(int old, String reason) {
            LogUtil.logError(TAG, "startCollectDeviceLog onNotSupport");
            // An unsupported device is handled exactly like a failure.
            onFail(old, reason);
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            LogUtil.logError(TAG, "startCollectDeviceLog onFail = " + errorCode);
            DeviceLogUploadManager.getInstance().unregisterListener(uploadCallback);
            collectNextDeviceLog();
        }

        @Override
        public void onSuccess(int uploadId) {
            LogUtil.logInfo(TAG, "startCollectDeviceLog onSuccess = ");
            DeviceLogUploadManager.getInstance().unregisterListener(uploadCallback);
            // Sending waits two seconds after collection succeeds and starts on the main thread;
            // sendLog3 then moves the file and network work to the thread pool.
            mainHandler.postDelayed(() -> retrySendLog(), 2 * 1000);
        }

        private void retrySendLog() {
            sendLog3();
        }
    };
}
