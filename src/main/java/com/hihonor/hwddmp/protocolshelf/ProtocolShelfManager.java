/*
 * Single entry point that routes device requests to a per-type manager chosen by a shelf type
 * string such as "health", "print", "cloud", "control" or "matter". The shared instance keeps only
 * the application context. startDiscovery may first download a product resource and block up to
 * 3000 ms waiting for it. getConfigInfo takes the shelf type from stored config for the product
 * rather than from the caller, and for cloud products it may answer near-confirm BLE requests
 * itself. Failures are reported through callbacks or a -1 return, but some invalid inputs are only
 * logged.
 */
package com.hihonor.hwddmp.protocolshelf;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.hwddmp.cloud.CloudShelfDeviceManager;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.control.ControlDeviceManager;
import com.hihonor.hwddmp.control.utils.BleScanUtils;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.dexmanage.DexManager;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.download.DownloadServer;
import com.hihonor.hwddmp.download.IDownloadListener;
import com.hihonor.hwddmp.health.HealthDeviceManager;
import com.hihonor.hwddmp.matter.MatterDeviceManager;
import com.hihonor.hwddmp.printer.PrinterDeviceCommonManager;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProtocolShelfManager
 */
public class ProtocolShelfManager {
    private static final String TAG = "ProtocolShelfManager";
    /**
     * Passed as the timeout argument of bTRssiFilter when a near-confirm RSSI scan starts.
     */
    private static final int DEFAULT_CONFIRM_TIMEOUT = 120000;
    /**
     * Sent as the "code" field in the failure JSON from getConfigInfo, both for malformed input
     * and for an unsupported shelf type.
     */
    private static final int ERROR_PARAM_INVALID = 5;
    /**
     * volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile ProtocolShelfManager instance;
    /**
     * Holds the application context taken from the first caller, passed to every manager that
     * takes a Context.
     */
    private Context context;

    private ProtocolShelfManager(Context context) {
        this.context = context;
    }

