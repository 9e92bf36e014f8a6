/*
 * Turns shelf requests into calls on the CloudDeviceController that CloudHelper provides for a
 * product. These requests cover binding, network configuration, config-guide lookup and stopping
 * configuration. Each one first resolves a devModel from the product id and a Wi-Fi name, then a
 * controller for that pair, and gives up when none is found. Configuration progress lives in
 * configState, which all requests share and which goes into failure and stop reports to
 * MLinkDfxManager. Results return through the shelf callbacks, and success and stop outcomes
 * arrive as onFailure calls tagged with THIRD_DEV_ID or a STOP_CONFIG_ code.
 */
package com.hihonor.hwddmp.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hihonor.hwddmp.cloud.api.CloudDeviceController;
import com.hihonor.hwddmp.cloud.api.ConfigCallback;
import com.hihonor.hwddmp.cloud.api.ConfigGuideCallback;
import com.hihonor.hwddmp.cloud.data.ConfigInfo;
import com.hihonor.hwddmp.cloud.data.ConfigRequestInfo;
import com.hihonor.hwddmp.cloud.utils.AnonymousPrintUtils;
import com.hihonor.hwddmp.ddmpdfx.dfxmanager.MLinkDfxManager;
import com.hihonor.hwddmp.discover.IgnoredSsidManager;
import com.hihonor.hwddmp.protocolshelf.ShelfOperationCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfRequestCallback;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.Map;

public class CloudShelfDeviceManager {
    private static final String TAG = "CloudShelfDeviceManager";

    private static final String CFG_INFO_PRODUCT_ID = "productId";

    private static volatile CloudShelfDeviceManager instance;

    /**
     * Passed as errCode to ShelfOperationCallback.onFailure, because success and stop outcomes are
     * also reported through that method.
     */
    public static final String THIRD_DEV_ID = "thirdDevId";
    public static final String STOP_CONFIG_SUCCESS = "stopConfigSuccess";
    public static final String STOP_CONFIG_FAILURE = "stopConfigFailure";

    private CloudHelper cloudHelper;
    private Context mContext;
    /**
     * Last state from onProcess. It is reset to 0 by each configDevice and shared across the
     * singleton, so overlapping configurations overwrite it.
     */
    private volatile int configState;

    /**
     * Stores the context as given, unlike CloudHelper, and later passes it to IgnoredSsidManager.
     */
    private CloudShelfDeviceManager(Context context) {
        cloudHelper = CloudHelper.getInstance(context);
        mContext = context;
    }

    /**
     * Gson serializes the private fields, giving {"code":..,"msg":..}, so renaming them changes
     * the JSON that callers receive.
     */
    public static class FailResult {
        private int code;

        private String msg;

        public FailResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    private String createFailResult(int code, String msg) {
        return new Gson().toJson(new FailResult(code, msg));
    }

    private ConfigCallback getConfigCallback(ShelfOperationCallback callback ,final String productId, final String devId) {
        return new ConfigCallback() {
            @Override
            public void onSuccess(String thirdDevId) {
                LogUtil.i(TAG, "configDevice onSuccess, thirdDevId: " + AnonymousPrintUtils.toFrontBackFourForPrint(thirdDevId));
                // Success goes out as onFailure, with THIRD_DEV_ID as the code and the third-party
                // id as the info.
                callback.onFailure(THIRD_DEV_ID, thirdDevId);
                MLinkDfxManager.getInstance().reportConfigNetSuccess(devId);
                // Quotes the Wi-Fi name before marking it ignored; for example, abc becomes "abc".
                String wifiName = "\"" + devId + "\"";
                IgnoredSsidManager.getInstance().setIgnoredSsid(mContext, wifiName);
            }

            @Override
            public void onProcess(int state) {
                LogUtil.i(TAG, "configDevice onProcess, status: " + state);
                // Saved before forwarding so that a later failure or stop report carries the last
                // state.
                configState = state;
                callback.onProcess(state);
            }

            @Override
            public void onFailure(String errCode, String errInfo) {
                LogUtil.i(TAG, "configDevice onFailure, errCode: " + errCode + ", errInfo: " + errInfo);
                callback.onFailure(errCode, errInfo);
                String detailReason = errCode + " ; " + errInfo;
                // The detail joins errCode and errInfo with " ; "; for example, E1 and timeout
                // give "E1 ; timeout".
                MLinkDfxManager.getInstance().reportConfigNetFail("600001", configState, detailReason, devId);
            }

            @Override
            public void onStopSuccess() {
                LogUtil.i(TAG, "configDevice onStopSuccess");
                callback.onFailure(STOP_CONFIG_SUCCESS, null);
            }

            @Override
            public void onStopFailure(String errInfo) {
                LogUtil.i(TAG, "configDevice onStopFailure, errInfo: " + errInfo);
                callback.onFailure(STOP_CONFIG_FAILURE, errInfo);
            }
        };
    }

    /**
     * The context matters only on the first call.
     */
    public static CloudShelfDeviceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudShelfDeviceManager.class) {
                if (instance == null) {
                    instance = new CloudShelfDeviceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Parses the whole string into a map and returns productId when it is present, or null on a
     * syntax error. The value must be a JSON string for the cast to hold.
     */
    @SuppressWarnings("CheckStyle")
    private String getProductIdFromJson(String jsonStr) {
        String productId = null;

        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> jsonMap;

        try {
            jsonMap = gson.fromJson(jsonStr, type);
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG, "getProductIdFromJson failed: " + e.getMessage());
            return productId;
        }

        if (jsonMap.containsKey(CFG_INFO_PRODUCT_ID)) {
            productId = (String) jsonMap.get(CFG_INFO_PRODUCT_ID);
        }

        return productId;
    }

    /**
     * Maps JSON fields onto classType by name and returns null for malformed JSON.
     */
    public static <T> T readObjectFromJson(String jsonStr, Class<T> classType) {
        T objInfo;

        try {
            objInfo = new Gson().fromJson(jsonStr, classType);
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG, "readObjectFromJson failed: " + e.getMessage());
            return null;
        }

        return objInfo;
    }

