/*
 * Calls the device cloud through an HttpsEngine built over DeviceCloudApi. Each public request
 * method checks its arguments and that an engine exists, then builds a request map and runs it
 * through engine.exec. It then turns the Result into a return value, an exception or a statistics
 * record. One of the two connect methods must run before any request, because hasConnected only
 * tests that engine is non-null; disconnect stops the engine and clears it. The engine gets
 * credentials from TokenManagerAdapter, which reads this proxy's userId and accessToken when each
 * request runs; when refreshToken is called, the adapter notifies the callbacks registered here.
 */
package com.hihonor.devicemanager.network.https;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.callback.IAccountCallback;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.dfx.PointStatisticsUtil;
import com.hihonor.devicemanager.dfx.UserStatisticInfo;
import com.hihonor.devicemanager.manager.DeviceStatisticManager;
import com.hihonor.devicemanager.network.CloudDevice;
import com.hihonor.devicemanager.network.OnTokenExpiredCallback;
import com.hihonor.devicemanager.network.https.engine.HttpsEngine;
import com.hihonor.devicemanager.network.https.engine.ITokenManager;
import com.hihonor.devicemanager.network.https.engine.Result;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.network.https.engine.exception.InvalidParamsHttpsException;
import com.hihonor.devicemanager.network.https.engine.exception.UnzipException;
import com.hihonor.devicemanager.utils.ConnectivityUtils;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.StringUtils;
import com.hihonor.devicemanager.utils.SystemPropertiesUtil;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DeviceCloudHttpsProxy
 */
public class DeviceCloudHttpsProxy {
    /**
     * TAG
     */
    private static final String TAG = "CloudHttpsProxy";
    /**
     * Error code that deviceDelete treats as success; the value 0 matches the success checks used
     * by the other requests.
     */
    private static final int DELETE = 0;
    /**
     * Role value put in roleList when Utils.isInDevice() is false; in-device queries use 8
     * instead, or 8 and 1 for the full list.
     */
    private static final int STORE = 1;
    /**
     * context
     */
    private final Context context;
    /**
     * engine
     */
    private volatile HttpsEngine<DeviceCloudApi> engine;
    /**
     * baseUrl
     */
    private String baseUrl;
    /**
     * userId
     */
    private String userId = "";
    /**
     * accessToken
     */
    private String accessToken = "";
    /**
     * onTokenExpiredCallback
     */
    private OnTokenExpiredCallback onTokenExpiredCallback;
    /**
     * accountCallback
     */
    private volatile IAccountCallback accountCallback;

    /**
     * DeviceCloudHttpsProxy
     *
     * @param context context
     */
    public DeviceCloudHttpsProxy(@NonNull Context context, String baseUrl) {
        this.context = context;
        // Kept for connectForOutDevice and compared by setBaseUrl; connectForInDevice takes its
        // own URL and leaves this field unchanged.
        this.baseUrl = baseUrl;
    }

    /**
     * 记录获取设备错误信息
     *
     * @param errorCode     错误码
     * @param productType   产品类型
     * @param operationType 操作类型
     * @param errorDesc     错误描述
     * @param caller        调用者
     */
    private void recordObtainDevsInfo(int errorCode, int productType,
                                             UserStatisticInfo.OperationType operationType,
                                             String errorDesc, String caller) {
        // Builds one success-rate record from the given fields and hands it to the shared
        // DeviceStatisticManager; callers pass either the server's code or the ordinal of
        // ErrorCode.SUCCESS, and a product type ordinal or -1.
        DeviceStatisticManager.getInstance()
                .recordSuccessRateStatisticInfo(new UserStatisticInfo.Builder().setErrorCode(errorCode)
                        .setProductType(productType)
                        .setOperationType(operationType)
                        .setErrorDesc(errorDesc).setCaller(caller).build());
    }