    /**
     * get shared instance
     *
     * @param context context
     * @return the ProtocolShelfManager instance
     */
    public static ProtocolShelfManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProtocolShelfManager.class) {
                if (instance == null) {
                    // The application context is stored so the singleton does not keep an Activity
                    // alive. Only the first call's context is used, and later callers' contexts
                    // are ignored.
                    instance = new ProtocolShelfManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Bind cloud device
     *
     * @param prodId prodId
     * @param homeId homeId
     * @param ssid ssid
     * @param password password
     */
    public void bindCloudDevice(String prodId, String homeId, String ssid, String password) {
        // Only the product id is checked. homeId, ssid and password are passed on unchecked, even
        // when null.
        if (prodId == null) {
            LogUtil.e(TAG, "bindCloudDevice fail for productId null");
            return;
        }
        CloudShelfDeviceManager.getInstance(context).bindDevice(prodId, homeId, ssid, password);
    }

    /**
     * Config device
     *
     * @param shelfType shelf type
     * @param productId product id
     * @param configJson config json
     * @param callback operation callback
     */
    public void configDevice(String shelfType, String productId, String configJson, ShelfOperationCallback callback) {
        // On this early return the callback is never invoked, so the caller receives no result.
        if (productId == null || callback == null) {
            LogUtil.e(TAG, "configDevice fail for input null");
            return;
        }
        // "sport" and unknown types are only logged and the callback is not called. The cloud
        // branch ignores productId, and control uses a manager obtained without a context.
        if ("sport".equals(shelfType)) {
            LogUtil.w(TAG, "No device currently in use, please check");
        } else if ("health".equals(shelfType)) {
            Log.i(TAG, "config device protocolshelf health");
            HealthDeviceManager.getInstance(context).configDevice(productId, configJson, callback);
        } else if ("print".equals(shelfType)) {
            Log.i(TAG, "config device protocolshelf printer");
            PrinterDeviceCommonManager.getInstance(context).configDevice(productId, configJson, callback);
        } else if ("cloud".equals(shelfType)) {
            Log.i(TAG, "config device protocolshelf cloud");
            CloudShelfDeviceManager.getInstance(context).configDevice(configJson, callback);
        } else if ("control".equals(shelfType)) {
            Log.i(TAG, "config device protocolShelf control");
            ControlDeviceManager.getInstance().configDevice(productId, configJson, callback);
        } else {
            LogUtil.e(TAG, "invalid shelfType:" + shelfType);
        }
    }

    /**
     * Delete device
     *
     * @param shelfType shelf type
     * @param homeId home id
     * @param callback request callback
     */
    public void deleteDevice(String shelfType, String homeId, ShelfRequestCallback callback) {
        // shelfType is not consulted, and every delete goes to the Matter manager.
        if (homeId == null || callback == null) {
            LogUtil.e(TAG, "deleteDevice fail for input null");
            return;
        }
        MatterDeviceManager.getInstance(context).deleteDevice(homeId, callback);
    }

    /**
     * get configInfo
     *
     * @param type request type
     * @param configJson config json
     * @param callback request callback
     */
    public void getConfigInfo(int type, String configJson, ShelfRequestCallback callback) {
        JSONObject jsonObject;
        String productId;
        try {
            // Malformed JSON is answered with code 5 in the failure JSON. optString returns ""
            // when "productId" is missing, so the config lookup below runs with an empty id.
            jsonObject = new JSONObject(configJson);
            productId = jsonObject.optString("productId");
        } catch (JSONException e) {
            notifyGetConfigFail(ERROR_PARAM_INVALID, "getConfigInfo json failed:" + e.getMessage(), callback);
            return;
        }
        // The shelf type comes from stored config for this product. Only "cloud" is served; any
        // other result returns {"code":5,"msg":"invalid shelfType:..."}.
        String shelfType = ConfigJsonManager.getInstance(context)
            .getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, productId);
        if ("cloud".equals(shelfType)) {
            CloudShelfDeviceManager cloudShelfDeviceManager = CloudShelfDeviceManager.getInstance(context);
            // Near-confirm requests are answered here and return true, so the cloud manager is
            // called only for requests handleNearConfirm declines.
            if (handleNearConfirm(type, jsonObject, callback, productId)) {
                return;
            }
            cloudShelfDeviceManager.getConfigInfo(type, configJson, callback);
        } else {
            notifyGetConfigFail(ERROR_PARAM_INVALID, "invalid shelfType:" + shelfType, callback);
        }
    }

    /**
     * Start Discovery
     *
     * @param shelfType shelf type
     * @param deviceFilterInfo device filter info
     * @param callback shelf discover callback
     * @return 0 is success, other is failed
     */
    public int startDiscovery(String shelfType, SubscribeInfo deviceFilterInfo, ShelfDiscoveryCallback callback) {
        // Returns -1 without touching the callback. The same -1 is also returned for "sport", for
        // unknown types, and for "cloud" and "matter", which have no branch below.
        if (TextUtils.isEmpty(shelfType) || deviceFilterInfo == null || callback == null) {
            LogUtil.e(TAG, "invalid param");
            return -1;
        }
        int errorCode = -1;
        final String prodId = deviceFilterInfo.getProductId();
        LogUtil.i(TAG, new String[] {"load MeasureKit, productId: " + prodId});
        // Checks whether the product's dex resource must be fetched before discovery. Any state
        // other than NEED_DOWNLOAD or NEED_UPDATE skips the download.
        ResourceState needUpdate = DexManager.getInstance(context).needUpdateDexFile(prodId);
        LogUtil.w(TAG, new String[] {"needUpdateDexFile, prodId:" + prodId + ", state:" + needUpdate});
        // The count is 1, so the first countDown releases the wait below.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        if (needUpdate == ResourceState.NEED_DOWNLOAD || needUpdate == ResourceState.NEED_UPDATE) {
            final int flag = DownloadServer.getInstance(context)
                .download(CommonUtils.getCallingPackageName(context), prodId, needUpdate, new IDownloadListener() {
                    @Override
                    public void onResult(String productId, ResourceState state) {
                        LogUtil.w(TAG, "downloadServer onResult prodId:" + productId + ", state:" + state);
                        // The wait is released on ALREADY_UPDATED or UPDATE_FAIL. Any other state
                        // is only logged, and the wait then ends at the 3000 ms timeout.
                        if (state == ResourceState.ALREADY_UPDATED || state == ResourceState.UPDATE_FAIL) {
                            countDownLatch.countDown();
                        } else {
                            LogUtil.i(TAG, new String[] {"download failed, productId: " + productId});
                        }
                    }
                });
            // The method waits only when download returned 0. Any other flag goes straight to
            // discovery.
            if (flag == 0) {
                try {
                    // Blocks the calling thread for at most 3000 ms. The await result is ignored,
                    // so discovery starts after a timeout or an interrupt just as it does after
                    // the download finishes.
                    countDownLatch.await(3000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // errorCode keeps its -1 unless one of the health, print or control managers returns a
        // value.
        if ("sport".equals(shelfType)) {
            LogUtil.w(TAG, "No device currently in use, please check");
        } else if ("health".equals(shelfType)) {
            errorCode = HealthDeviceManager.getInstance(context).startDiscovery(deviceFilterInfo, callback);
        } else if ("print".equals(shelfType)) {
            errorCode = PrinterDeviceCommonManager.getInstance(context).startDiscovery(deviceFilterInfo, callback);
        } else if ("control".equals(shelfType)) {
            errorCode = ControlDeviceManager.getInstance().startDiscovery(deviceFilterInfo, callback);
        } else {
            LogUtil.e(TAG, "invalid shelfType:" + shelfType);
        }
        return errorCode;
    }

    /**
     * stop cloud config
     *
     * @param productId product id
     * @param password password
     */
    public void stopCloudConfig(String productId, String password) {
        if (productId == null) {
            LogUtil.e(TAG, "stopCloudConfig fail for productId null");
            return;
        }
        CloudShelfDeviceManager.getInstance(context).stopConfig(productId, password);
    }

    /**
     * Stop Discovery
     *
     * @param shelfType shelf type
     * @param deviceFilterInfo device filter info
     * @return 0 is success, other is failed
     */
    public int stopDiscovery(String shelfType, SubscribeInfo deviceFilterInfo) {
        // Mirrors startDiscovery: -1 for bad input and for every type without a branch.
        if (TextUtils.isEmpty(shelfType) || deviceFilterInfo == null) {
            LogUtil.e(TAG, "invalid param");
            return -1;
        }
        int ret = -1;
        if ("sport".equals(shelfType)) {
            LogUtil.w(TAG, "No device currently in use, please check");
        } else if ("health".equals(shelfType)) {
            ret = HealthDeviceManager.getInstance(context).stopDiscovery(deviceFilterInfo);
        } else if ("print".equals(shelfType)) {
            ret = PrinterDeviceCommonManager.getInstance(context).stopDiscovery(deviceFilterInfo);
        } else if ("control".equals(shelfType)) {
            // The control manager's second argument is given as null here.
            ret = ControlDeviceManager.getInstance().stopDiscovery(deviceFilterInfo, null);
        } else {
            LogUtil.e(TAG, "invalid shelfType:" + shelfType);
        }
        return ret;
    }

    /**
     * verify Device
     *
     * @param shelfType The shelf type
     * @param deviceInfo The device info
     * @param verifyCode The verify code
     * @param callback The callback when verify complete
     */
    public void verifyDevice(String shelfType, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo, String verifyCode,
            ShelfVerifyCallback callback) {
        // Bad input returns silently with no callback. The later branches, unlike configDevice,
        // report "sport" and unknown types through onDeviceVerifyFail.
        if (TextUtils.isEmpty(shelfType) || deviceInfo == null || callback == null) {
            LogUtil.e(TAG, "invalid param");
            return;
        }
        if ("sport".equals(shelfType)) {
            notifyVerifyFail(callback, "No device currently in use, please check");
            LogUtil.w(TAG, "No device currently in use, please check");
        } else if ("health".equals(shelfType)) {
            HealthDeviceManager.getInstance(context).verifyDevice(deviceInfo, verifyCode, callback);
        } else if ("print".equals(shelfType)) {
            PrinterDeviceCommonManager.getInstance(context).verifyDevice(deviceInfo, verifyCode, callback);
        } else if ("control".equals(shelfType)) {
            ControlDeviceManager.getInstance().verifyDevice(deviceInfo, verifyCode, callback);
        } else if ("matter".equals(shelfType)) {
            MatterDeviceManager.getInstance(context).verifyDevice(deviceInfo, verifyCode, callback);
        } else {
            notifyVerifyFail(callback, "invalid shelfType:" + shelfType);
            LogUtil.e(TAG, "invalid shelfType:" + shelfType);
        }
    }

    private boolean handleNearConfirm(int type, JSONObject jsonObject, ShelfRequestCallback callback,
                                      String productId) {
        // Returns true only when it has answered the callback itself. Type 20001 with confirmPhase
        // "1" stops the near-confirm scan and reports a stop result, and any other phase falls
        // through to the cloud manager.
        if (type == 20001) {
            String confirmPhase = jsonObject.optString("confirmPhase");
            if ("1".equals(confirmPhase)) {
                BleScanUtils.INSTRANCE.stopNearConfirmScan();
                callback.onRequestResult(BleScanUtils.INSTRANCE.creatNearConfirmResult(0, "stop success", "0"));
                return true;
            }
            return false;
        } else if (type == 10002) {
            String uniqueId = jsonObject.optString("uniqueId");
            String confirmType = jsonObject.optString("confirmType");
            // confirm type 2 mean need near confirm
            if (!confirmType.equals("2")) {
                return false;
            }
            // All four settings are read per product through SystemUtils.getMyContext(), not the
            // stored context.
            int deviceConfirmRssiDiff = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getInteger(ConfigKeyType.DEVICE_CONFIRM_RSSI_DIFF, productId);
            int deviceFoundRssiThreshold = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getInteger(ConfigKeyType.DEVICE_RSSI_REFERENCE, productId);
            int deviceScanMode = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getInteger(ConfigKeyType.DEVICE_CONFIRM_SCAN_MODE, productId);
            int deviceScanSamplingNum = ConfigJsonManager.getInstance(SystemUtils.getMyContext())
                .getInteger(ConfigKeyType.DEVICE_CONFIRM_SCAN_SAMPLING_NUM, productId);
            // A value of -1 for any of the four settings is treated as not configured. The request
            // is then answered here and not passed to the cloud manager.
            if (deviceConfirmRssiDiff == -1 || deviceFoundRssiThreshold == -1 || deviceScanMode == -1
                    || deviceScanSamplingNum == -1) {
                callback.onRequestResult(BleScanUtils.INSTRANCE.creatNearConfirmResult(0, "pro is null", "6"));
                return true;
            }
            LogUtil.i(TAG, new String[] {
                "confirmType" + confirmType + "deviceConfirmRssiDiff" + deviceConfirmRssiDiff
                    + "deviceFoundRssiThreshold" + deviceFoundRssiThreshold
            });
            // The threshold passed in is the sum of the two settings: a diff of 10 with a
            // reference of -70 gives -60. Results go to the caller through the
            // callback::onRequestResult reference, and true is returned right away so the cloud
            // manager is skipped.
            BleScanUtils.INSTRANCE.bTRssiFilter(uniqueId,
                deviceConfirmRssiDiff + deviceFoundRssiThreshold, DEFAULT_CONFIRM_TIMEOUT, deviceScanSamplingNum,
                deviceScanMode, context, callback::onRequestResult);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds {"code":errorCode,"msg":errorMessage}. A null callback gets only a log line, and a
     * JSON error leaves the callback uncalled.
     */
    private void notifyGetConfigFail(int errorCode, String errorMessage, ShelfRequestCallback callback) {
        LogUtil.e(TAG, "notifyGetConfigFail" + errorMessage);
        if (callback == null) {
            LogUtil.e(TAG, "notifyGetConfigFail callback is null");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", errorCode);
            jsonObject.put("msg", errorMessage);
            callback.onRequestResult(jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.e(TAG, "notifyGetConfigFail json failed:" + e.getMessage());
        }
    }

    private void notifyVerifyFail(ShelfVerifyCallback callback, String errorCodeMsg) {
        if (callback != null) {
            LogUtil.i(TAG, new String[] {"notifyVerifyFail:" + errorCodeMsg});
            callback.onDeviceVerifyFail(errorCodeMsg);
        } else {
            LogUtil.e(TAG, "notifyVerifyFail callback null:" + errorCodeMsg);
        }
    }

    /**
     * Passes the device to onDeviceVerifyPass only when both arguments are non-null; otherwise it
     * only logs.
     */
    private void notifyVerifyPass(ShelfVerifyCallback callback, DeviceInfo deviceInfo) {
        if (callback != null && deviceInfo != null) {
            LogUtil.i(TAG, new String[] {"notifyVerifyPass"});
            callback.onDeviceVerifyPass(deviceInfo);
        } else {
            LogUtil.i(TAG, new String[] {"notifyAuthPass:callback is null or device info is null"});
        }
    }
}