    /**
     * Returns quietly on an empty productId or devId, or when no controller is found. wifiName is
     * used only to look up the devModel.
     */
    public void bindDevice(String productId, String wifiName, String devId, String bindInfo) {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(devId)) {
            LogUtil.w(TAG, "bindDevice fail for input null");
            return;
        }

        String devModel = cloudHelper.getDevModel(productId, wifiName);
        CloudDeviceController deviceController = cloudHelper.getDeviceController(productId, devModel);
        if (deviceController == null) {
            LogUtil.w(TAG, "bindDevice inner error, productId: " + productId);
            return;
        }

        deviceController.bindDevice(devId, bindInfo);
    }

    /**
     * Parses json twice: once generically for productId, and once into a ConfigInfo that must
     * carry a net config. Early validation failures return without touching callback. A missing
     * controller reports -1 to callback and 120003 to DFX.
     */
    public void configDevice(String json, ShelfOperationCallback callback) {
        if (TextUtils.isEmpty(json) || callback == null) {
            LogUtil.w(TAG, "configDevice fail for input null");
            return;
        }

        String productId = getProductIdFromJson(json);
        if (TextUtils.isEmpty(productId)) {
            LogUtil.w(TAG, "configDevice failed, productId is empty");
            return;
        }

        ConfigInfo configInfo = readObjectFromJson(json, ConfigInfo.class);
        LogUtil.i(TAG, "configDevice in");
        if (configInfo == null || configInfo.getNetCfg() == null) {
            LogUtil.w(TAG, "configDevice failed, configInfo error");
            return;
        }

        // Reset so that this configuration's reports do not carry an earlier state.
        configState = 0;
        // The Wi-Fi name also serves as the device id in the devModel lookup, the DFX reports and
        // the ignored SSID.
        String  devId = configInfo.getWifiName();
        int envValue = ResourceEnvConfig.getInstance().getWebEnvValue();
        configInfo.setEnvValue(envValue);

        MLinkDfxManager.getInstance().recordConfigNetEntrance(configInfo.getWifiName(), "p_shelf", productId);

        String devModel = cloudHelper.getDevModel(productId, devId);
        CloudDeviceController deviceController = cloudHelper.getDeviceController(productId, devModel);
        if (deviceController == null) {
            LogUtil.w(TAG, "configDevice inner error, productId: " + productId);
            callback.onFailure("-1" , "getDeviceController failed");
            MLinkDfxManager.getInstance().reportConfigNetFail(
                "120003",
                configState, "getDeviceController failed", devId);
            return;
        }

        deviceController.configDevice(configInfo, getConfigCallback(callback, productId, devId));
    }


    /**
     * Answers cb exactly once after validation: a FailResult with code 5 for a missing product or
     * unique id, code 6 when no controller is found, the controller's code on failure, or the uri
     * on success.
     */
    public void getConfigInfo(int logType, String json, ShelfRequestCallback cb) {
        if (cb == null) {
            LogUtil.e(TAG, "getConfigInfo callback is null");
            return;
        }

        ConfigRequestInfo configRequestInfo = new Gson().fromJson(json, ConfigRequestInfo.class);
        if (configRequestInfo == null || TextUtils.isEmpty(configRequestInfo.getProductId()) ||
                TextUtils.isEmpty(configRequestInfo.getUniqueId())) {
            LogUtil.w(TAG, "getConfigInfo fail for input null");
            cb.onRequestResult(createFailResult(5, "getConfigInfo fail for input null"));
            return;
        }
        String productId = configRequestInfo.getProductId();
        // Uses an empty Wi-Fi name, so the result depends on the kit resolving devModel from the
        // product alone. An empty result makes getDeviceController return null, which produces
        // code 6.
        String devModel = cloudHelper.getDevModel(productId, "");
        CloudDeviceController deviceController = cloudHelper.getDeviceController(productId, devModel);
        if (deviceController == null) {
            LogUtil.w(TAG, "getConfigInfo inner error, productId: " + productId);
            cb.onRequestResult(createFailResult(6, "getConfigInfo inner error"));
            return;
        }

        deviceController.getConfigInfo(logType, configRequestInfo, new ConfigGuideCallback() {
            @Override
            public void onSuccess(String uri) {
                cb.onRequestResult(uri);
            }

            @Override
            public void onFailure(int errCode, String msg) {
                cb.onRequestResult(createFailResult(errCode, msg));
            }
        });
    }

    /**
     * Asks the controller to stop, then reports code 600005 to DFX with the current configState
     * and the Wi-Fi name as device id.
     */
    public void stopConfig(String productId, String wifiName) {
        if (TextUtils.isEmpty(productId)) {
            LogUtil.w(TAG, "stopConfig fail for productId null");
            return;
        }

        String devModel = cloudHelper.getDevModel(productId, wifiName);
        CloudDeviceController deviceController = cloudHelper.getDeviceController(productId, devModel);
        if (deviceController == null) {
            LogUtil.w(TAG, "stopConfig inner error, productId: " + productId);
            return;
        }

        deviceController.stopConfig();
        MLinkDfxManager.getInstance().reportConfigNetFail(
            "600005", configState,
            "stopConfig", wifiName);
    }
}