    /**
     * 建立ihttp链接
     */
    public void connectForInDevice(String baseUrl) {
        DMLog.i(TAG, "begin to connect in-https proxy");
        // Any previous engine is replaced by assignment only, without calling stop on it; the URL
        // argument applies to this engine alone.
        engine = new HttpsEngine<>(context, new TokenManagerAdapter(), baseUrl, DeviceCloudApi.class);
    }

    /**
     * 建立外http链接
     */
    public void connectForOutDevice() {
        DMLog.i(TAG, "begin to connect out-https proxy");
        // Uses the stored baseUrl field, so a URL changed by setBaseUrl takes effect only when a
        // connect method runs again.
        engine = new HttpsEngine<>(context, new TokenManagerAdapter(), baseUrl, DeviceCloudApi.class);
    }

    /**
     * 设备HTTP删除
     *
     * @param cloudId cloudId
     * @throws HttpsException exception
     */
    public void deviceDelete(String cloudId) throws HttpsException {
        // The argument check runs before the connection check, so an empty id yields
        // InvalidParamsHttpsException even when no engine exists.
        if (TextUtils.isEmpty(cloudId)) {
            throw new InvalidParamsHttpsException("invalid params input");
        }
        if (!hasConnected()) {
            throw new HttpsException("engine is not connected");
        }

        Map<String, String> deleteInfo = new HashMap<>();
        // homeId is always sent, as an empty string, beside the device id.
        deleteInfo.put("homeId", "");
        deleteInfo.put("devId", cloudId);
        DMLog.w(TAG, "DeviceCloudApi deleteDevice cloudId - devId.");
        Result<Object> result = engine.exec(DeviceCloudApi::deleteDevice, deleteInfo);
        int errorCode = result.getErrorCode();
        // Only error code 0 counts as success; any other code is logged with its description and
        // the method still returns normally without throwing.
        if (errorCode == DELETE) {
            DMLog.w(TAG, "deleteDevice success");
            return;
        }
        String errorDesc = result.getErrorDesc();
        DMLog.e(TAG, "deleteDevice fail, errorCode : " + errorCode + " errorDesc : " + errorDesc);
    }

    /**
     * 设备HTTP断开连接
     */
    public void disconnect() {
        DMLog.i(TAG, "disconnect device cloud https proxy");
        if (!hasConnected()) {
            DMLog.w(TAG, "engine is not connected");
            return;
        }
        // The engine is stopped before the reference is cleared, so hasConnected reports false
        // afterwards and request methods fail fast.
        engine.stop();
        engine = null;
    }

