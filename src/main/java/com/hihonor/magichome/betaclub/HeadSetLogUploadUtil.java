/*
 * Zips the headset log folder and uploads it through CrowdTestApi, reporting the result to one
 * static listener. sendLog2 resolves the device by product name, asks SingleSourceService for
 * connection-level device info by MAC, and then runs sendLogReal on ThreadPoolManager. sendLogReal
 * fills FeedbackParams, checks the log directory, writes a zip beside it and sends it. On success
 * the zip is deleted, LogUploadChangeEvent is notified and the listener receives true. On failure
 * the listener receives false and the zip stays on disk.
 */
package com.hihonor.magichome.betaclub;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.bases.FeedbackParams;
import com.hihonor.crowdtestsdk.home.SendLogTask;
import com.hihonor.magichome.betaclub.event.LogUploadChangeEvent;
import com.hihonor.magichome.betaclub.utils.FileUtils;
import com.hihonor.magichome.betaclub.utils.VariableStorageManager;
import com.hihonor.magichome.betaclub.utils.ZipFileUtils;
import com.hihonor.magichome.help_feedback_api.callback.ISingleSourceCallBack;
import com.hihonor.magichome.help_feedback_api.service.DeviceUtil;
import com.hihonor.magichome.help_feedback_api.service.SingleSourceService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.io.File;

/**
 * headset log upload tool.
 */
public class HeadSetLogUploadUtil {

    private static final String TAG = HeadSetLogUploadUtil.class.getSimpleName();
    /**
     * There is one listener shared by all uploads; setListener replaces the previous one. With
     * null, results are only logged.
     */
    public static DeviceUploadListener listener;

    public interface DeviceUploadListener {
        /**
         * onResult
         */
        void onResult(boolean success);
    }

    public static void setListener(DeviceUploadListener listener) {
        HeadSetLogUploadUtil.listener = listener;
    }

    public static void sendLogReal(Context appContext, DeviceInfo deviceInfo, String productName) {
        LogUtil.logInfo(TAG, "sendLogReal");
        FeedbackParams feedbackParams = new FeedbackParams();
        feedbackParams.setProductName(deviceInfo.getLanguage());
        feedbackParams.setDeviceSn(deviceInfo.getBtAddress());
        feedbackParams.setDeviceId(VariableStorageManager.getInstance().getDeviceId());
        feedbackParams.setRomVersion(Build.MODEL);

        String logPath = FileUtils.getHeadsetLogPath();
        // An empty path, or a path that is not an existing directory, ends the upload early
        // without notifying the listener.
        if (TextUtils.isEmpty(logPath)) {
            LogUtil.logError(TAG, "sendLogWithParams logDir null");
            return;
        }
        CrowdTestApi.getInstance().setProductType(14);
        File file = new File(logPath);
        if (!file.exists() || !file.isDirectory()) {
            LogUtil.logError(TAG, "sendLogWithParams !file.exists() || !file.isDirectory() ");
            return;
        }
        // For productName "P1", MAC "M" and BT "B" the name is
        // "Handset_P1_M_B_<millis>_00000000_device_WearableBeta.zip". The zip goes into the parent
        // directory, so it is not inside the folder being zipped.
        String zipName = "Handset_" + productName + "_" + deviceInfo.getMacAddress() + "_" + deviceInfo.getBtAddress() + "_" +
                System.currentTimeMillis() + "_00000000_device_WearableBeta.zip";
        LogUtil.logDebug(TAG, "zipName = " + zipName);
        String zipPath = file.getParent() + File.separator + zipName;
        ZipFileUtils.zipFolder(logPath, zipPath);
        CrowdTestApi.getInstance().sendLog(appContext, feedbackParams, zipPath, false, new SendLogTask.Callback() {
            @Override
            public void onFailed(String s) {
                LogUtil.logError(TAG, "sendLogReal onFailed = " + s);
                if (listener != null) {
                    listener.onResult(false);
                }
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.logInfo(TAG, "sendLogReal onSuccess = " + s);
                // The zip is deleted only after a successful send.
                FileUtils.deleteFile(zipPath);
                LogUploadChangeEvent.getInstance().notifyChanged(true);
                if (listener != null) {
                    listener.onResult(true);
                }

            }
        });
    }

    /**
     * send log of the given device
     *
     * @param appContext  Context
     * @param productName device name
     */
    public static void sendLog2(Context appContext,String productName) {
        LogUtil.logInfo(TAG, "sendLog");
        // This DeviceInfo is the viewmodels type. It supplies prodId, which becomes productName in
        // the zip name, and the MAC used for the lookup below.
        com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo = DeviceUtil.getInstance().getDeviceUtilService().getDeviceInfo(appContext.getApplicationContext(),productName,false, false);
        if (deviceInfo==null){
            LogUtil.logInfo(TAG, "sendLog deviceInfo null");
            return;
        }
        String prodId = deviceInfo.getProdId();
        SingleSourceService service = (SingleSourceService) ServiceImplManager.inst().getService("single_source_service");
        if(service == null){
            return;
        }
        // onStateChanged is only logged, so a failed lookup never reaches the listener.
        service.getSingleSource(deviceInfo.getDevMac(), new ISingleSourceCallBack() {
            @Override
            public void onStateChanged(int i) {
                LogUtil.logError(TAG, "sendLogWithParams onFailed:"+i);
            }

            @Override
            public void onDeviceInfoReceived(DeviceInfo deviceInfo) {
                LogUtil.logInfo(TAG, "sendLogWithParams onSuccess");
                // The DeviceInfo here is the mbbconnect type. Zipping and sending run on a pool
                // thread, not on the callback's thread.
                ThreadPoolManager.getInstance().execute(()-> sendLogReal(appContext, deviceInfo, prodId));
            }
        });
    }

}
