/*
 * Finds, loads and caches per-product controller kits and the device controllers they create, so
 * callers can reach a device by product id and device model. A kit comes from a dex that is
 * downloaded when needed and loaded through DexManager. It is then instantiated from the entry
 * class name read from ConfigJsonManager and cached only once its init callback reports success.
 * Device controllers are made by a cached kit with certification data fetched by a cloud property
 * query for the node, then cached by device model. Both maps are shared by every caller of the
 * single instance, and the slow loading path runs under the instance lock.
 */
package com.hihonor.hwddmp.control;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.control.api.ControlDeviceController;
import com.hihonor.hwddmp.control.api.InitCallback;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.dexmanage.DexManager;
import com.hihonor.hwddmp.download.DownloadServer;
import com.hihonor.hwddmp.resourcehttp.HttpsApi;
import com.hihonor.hwddmp.resourcehttp.HttpsCodeHandler;
import com.hihonor.hwddmp.resourcehttp.HttpsConfig;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.NetUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlHelper {
    private static final String TAG = "ControlHelper";

    /**
     * Lazily created singleton; volatile so that the double-checked creation in getInstance
     * publishes a fully built object.
     */
    private static volatile ControlHelper instance;

    /**
     * Kits keyed by product id; entries are added only from the init success callback, so a kit
     * whose init fails is never stored.
     */
    private final Map<String, ControllerKit> productIdKitMap = new ConcurrentHashMap<>();

    /**
     * Controllers keyed by device model alone, so the same model under two product ids shares one
     * entry.
     */
    private final Map<String, ControlDeviceController> devModelControllerMap = new ConcurrentHashMap<>();

    /**
     * Upper bound for each latch wait, used both for the dex download and for kit init.
     */
    private static final long MILLISECONDS_FOR_COUNT_DOWN_WAIT = 3000L;

    private static final String CLIENT_REQUEST_PARAM_DEVICE_ID = "deviceId";

    private static final String CLIENT_REQUEST_PARAM_PROPERTY_ID = "propertyId";

    private static final String CLIENT_RESPONSE_PARAM_DATA = "data";

    private static final String CLIENT_RESPONSE_PARAM_STATE = "state";

    private static final String CLIENT_RESPONSE_PARAM_PROPERTY_VALUE = "propertyValue";

    private static final String CLOUD_CLIENT_URL = "/device/mgmt/v1/device/query-custom-property-v2";

    /**
     * Only a response state equal to this value yields a property value; any other state gives an
     * empty string.
     */
    private static final int CLIENT_RESPONSE_PARAM_STATE_REFRESH = 2;

    /**
     * Number of two-character groups joined into a MAC built from a node id.
     */
    private static final int BT_MAC_SPLIT_LENGTH = 6;

    /**
     * A node id must be exactly this long, six groups of two characters, to be turned into a MAC.
     */
    private static final int NODE_ID_LENTH = 12;

    private Context context;

    public ControlHelper() {

    }

    /**
     * Keeps the application context rather than the given one, so the singleton does not hold a
     * caller's shorter-lived context.
     */
    public ControlHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static ControlHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ControlHelper.class) {
                if (instance == null) {
                    instance = new ControlHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Any failure returns silently, and the caller sees it only as a missing map entry for the
     * product.
     */
    private void loadControllerKit(String productId) {
        LogUtil.i(TAG, "load controllerKit, productId: " + productId);
        // Runs before the entry class name is read below, so that name comes from the updated
        // config.
        ConfigJsonManager.getInstance(context).updateConfig();
        downloadDex(productId);
        ClassLoader classLoader = DexManager.getInstance(context).loadDex(productId);
        if (classLoader == null) {
            LogUtil.i(TAG, "load controllerKit failed, dexClassLoader is null");
            return;
        }

        String controllerKitClassName = ConfigJsonManager.getInstance(context)
                .getString(ConfigKeyType.RESOURCE_ENTRY_CLASS, productId);
        LogUtil.i(TAG, "load controllerKit, controllerKitClassName: " + controllerKitClassName);
        ControllerKit controllerKit;
        try {
            // The loaded class needs an accessible no-argument constructor and must extend
            // ControllerKit for the cast to succeed.
            Class<?> clz = classLoader.loadClass(controllerKitClassName);
            controllerKit = (ControllerKit) clz.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            LogUtil.e(TAG, "loadControllerKit error, " + e);
            return;
        }

        init(productId, controllerKit);
    }

    /**
     * Blocks until the download reports a releasing result or the 3-second wait ends; nothing is
     * returned, so loadDex afterwards decides whether a usable dex exists.
     */
    private void downloadDex(String productId) {
        LogUtil.i(TAG, "downloadDex, productId: " + productId);
        DexManager dexManager = DexManager.getInstance(context);
        ResourceState state = dexManager.needUpdateDexFile(productId);
        LogUtil.i(TAG, "needUpdateDexFile, prodId:" + productId + ", state:" + state);
        // Only NEED_DOWNLOAD and NEED_UPDATE start a download; any other state goes straight on to
        // loading.
        if (state != ResourceState.NEED_DOWNLOAD && state != ResourceState.NEED_UPDATE) {
            return;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);

        DownloadServer downloadServer = DownloadServer.getInstance(context);
        int errCode = downloadServer.download(CommonUtils.getCallingPackageName(context), productId, state,
                (prodId, errorCode) -> {
                    LogUtil.w(TAG, "downloadServer onResult prodId:" + prodId + ", state:" + errorCode);
                    // Only ALREADY_UPDATED and UPDATE_FAIL release the latch; any other result
                    // leaves the caller waiting until the timeout.
                    if (errorCode == ResourceState.ALREADY_UPDATED || errorCode == ResourceState.UPDATE_FAIL) {
                        countDownLatch.countDown();
                    } else {
                        LogUtil.i(TAG, "download failed, productId: " + prodId);
                    }
                });
        // Waits only when download returns 0; with any other code the method returns at once.
        if (errCode == 0) {
            try {
                countDownLatch.await(MILLISECONDS_FOR_COUNT_DOWN_WAIT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "downloadServer, countDownLatch await InterruptedException: " + e);
            }
        }
    }

    /**
     * Starts kit init and waits up to 3 seconds for either callback; since the success callback
     * stores the kit itself, a success arriving after the timeout still caches it later.
     */
    private void init(String productId, ControllerKit controllerKit) {
        LogUtil.i(TAG, "init, productId: " + productId + ", controllerKit" + controllerKit);
        if (controllerKit == null) {
            LogUtil.e(TAG, "init failed, controllerKit is null");
            return;
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        InitCallback initCallback = new InitCallback() {
            @Override
            public void onInitSuccess() {
                LogUtil.i(TAG, "controllerKit init success, productId: " + productId);
                productIdKitMap.put(productId, controllerKit);
                countDownLatch.countDown();
            }

            @Override
            public void onInitFail(String errMsg) {
                LogUtil.w(TAG, "controllerKit init failed, productId: " + productId + ", errMsg: " + errMsg);
                countDownLatch.countDown();
            }
        };
        controllerKit.init(context, initCallback);

        try {
            // An interrupt ends the wait early and is only logged; whether the kit is cached then
            // depends on whether success had already been reported.
            countDownLatch.await(MILLISECONDS_FOR_COUNT_DOWN_WAIT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "controllerKit init failed: " + e);
        }
    }

    /**
     * Returns the cached kit or loads it, and returns null when loading or init fails. Being
     * synchronized, concurrent callers wait behind a load that may include two 3-second waits
     * besides dex and config work.
     */
    public synchronized ControllerKit getControllerKit(String productId) {
        LogUtil.i(TAG, "getControllerKit, productId: " + productId);
        if (productIdKitMap.containsKey(productId)) {
            ControllerKit controllerKit = productIdKitMap.get(productId);
            if (controllerKit != null) {
                LogUtil.i(TAG, "controllerKit already exists, productId: " + productId + ", controllerKit: "
                        + controllerKit);
                // A cached kit that reports not initialized is re-initialized but returned
                // whatever the outcome of that init.
                if (!controllerKit.isInitialized()) {
                    init(productId, controllerKit);
                }
                return controllerKit;
            }
        }
        loadControllerKit(productId);
        ControllerKit controllerKit = productIdKitMap.get(productId);
        LogUtil.i(TAG, "getControllerKit, productId: " + productId + ", controllerKit: " + controllerKit);
        return controllerKit;
    }

    /**
     * Loads the kit if needed, then maps the device name to a model; null when no kit is
     * available.
     */
    public String getDevModel(String productId, String deviceName) {
        ControllerKit controllerKit = getControllerKit(productId);
        if (controllerKit == null) {
            LogUtil.e(TAG, "controllerKit not loaded, productId: " + productId + ", deviceName: " + deviceName);
            return null;
        }
        String devModel = controllerKit.getDevModel(deviceName);
        LogUtil.i(TAG, "getDevModel, productId: " + productId + ", deviceName: " + deviceName + ", devModel: " +
                getSecureStringDevModel(devModel));
        return devModel;
    }

    /**
     * Returns a cached controller only when both the kit for productId and a controller for
     * devModel are cached. Otherwise it asks the kit for a new one, passing certification data for
     * nodeId, and caches it by devModel. It returns null for an empty productId or devModel, a
     * missing kit, or a null controller from the kit.
     */
    @Nullable
    public synchronized ControlDeviceController getDeviceController(String nodeId, String productId,
        String devModel) {
        LogUtil.i(TAG,
                "getDeviceController, productId: " + productId + ", devModel: " + getSecureStringDevModel(devModel));
        if ((TextUtils.isEmpty(productId)) || (TextUtils.isEmpty(devModel))) {
            LogUtil.e(TAG, "getDeviceController failed, invalid getDeviceController failed,param, productId: "
                    + productId + ", devModel: " + getSecureStringDevModel(devModel));
            return null;
        }
        if (productIdKitMap.containsKey(productId) && devModelControllerMap.containsKey(devModel)) {
            ControllerKit controllerKit = productIdKitMap.get(productId);
            ControlDeviceController deviceController = devModelControllerMap.get(devModel);
            if (controllerKit != null && deviceController != null) {
                LogUtil.i(TAG, "deviceController already exists, productId: " + productId + ", devModel: "
                        + getSecureStringDevModel(devModel));
                if (!controllerKit.isInitialized()) {
                    init(productId, controllerKit);
                }
                return deviceController;
            }
        }
        // Reached on a cache miss or when a cached kit or controller is null; getControllerKit
        // re-enters this instance's lock, which Java monitors allow.
        ControllerKit controllerKit = getControllerKit(productId);
        if (controllerKit == null) {
            LogUtil.e(TAG, "getDeviceController failed, productId: " + productId + ", controllerKit is null");
            return null;
        }
        // An empty nodeId or any failure in the cloud query still goes on, with an empty string as
        // certification data.
        ControlDeviceController deviceController = controllerKit.getControlDeviceController(devModel,
                getHttpCertifiedData(nodeId));
        if (deviceController == null) {
            LogUtil.e(TAG, "getDeviceController -> controlDeviceController from controllerKit is null");
            return null;
        }
        devModelControllerMap.put(devModel, deviceController);
        return deviceController;
    }

    /**
     * Asking loads the kit when it is not yet cached, so this call can block as long as
     * getControllerKit.
     */
    public boolean isInitialized(String productId) {
        ControllerKit controllerKit = getControllerKit(productId);
        if (controllerKit == null) {
            LogUtil.e(TAG, "controllerKit not loaded, productId: " + productId);
            return false;
        }
        boolean isInitialized = controllerKit.isInitialized();
        LogUtil.i(TAG, "judge initialization status, productId: " + productId + ", result: " + isInitialized);
        return isInitialized;
    }

    /**
     * Queries the cloud for one custom property of the device behind nodeId. It returns an empty
     * string on an empty nodeId, no network, no device info, a null body, a non-refresh state or
     * an IO or JSON error.
     */
    private String getHttpCertifiedData(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "getHttpCertifiedData -> nodeId is Empty");
            return "";
        }
        HttpsApi httpsApi = getHttpsApi();
        if (httpsApi == null) {
            LogUtil.e(TAG, "getHttpCertifiedData -> HttpsApi is null");
            return "";
        }
        LogUtil.i(TAG, "getHttpCertifiedData");
        DeviceInfo deviceInfo = getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "getHttpCertifiedData -> deviceInfo is null");
            return "";
        }
        ResponseBody body = null;
        String certifiedData = "";
        try {
            // Builds a body of the form {"queryPropertyList": [{deviceId, propertyId}]}, holding
            // one query for the device id looked up from the node id.
            JSONObject query = new JSONObject();
            query.put(CLIENT_REQUEST_PARAM_DEVICE_ID, deviceInfo.getDeviceId());
            query.put(CLIENT_REQUEST_PARAM_PROPERTY_ID, "customShelfInfo");
            JSONArray reqArray = new JSONArray();
            reqArray.put(query);
            JSONObject response = new JSONObject();
            response.put("queryPropertyList", reqArray);
            // The request runs synchronously on the calling thread, and HttpsCodeHandler turns the
            // executed response into a body or null.
            body = HttpsCodeHandler.handleResponse(httpsApi.getResponse(CLOUD_CLIENT_URL,
                    RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), response.toString()))
                    .execute());
            if (body == null) {
                LogUtil.e(TAG, "getHttpCertifiedData -> body is null");
                return certifiedData;
            }
            String bodyStr = body.string();
            certifiedData = getPropertyValue(bodyStr);
        } catch (IOException | JSONException e) {
            LogUtil.e(TAG, "getHttpCertifiedData -> Exception:" + e.getMessage());
        } finally {
            // Closes the body on every path that obtained one, including when reading or parsing
            // it throws.
            if (body != null) {
                body.close();
            }
        }
        return certifiedData;
    }

    /**
     * Returns null when there is no config or the network is down; the config is initialized
     * before the network check, so that work happens even when null is returned.
     */
    private HttpsApi getHttpsApi() {
        HttpsConfig httpsCfg = HttpsConfig.getInstance(context);
        if (httpsCfg == null) {
            LogUtil.e(TAG, "getHttpCertifiedData -> httpsCfg is null");
            return null;
        }
        httpsCfg.init();
        HttpsApi httpsApi = httpsCfg.getHttpsService();
        boolean networkFlag = NetUtils.isNetworkAvailable(context);
        if (!networkFlag) {
            LogUtil.e(TAG, "getHttpCertifiedData -> network not available");
            return null;
        }
        return httpsApi;
    }

    /**
     * Calls getDeviceInfo up to four times, sleeping 500 ms after each null result, so a device
     * that is never found costs about 2 seconds before null is returned. An interrupt during the
     * sleep is only logged, and the loop goes on to the next attempt.
     */
    private DeviceInfo retryGetDeviceInfo(String deviceId) {
        LogUtil.i(TAG, "retryGetDeviceInfo deviceId: " + CommonUtils.toSecureStringDeviceID(deviceId));
        DeviceInfo deviceInfo = null;
        int count = 0;
        int maxCount = 4;
        while (count < maxCount) {
            try {
                deviceInfo = getDeviceInfo(deviceId);
                if (deviceInfo == null) {
                    count++;
                    Thread.sleep(500);
                    continue;
                }
                count++;
                break;
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "retryGetDeviceInfo -> get DeviceInfo Exception");
            }
        }
        LogUtil.i(TAG, "retryGetDeviceInfo -> get device info count:" + count);
        return deviceInfo;
    }

    private DeviceInfo getDeviceInfo(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "getDeviceInfo: invalid param");
            return null;
        }
        return DeviceIdInterface.getDeviceInfo(nodeId);
    }

    /**
     * Builds the api DeviceInfo from the looked-up name and ids plus a MAC derived from the same
     * id string; the id must be 12 characters for the MAC to be non-empty.
     */
    public com.hihonor.hwddmp.control.api.DeviceInfo getControlDeviceInfo(String deniceId) {
        DeviceInfo deviceInfo = retryGetDeviceInfo(deniceId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "deviceInfo is null");
            return null;
        }
        return new com.hihonor.hwddmp.control.api.DeviceInfo(deviceInfo.getDeviceName(),
                getMac(deniceId),
                deviceInfo.getDeviceId(),
                deviceInfo.getProductId());
    }

    /**
     * Expects {"data": [{"state": 2, "propertyValue": ...}]} and reads only the first entry; a
     * missing data, state or propertyValue key throws JSONException, which getHttpCertifiedData
     * catches.
     */
    private String getPropertyValue(String bodyStr) throws JSONException {
        if (TextUtils.isEmpty(bodyStr)) {
            LogUtil.e(TAG, "getHttpCertifiedData -> body string is empty");
            return "";
        }
        JSONObject json = new JSONObject(bodyStr);
        JSONArray dataList = json.getJSONArray(CLIENT_RESPONSE_PARAM_DATA);
        if (dataList.length() == 0) {
            LogUtil.e(TAG, "getHttpCertifiedData -> resp list is null");
            return "";
        }
        JSONObject resp = dataList.getJSONObject(0);
        if (resp == null) {
            LogUtil.e(TAG, "getHttpCertifiedData -> resp is null");
            return "";
        }
        int state = resp.getInt(CLIENT_RESPONSE_PARAM_STATE);
        if (state != CLIENT_RESPONSE_PARAM_STATE_REFRESH) {
            LogUtil.e(TAG, "getHttpCertifiedData -> state = " + state);
            return "";
        }
        return resp.getString(CLIENT_RESPONSE_PARAM_PROPERTY_VALUE);
    }

    /**
     * Splits a 12-character node id into six pairs joined by colons; for example, AABBCCDDEEFF
     * becomes AA:BB:CC:DD:EE:FF, and any other length gives an empty string.
     */
    private String getMac(String nodeId) {
        if ((nodeId == null) || nodeId.isEmpty()) {
            LogUtil.e(TAG, "nodeId null");
            return "";
        }
        if (nodeId.length() != NODE_ID_LENTH) {
            LogUtil.e(TAG, "nodeId length err");
            return "";
        }
        String[] segments = new String[BT_MAC_SPLIT_LENGTH];
        for (int i = 0; i < BT_MAC_SPLIT_LENGTH; i++) {
            segments[i] = nodeId.substring(i * 2, 2 * (i + 1));
        }
        String mac = String.join(":", segments);
        // Only a partly hidden form of the MAC is logged.
        LogUtil.d(TAG, "device mac: " + DeviceInfoUtils.toBehindHalfStrForPrint(mac));
        return mac;
    }

    /**
     * 获取脱敏的DevModel
     *
     * @param devModel devModel
     * @return String
     */
    public String getSecureStringDevModel(String devModel) {
        // Values under 8 characters come back as they are, so a 7-character model is logged
        // unmasked; longer ones are masked by CommonUtils.
        if (TextUtils.isEmpty(devModel) || (devModel.length() < 8)) {
            return devModel;
        }
        return CommonUtils.toSecureStringDeviceID(devModel);
    }
}