    /**
     * 获取单个设备详细信息
     *
     * @param cloudId cloudId
     * @param caller  caller
     * @return ManagedDevice
     * @throws HttpsException exception
     * <p>
     * 获取设备信息
     */
    @Nullable
    public ManagedDevice getDeviceInfo(String cloudId, String caller) throws HttpsException {
        if (TextUtils.isEmpty(cloudId)) {
            throw new InvalidParamsHttpsException("invalid params input");
        }
        if (!hasConnected()) {
            throw new HttpsException("engine is not connected");
        }

        //日志流水统计
        PointStatisticsUtil.pointStatisticsTag("PULL_DEVICE_LIST", "", "");

        // 获取获取设备信息
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("devId", cloudId);
        List<Integer> roleList = new ArrayList<>();
        // Example: out-of-device the body carries devId and roleList [1]; in-device it carries
        // roleList [8].
        if (Utils.isInDevice()) {
            roleList.add(8);
        } else {
            roleList.add(STORE);
        }
        deviceInfo.put("roleList", roleList);
        Map<String, Boolean> queryConfig = new HashMap<>();
        queryConfig.put("profile", true);
        deviceInfo.put("queryConfig", queryConfig);

        // 从中心查询设备信息
        Result<List<CloudDevice>> result =
                engine.exec(DeviceCloudApi::getDeviceInfoList, deviceInfo);
        // getData() is looked up by the key devList and cast unchecked to a CloudDevice list; a
        // missing key gives null, which is handled next.
        List<CloudDevice> cloudDevices = (List<CloudDevice>) result.getData().get("devList");
        if (cloudDevices == null || cloudDevices.isEmpty()) {
            // On a null or empty list, a failure record is written with the server's code and
            // description and with the local device's product type ordinal, or -1 when no local
            // device or type is cached. The method then returns null.
            ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
            int productType = -1;
            if (localDevice != null && localDevice.getDeviceProductType() != null) {
                productType = localDevice.getDeviceProductType().ordinal();
            }
            recordObtainDevsInfo(result.getErrorCode(), productType,
                    UserStatisticInfo.OperationType.OBT_DEV_LIST, result.getErrorDesc(), caller);
            return null;
        }
        // Only the first entry is used, since the request names a single devId.
        ManagedDevice cloudDevice = new ManagedDevice(cloudDevices.get(0));
        // The cloud's udid is passed through StringUtils.getRealUdid before the device is
        // returned.
        cloudDevice.setUdid(StringUtils.getRealUdid(cloudDevice.getUdid()));
        ErrorCode errorCode = ErrorCode.SUCCESS;
        // Success is recorded with the ordinal of ErrorCode.SUCCESS as its code and with this
        // device's own product type, not the local one.
        recordObtainDevsInfo(errorCode.ordinal(), cloudDevice.getDeviceProductType().ordinal(),
                UserStatisticInfo.OperationType.OBT_DEV_LIST, errorCode.getErrorMsg(), caller);
        return cloudDevice;
    }

    /**
     * 获取多个设备详细信息列表
     *
     * @param caller caller
     * @return ManagedDevice
     * @throws HttpsException exception
     * <p>
     * 获取设备信息列表
     */
    @Nullable
    public List<ManagedDevice> getDeviceInfoList(String caller) throws HttpsException {
        // Unlike getDeviceInfo, a missing engine returns null here instead of throwing, so callers
        // must handle null as well as an empty list.
        if (!hasConnected()) {
            DMLog.e(TAG, "engine is not connected");
            return null;
        }

        // 获取获取设备信息
        Map<String, Object> deviceInfo = new HashMap<>();
        List<Integer> roleList = new ArrayList<>();
        if (Utils.isInDevice()) {
            // In-device queries ask for roles 8 and 1 together, and no devId is set, unlike the
            // single-device lookup; out-of-device asks for STORE (1) only.
            roleList.add(8);
            roleList.add(1);
        } else {
            roleList.add(STORE);
        }
        deviceInfo.put("roleList", roleList);
        Map<String, Boolean> queryConfig = new HashMap<>();
        queryConfig.put("profile", true);
        deviceInfo.put("queryConfig", queryConfig);
        // 从中心查询设备信息
        Result<List<CloudDevice>> result =
                engine.exec(DeviceCloudApi::getDeviceInfoList, deviceInfo);
        List<CloudDevice> cloudDevices = (List<CloudDevice>) result.getData().get("devList");
        // For both outcomes, the product type in the statistics comes from the local device, with
        // -1 when it is not cached.
        ManagedDevice device = DeviceInfoStorage.getLocalDeviceWithoutClone();
        int productType = -1;
        if (device != null && device.getDeviceProductType() != null) {
            productType = device.getDeviceProductType().ordinal();
        }
        //设备列表错误码、错误信息统计
        if (cloudDevices == null) {
            // A null list records the server's code and description and returns an empty list; an
            // empty but non-null list goes on and is recorded as success.
            recordObtainDevsInfo(result.getErrorCode(), productType,
                    UserStatisticInfo.OperationType.OBT_DEV_LIST, result.getErrorDesc(), caller);
            return Collections.emptyList();
        }
        // Each CloudDevice is wrapped in a new ManagedDevice in the same order, then each udid is
        // normalized in place.
        List<ManagedDevice> managedDevices = cloudDevices.stream()
                .map(ManagedDevice::new)
                .collect(Collectors.toList());
        for (ManagedDevice cloudDevice : managedDevices) {
            cloudDevice.setUdid(StringUtils.getRealUdid(cloudDevice.getUdid()));
        }
        //设备列表错误码、错误信息统计
        ErrorCode errorCode = ErrorCode.SUCCESS;
        recordObtainDevsInfo(errorCode.ordinal(), productType, UserStatisticInfo.OperationType.OBT_DEV_LIST,
                errorCode.getErrorMsg(), caller);
        return managedDevices;
    }

    /**
     * 获取动态设备模型
     *
     * @param cloudId cloudId
     * @return CloudDevice
     * @throws HttpsException exception
     * <p>
     * 获取动态设备模型
     */
    public CloudDevice getDevicesWithDynModel(String cloudId) throws HttpsException {
        if (TextUtils.isEmpty(cloudId)) {
            // Failures here throw HttpsException carrying an ErrorCode, so callers can tell
            // invalid input, a missing engine, a server error and an empty answer apart.
            throw new HttpsException("cloudId null", ErrorCode.INVALID_ARGUMENT);
        }
        if (!hasConnected()) {
            throw new HttpsException("engine is not connected", ErrorCode.NOT_INITIALIZED);
        }

        // 获取获取设备信息
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("devId", cloudId);
        // This request uses the same list endpoint as the profile queries, but it sends refresh Y
        // and queryConfig dynServices true instead of profile.
        deviceInfo.put("refresh", "Y");
        Map<String, Object> queryConfig = new HashMap<>();
        queryConfig.put("dynServices", true);
        deviceInfo.put("queryConfig", queryConfig);
        List<Integer> roleList = new ArrayList<>();
        if (Utils.isInDevice()) {
            roleList.add(8);
        } else {
            roleList.add(STORE);
        }
        deviceInfo.put("roleList", roleList);
        // 从中心查询设备信息
        Result<List<CloudDevice>> result = engine.exec(DeviceCloudApi::getDeviceInfoList, deviceInfo);
        int errorCode = result.getErrorCode();
        // Any nonzero server code is mapped through ErrorCode.getStatus and thrown before the data
        // is read.
        if (errorCode != 0) {
            DMLog.e(TAG, "dyn http err " + errorCode);
            throw new HttpsException("Http Resp Error", ErrorCode.getStatus(errorCode));
        }
        List<CloudDevice> cloudDevices = (List<CloudDevice>) result.getData().get("devList");
        if (cloudDevices == null || cloudDevices.isEmpty()) {
            // A successful response with no devices becomes NO_DEVICE_EXCEPTION; otherwise the
            // first CloudDevice is returned as received, without the udid normalization done in
            // getDeviceInfo.
            throw new HttpsException("getDevice no dev", ErrorCode.NO_DEVICE_EXCEPTION);
        }
        return cloudDevices.get(0);
    }

    /**
     * 设置设备名称
     *
     * @param cloudId   cloudId
     * @param shortName shortName
     * @throws HttpsException exception
     * <p>
     * 设置设备名称
     */
    public void setDeviceName(String cloudId, String shortName)
            throws HttpsException {
        if (TextUtils.isEmpty(cloudId) || TextUtils.isEmpty(shortName)) {
            throw new InvalidParamsHttpsException("invalid params input");
        }
        if (!hasConnected()) {
            throw new HttpsException("engine is not connected");
        }

        Map<String, String> deviceNameInfo = new HashMap<>();
        deviceNameInfo.put("devId", cloudId);
        deviceNameInfo.put("deviceName", shortName);

        Result<String> result = engine.exec(DeviceCloudApi::setDeviceName, deviceNameInfo);
        // Any nonzero code throws a generic HttpsException that carries neither the server's code
        // nor its description.
        if (result.getErrorCode() != 0) {
            throw new HttpsException("http exception");
        }
    }

    /**
     * 获取型号信息
     *
     * @param prdId   prdId
     * @param version version
     * @return ProductModel
     * @throws HttpsException exception
     * <p>
     * 获取型号信息
     */
    public ProductModel getProductModel(String prdId, String version)
            throws HttpsException, UnzipException {
        if (TextUtils.isEmpty(prdId)) {
            throw new InvalidParamsHttpsException("invalid params input");
        }
        // Checks run in this order: argument, network availability, engine. The last two failures
        // are logged and thrown with NETWORK_ERROR and NOT_INITIALIZED.
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            DMLog.e(TAG, "network is unavailable");
            throw new HttpsException("network is unavailable", ErrorCode.NETWORK_ERROR);
        }
        if (!hasConnected()) {
            DMLog.e(TAG, "engine is not connected");
            throw new HttpsException("engine is not connected", ErrorCode.NOT_INITIALIZED);
        }

        Map<String, String> deviceModelInfo = new HashMap<>();
        deviceModelInfo.put("prdId", prdId);
        // version is optional and is left out of the query map when it is empty.
        if (!TextUtils.isEmpty(version)) {
            deviceModelInfo.put("version", version);
        }
        if (Utils.isInDevice()) {
            try {
                // Example: in-device the query map becomes prdId, an optional version, and
                // queryConfig set to the text {"servicesCompressed":true}. It is stored as a
                // string because this map only takes string values.
                JSONObject json = new JSONObject();
                json.put("servicesCompressed", true);
                deviceModelInfo.put("queryConfig", json.toString());
            } catch (JSONException jsonException) {
                DMLog.e(TAG, "getProductModel new jsonObject exception");
                // A JSONException returns null instead of throwing, so this method may return null
                // as well as a model.
                return null;
            }
        }

        //日志流水统计
        PointStatisticsUtil.pointStatisticsTag("PULL_DEVICE_MODEL", "prodId", prdId);

        Result<String> result = engine.exec(DeviceCloudApi::getDeviceModel, deviceModelInfo);
        // ResultUtils.getProductModel turns the raw Result into the returned ProductModel.
        return ResultUtils.getProductModel(result);
    }

    /**
     * 上报PUSH Token
     *
     * @param pushToken pushToken
     * @throws HttpsException exception
     *                        <p>
     *                        上报Push Token
     */
    public void uploadPushToken(String cloudId, String pushToken) throws HttpsException {
        if (TextUtils.isEmpty(cloudId) || TextUtils.isEmpty(pushToken)) {
            throw new InvalidParamsHttpsException("invalid params input");
        }
        // Here the engine is checked before the network, the reverse of getProductModel, so a
        // disconnected proxy reports the engine error first.
        if (!hasConnected()) {
            throw new HttpsException("engine is not connected");
        }
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            throw new HttpsException("network is unavailable");
        }

        DMLog.i(TAG, "begin to upload push token.");
        Map<String, String> pushTokenInfo = new HashMap<>();
        pushTokenInfo.put("devId", cloudId);
        pushTokenInfo.put("pushToken", pushToken);
        // The Result is discarded, so a server-side error code does not reach the caller.
        engine.exec(DeviceCloudApi::uploadPushToken, pushTokenInfo);
    }

    /**
     * 设置自定义设备信息
     *
     * @param cloudId  云端设备ID
     * @param irkInfo  irk信息
     * @throws HttpsException 异常
     */
    public void setCustomDevInfo(String cloudId, String irkInfo) throws HttpsException {
        // Logging happens before validation and masks both values through PrivacyPrintUtils.
        DMLog.i(TAG, "begin to setCustomDevInfo devId:" + PrivacyPrintUtils.getPriPrintId(cloudId)
                + " propValue:" + PrivacyPrintUtils.getPriPrintStr(irkInfo));

        if (TextUtils.isEmpty(cloudId) || TextUtils.isEmpty(irkInfo)) {
            throw new InvalidParamsHttpsException("invalid params input");
        }

        if (!hasConnected()) {
            throw new HttpsException("engine is not connected");
        }

        // Requests are refused with an HttpsException while SystemPropertiesUtil reports sleep.
        if (SystemPropertiesUtil.isSleep()) {
            throw new HttpsException("system sleep");
        }

        // propList holds one PropertyList for irkInfo with op 1; its fields form the entry sent in
        // the body.
        List<PropertyList> propLists = new ArrayList<>(
                Arrays.asList(new PropertyList("irkInfo", irkInfo, 1)));

        // 日志流水统计
        PointStatisticsUtil.pointStatisticsTag("CUSTOM_INFO_REPORT_UP", "key", "irkInfo");

        Map<String, Object> propertyInfo = new HashMap<>();
        propertyInfo.put("devId", cloudId);
        propertyInfo.put("propList", propLists);

        // The Result is ignored, and the custom-info report to FaultReporter is sent once exec
        // returns, whatever code the server gave.
        engine.exec(DeviceCloudApi::setCustomDevInfo, propertyInfo);
        FaultReporter.reportCustomInfo(new UserStatisticInfo.Builder()
                .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                .setOperationType(UserStatisticInfo.OperationType.REPORT_CUSTOM_INFO)
                .setTimes(1).setKeyType("irkInfo").build());
    }

    /**
     * 配置普通HTTPS链接的用户身份
     *
     * @param userId      用户身份
     * @param accessToken 访问token
     *                    <p>
     *                    配置普通HTTPS链接的用户身份
     */
    public void setAccountInfo(String userId, String accessToken) {
        DMLog.i(TAG, "begin to set https account Info.");
        // Only out-of-device, and only when the user is unchanged but the token differs, is the
        // engine stopped and rebuilt. Example: (u1, t1) then (u1, t2) out-of-device rebuilds; (u2,
        // t2), or any in-device call, just stores both values, and the existing engine reads them
        // through TokenManagerAdapter.
        if (!Utils.isInDevice() && TextUtils.equals(userId, this.userId) && !TextUtils.equals(this.accessToken,
                accessToken)) {
            DMLog.i(TAG, "same account but token changed");
            if (engine != null) {
                engine.stop();
            }
            this.accessToken = accessToken;
            // This path also builds an engine when none existed, because stop is skipped for a
            // null engine and connectForOutDevice always assigns a new one.
            connectForOutDevice();
        } else {
            this.userId = userId;
            this.accessToken = accessToken;
        }
    }

    /**
     * 配置token过期的回调
     *
     * @param onTokenExpiredCallback token过期的回调
     *                               <p>
     *                               配置token过期的回调
     */
    public void setOnTokenExpiredCallback(OnTokenExpiredCallback onTokenExpiredCallback) {
        this.onTokenExpiredCallback = onTokenExpiredCallback;
    }

    /**
     * 设置账号回调
     *
     * @param accountCallback 账号回调
     *                        <p>
     *                        设置账号回调
     */
    public void setAccountCallback(IAccountCallback accountCallback) {
        this.accountCallback = accountCallback;
    }

    /**
     * Connected only means an engine object exists; network reachability is checked separately by
     * getProductModel and uploadPushToken.
     */
    public boolean hasConnected() {
        return engine != null;
    }

    /**
     * 设置云端baseUrl
     *
     * @param baseUrl baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        // Empty or unchanged URLs are ignored; a new URL is only stored and does not rebuild the
        // current engine.
        if (TextUtils.isEmpty(baseUrl)) {
            DMLog.e(TAG, "baseUrl is null");
            return;
        }
        if (TextUtils.equals(this.baseUrl, baseUrl)) {
            DMLog.w(TAG, "same baseUrl");
            return;
        }
        this.baseUrl = baseUrl;
        DMLog.i(TAG, "set baseUrl: " + PrivacyPrintUtils.getPriPrintStr(this.baseUrl));
    }

    /**
     * 设置Eph配置信息
     *
     * @param udid        设备udid
     * @param earphoneCfg Eph配置信息
     * @throws HttpsException HttpsException
     */
    public void setEarphoneCfg(String udid, String earphoneCfg) throws HttpsException {
        if (TextUtils.isEmpty(udid) || TextUtils.isEmpty(earphoneCfg)) {
            DMLog.e(TAG, "setEarphoneCfg invalid params input");
            throw new InvalidParamsHttpsException("invalid params input");
        }

        if (!hasConnected()) {
            DMLog.e(TAG, "setEarphoneCfg engine is not connected");
            throw new HttpsException("engine is not connected");
        }

        // The sleep check runs before the cached device lookup, so nothing is read while asleep.
        if (SystemPropertiesUtil.isSleep()) {
            throw new HttpsException("system sleep");
        }

        List<PropertyList> propLists = new ArrayList<>(
                Arrays.asList(new PropertyList("earphoneCfg", earphoneCfg, 1)));

        Map<String, Object> propertyInfo = new HashMap<>();
        // 从缓存获取设备信息
        ManagedDevice device = DeviceInfoStorage.getDeviceByUdidWithoutClone(udid);
        // An unknown udid returns quietly, with no request and no exception, unlike the argument
        // checks above.
        if (device == null) {
            DMLog.i(TAG, "device is null");
            return;
        }

        // 日志流水统计
        PointStatisticsUtil.pointStatisticsTag("CUSTOM_INFO_REPORT_UP", "key", "earphoneCfg");

        DMLog.i(TAG, "setEarphoneCfg cid:" + device.getCloudId() + " udid:" + PrivacyPrintUtils.getPriPrintId(udid));

        // The devId sent is the cached device's cloud id, not the udid passed in.
        propertyInfo.put("devId", device.getCloudId());
        propertyInfo.put("propList", propLists);

        engine.exec(DeviceCloudApi::setCustomDevInfo, propertyInfo);
        FaultReporter.reportCustomInfo(new UserStatisticInfo.Builder()
                .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                .setOperationType(UserStatisticInfo.OperationType.REPORT_CUSTOM_INFO)
                .setTimes(1).setKeyType("earphoneCfg").build());
    }

    /**
     * PropertyList
     */
    public class PropertyList {
        /**
         * propType
         */
        private String propType;

        /**
         * propValue
         */
        private String propValue;

        /**
         * op
         */
        private int op;

        /**
         * PropertyList
         *
         * @param propType  propType
         * @param propValue propValue
         * @param op        op
         */
        public PropertyList(String propType, String propValue, int op) {
            // Both callers pass op as 1 with a single property type and value.
            this.propType = propType;
            this.propValue = propValue;
            this.op = op;
        }
    }

    /**
     * TokenManager
     */
    public class TokenManagerAdapter implements ITokenManager {
        /**
         * Private constructor: only this proxy's connect methods create adapters, and each one
         * reads this proxy's fields.
         */
        private TokenManagerAdapter() {
        }

        /**
         * Each call builds a new Token from the current fields, so changes made by setAccountInfo
         * reach the next request.
         */
        @Override
        public Token getToken() {
            // 内部存储的userId和token传给http的token参数
            return new Token(userId, accessToken);
        }

        @Override
        public void refreshToken() {
            // Both callbacks are optional and are notified in this order. An exception from the
            // account callback is logged and swallowed, while one from onTokenExpired goes back to
            // the caller.
            if (onTokenExpiredCallback != null) {
                onTokenExpiredCallback.onTokenExpired();
            }
            if (accountCallback != null) {
                try {
                    accountCallback.onATExpired();
                } catch (Exception e) {
                    DMLog.e(TAG, "onATExpired catch exception: " + e.getMessage());
                }
            }
        }
    }
}
