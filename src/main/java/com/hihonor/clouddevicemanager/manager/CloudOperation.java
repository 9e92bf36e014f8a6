/*
 * Runs the device's cloud requests. httpsOperation takes a Bundle whose operationType is an
 * endpoint path and checks the account, the API and the network. buildRequestBody then picks a
 * JSON builder for that path, the request is posted synchronously, the cloud errorCode is
 * screened, and parseResponseData hands the map to a per-path parser. Builders and parsers share
 * registration state through public fields, so calls must run in order: the challenge sets sn1,
 * sn2 and pubKey; register apply sets homeId, regId, verifyCode and possibly mqttUrl; register
 * creates devSecretKey and receives devId and secret. Lasting values go into the private
 * CloudDevice SharedPreferences as Base64 AES-GCM pairs, one IV entry and one ciphertext entry
 * each.
 */
package com.hihonor.clouddevicemanager.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.clouddevicemanager.account.HonorAccountManager;
import com.hihonor.clouddevicemanager.dfx.FaultType;
import com.hihonor.clouddevicemanager.https.HttpsApi;
import com.hihonor.clouddevicemanager.https.HttpsCodeHandler;
import com.hihonor.clouddevicemanager.https.HttpsConfig;
import com.hihonor.clouddevicemanager.url.ConfigManager;
import com.hihonor.clouddevicemanager.utils.CloudOperationUtils;
import com.hihonor.clouddevicemanager.utils.CommonUtils;
import com.hihonor.clouddevicemanager.utils.JsonUtils;
import com.hihonor.clouddevicemanager.utils.Utils;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 云交互类，实现云上各就操作、云数据读写
 */
public class CloudOperation {
    private static final String TAG = "CloudOperation";

    /**
     * Volatile so that a thread passing the unlocked test in getInstance sees a fully built
     * object, not one still being constructed by another thread.
     */
    public static volatile CloudOperation instance;

    /**
     * Monitor taken only while the first instance is created in getInstance.
     */
    public static final Object instanceLock = new Object();

    /**
     * Used to open the preferences, look up the account manager, check the network, and build
     * fault results.
     */
    public Context context;

    /**
     * Backing store for the role flags and every encrypted pair. It is opened once in the
     * constructor under the name CloudDevice, the same file name readEncryptedInfo checks for on
     * disk.
     */
    public SharedPreferences prefs = null;

    public boolean initialized = false;

    /**
     * Shared HTTPS setup. httpsOperation sets its app name, and for some paths its device id,
     * before each request; clearCache clears that device id.
     */
    public HttpsConfig httpsConfig;

    // 本地缓存的数据
    public String homeId = "";

    /**
     * Taken from the challenge request Bundle. buildRefreshSecretRequest later uses it both in its
     * digest input and in its signed text.
     */
    public String sn1 = "";

    /**
     * Filled from the challenge response, and set to null when that response lacks sn2.
     * buildRefreshSecretRequest also joins it into its sign text.
     */
    public String sn2;

    public String placeholder = "";

    /**
     * devId and secret are assigned by parseRegisterResponse before they are validated, so a
     * failed register response still overwrites both fields.
     */
    public String devId;

    /**
     * Regenerated by every buildRegisterRequest as the hex text of 8 random bytes, sent
     * RSA-encrypted, and persisted by saveDeviceInfo. The refresh request reads the stored copy,
     * not this field.
     */
    public String devSecretKey;

    /**
     * regId and verifyCode come from the register apply response and are what
     * buildVerifyCodeStateRequest sends.
     */
    public String regId;

    public String verifyCode;

    /**
     * RSA public key from the challenge response. A later challenge that omits the key keeps the
     * earlier one. It must be set before buildRegisterRequest can encrypt devSecretKey.
     */
    public String pubKey;

    public String secret;

    /**
     * Set only by a self-registering buildRegisterRequest and persisted by saveDeviceInfo. The
     * refresh request decides its signing method from the persisted copy.
     */
    public String authType;

    /**
     * authCodeId and authCode default to empty. They are the values the refresh request signs and
     * sends; registration takes its own values from the Bundle instead.
     */
    public String authCodeId = "";

    public String authCode = "";

    public String defaultCode = "0002";

    /**
     * oauthKey and oauthSecret are captured in the oauth2_auth branch of buildRegisterRequest.
     * saveDeviceInfo persists them only when authType is oauth2_auth.
     */
    public String oauthKey = "";

    public String oauthSecret = "";

    /**
     * Second entry of the register apply urls list, set only when that response is parsed for a
     * self-registration.
     */
    public String mqttUrl;

    /**
     * The constructor fills this with the eight codes H003 through H010.
     */
    public List<String> faultCodes = new ArrayList<>();

    /**
     * The constructor fills this with eight fixed strings.
     */
    public List<String> uuidList = new ArrayList<>();

    /**
     * The constructor fills this with eight fixed strings.
     */
    public List<String> authIdList = new ArrayList<>();

    public String defaultFaultCode = "H001";

    /**
     * Fetches the HttpsConfig singleton and opens the preferences before any request can run, so
     * every other method can rely on httpsConfig and prefs being non-null. Each of the three lists
     * then gets its fixed entries, one add per entry.
     */
    public CloudOperation(Context context) {
        this.context = context;

        this.httpsConfig = HttpsConfig.getInstance(context);
        prefs = this.context.getSharedPreferences("CloudDevice", Context.MODE_PRIVATE); // 私有数据
        faultCodes.add("H003");
        faultCodes.add("H004");
        faultCodes.add("H005");
        faultCodes.add("H006");
        faultCodes.add("H007");
        faultCodes.add("H008");
        faultCodes.add("H009");
        faultCodes.add("H010");

        uuidList.add("5e00bd2c92434fa2828925084bbd7202");
        uuidList.add("b004f233f54547c18e87c9b654bb7a36");
        uuidList.add("8e9bd90a880e460c853182932791969b");
        uuidList.add("d61e86aa2e1d42f5bf52dd719359dafe");
        uuidList.add("a97e0c9c581f4c549648ee494651b3f4");
        uuidList.add("9a9cbedadcf1465095bb78947e8714dd");
        uuidList.add("5e20a910253140309b0259252efa457f");
        uuidList.add("10ac5adfde75456ca434397490db0d1b");

        authIdList.add("c1acac4e56b24161a717");
        authIdList.add("9108d7068a2e4ee6a36a");
        authIdList.add("34b7cfe91bba4202b666");
        authIdList.add("71b008a6f671404891f6");
        authIdList.add("3627d1d966684ff3a29a");
        authIdList.add("a4f5a1261b8d4fd6891a");
        authIdList.add("2937c4126afd46a2bff3");
        authIdList.add("fa096b3c143e4f958c51");

    }

    /**
     * 单例方法
     * @param context
     */
    public static CloudOperation getInstance(Context context) {
        // Double-checked creation. The unlocked test skips the lock once an instance exists. The
        // second test inside the lock stops two threads that both saw null from building two
        // objects. The context of the first caller is the one kept; contexts passed later are
        // ignored.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new CloudOperation(context);
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Joins nine Bundle strings with colons in a fixed order, and missing keys become empty text.
     * For non-matter signing it then appends the devSecretKey and pubKey fields, so
     * buildRegisterRequest must set devSecretKey first. Example: with only sn1 "a" and sn2 "b"
     * set, the base is "a:b:::::::" with eight colons, and with devSecretKey K and pubKey P it
     * grows to "a:b:::::::" + ":K:P". A null field is appended as the text null.
     */
    public final String buildSignString(Bundle data, boolean isMatter) {
        StringBuilder builder = new StringBuilder();
        builder.append(data.getString("sn1", ""));
        builder.append(":");
        builder.append(data.getString("sn2", ""));
        builder.append(":");
        builder.append(data.getString("regId", ""));
        builder.append(":");
        builder.append(data.getString("prdId", ""));
        builder.append(":");
        builder.append(data.getString("udid", ""));
        builder.append(":");
        builder.append(data.getString("sn", ""));
        builder.append(":");
        builder.append(data.getString("verifyCode", ""));
        builder.append(":");
        builder.append(data.getString("authCodeId", ""));
        builder.append(":");
        builder.append(data.getString("authCode", ""));

        if (!isMatter) {
            builder.append(":").append(devSecretKey);
            builder.append(":").append(pubKey);
        }

        return builder.toString();
    }

    /**
     * request类，用于实现https操作类型
     * @param data 参数
     */
    public String httpsOperation(Bundle data) {
        // A null Bundle is reported as an input fault result, not thrown, and nothing on the
        // shared HttpsConfig is touched.
        if (data == null) {
            LogUtil.e(TAG, "httpsOperation data null");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.INPUT_INVALID_FAULT, TAG, "httpsOperation");
        }
        String type = data.getString("operationType");
        String name = "httpsOperation operationType:" + type;
        LogUtil.i(TAG, name);

        if (TextUtils.isEmpty(type)) {
            LogUtil.e(TAG, "httpsOperation type null");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.INPUT_INVALID_FAULT, TAG, "operationType");
        }

        // The path is stored as the app name on the shared HttpsConfig before the later checks
        // run. A request rejected for missing account or network therefore still leaves this value
        // changed.
        httpsConfig.setAppName(type);
        // Only a challenge with usage 1 sends the device id stored at registration. It is read
        // from the encrypted preferences, and an empty string is passed when none is stored. Other
        // requests keep whatever device id HttpsConfig already holds.
        if ("/device/mgmt/v1/register/challenge".equals(type) && (data.getInt("usage") == 1)) {
            // 注册触发挑战
            String devid = readEncryptedInfo("ivDevId", "devId");
            httpsConfig.setDevId(devid);
        }

        // Alias changes send the device id from the Bundle rather than the stored one, so a phone
        // can rename any device it names.
        if ("/device/mgmt/v1/device/alias".equals(type)) {
            httpsConfig.setDevId(data.getString("devId"));
        }

        // Both the account id and the account token must be non-empty. This check comes after the
        // HttpsConfig changes above.
        if (TextUtils.isEmpty(HonorAccountManager.getInstance(context).getAccountId())
                || TextUtils.isEmpty(HonorAccountManager.getInstance(context).getAccountToken())) {
            LogUtil.e(TAG, "httpsOperation no account info");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.NO_ACCOUNT_INFO_FAULT, TAG, type);
        }

        // A missing API object is reported with the no-account fault type, under the name
        // getHttpsService.
        HttpsApi httpsApi = httpsConfig.getHttpsApi();
        if (httpsApi == null) {
            LogUtil.e(TAG, "httpsOperation api null");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.NO_ACCOUNT_INFO_FAULT, TAG, "getHttpsService");
        }

        // Checked last, after the cheaper local checks, so an offline call with no account reports
        // the account fault first.
        if (!CommonUtils.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "httpsOperation network not available");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.NO_AVAILABLE_NETWORK_FAULT, TAG, type);
        }

        boolean isSuccess = false;
        String jsonResponse;
        String parseResult;
        try {
            // A null body means either an unknown path or a builder that rejected its input, and
            // both are reported as a build fault.
            JSONObject requestBody = buildRequestBody(data);
            if (requestBody == null) {
                LogUtil.e(TAG, "generateRequestBody fail");
                return CloudOperationUtils.buildFaultResult(context,
                        FaultType.BUILD_REQUEST_EXCEPTION_FAULT, TAG, type);
            }

            String jsonRequest = requestBody.toString();
            // The endpoint path is the operationType itself, and the body is the JSON text sent as
            // UTF-8 JSON. call.execute blocks until the reply arrives, so this method must not run
            // on the Android main thread.
            Call<ResponseBody> call =
                    httpsApi.getResponse(type, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonRequest));
            // A null from HttpsCodeHandler.handleResponse is reported as a missing response
            // without reading any body.
            ResponseBody response = HttpsCodeHandler.handleResponse(call.execute(), context);
            if (response == null) {
                LogUtil.e(TAG, "httpsOperation operationType:" + type + " responseBody null");
                return CloudOperationUtils.buildFaultResult(context,
                        FaultType.RESPONSE_NULL_FAULT, TAG, type);
            }
            // The body text can be read only once. It is kept because a successful call returns
            // this text unchanged to the caller.
            jsonResponse = response.string();
            // The parsers cast data to Map and arrays to List, so jsonToMap must return nested
            // JSON in those types. A null map is reported as a missing response.
            Map<String, Object> map = JsonUtils.jsonToMap(jsonResponse);
            if (map == null) {
                LogUtil.e(TAG, "httpsOperation operationType:" + type + " map null");
                return CloudOperationUtils.buildFaultResult(context,
                        FaultType.RESPONSE_NULL_FAULT, TAG, type);
            }

            String errMsg = null;
            // errorCode must arrive as a JSON string for this cast to hold.
            String errCode = (String) map.get("errorCode");
            // Any code other than "0" fails, except that a device list reply with 201307 is let
            // through to its parser. Example: for the list path with "201307", both sides of the
            // inner OR are false, so the request goes on. The same code on the delete path returns
            // a fault carrying the cloud's code and errorDesc.
            if (!"0".equals(errCode) && (!"/device/mgmt/v1/device/list".equals(type) || !"201307".equals(errCode))) {
                errMsg = (String) map.get("errorDesc");
                LogUtil.e(TAG, "request " + type + " errCode:" + errCode + ", " + errMsg);
                return CloudOperationUtils.buildFaultResultWithCode(context,
                        errCode, errMsg, TAG, type);
            }

            // The selfRegister flag decides two things: whether register apply requires the urls
            // list, and whether register saves the device info.
            boolean isNeedSavedev = data.getBoolean("selfRegister", false);
            parseResult = parseResponseData(type, map, isNeedSavedev);
            if (parseResult == null) {
                LogUtil.e(TAG, "parseResponseData null");
                return CloudOperationUtils.buildFaultResult(context,
                        FaultType.RESPONSE_NULL_FAULT, TAG, type);
            }

            // The parser's own result text is read back, and only an errorCode of "0" there counts
            // as success. Otherwise that parser result is returned instead of the raw reply.
            JSONObject jsonParser = new JSONObject(parseResult);
            errCode = jsonParser.optString("errorCode", "");
            isSuccess = "0".equals(errCode);
        } catch (IOException | JSONException | IllegalArgumentException e) {
            Exception e1 = e;
            name = "httpsOperation " + type + " exception:" + CommonUtils.maskDigits(e1.getLocalizedMessage());
            LogUtil.e(TAG, name);
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.REQUEST_EXCEPTION_FAULT, TAG, type);
        }

        // 成功情况下需要透传云侧响应给应用
        return isSuccess ? jsonResponse : parseResult;
    }

    /**
     * Maps each endpoint path to its builder. The strings must match the paths exactly, including
     * the trailing slash of the register path. Unknown paths are logged and yield null. A new
     * endpoint needs a case both here and in parseResponseData, or its reply is reported as a
     * missing response.
     */
    public final JSONObject buildRequestBody(Bundle data) {

        String type = data.getString("operationType");
        if (TextUtils.isEmpty(type)) {
            LogUtil.e(TAG, "httpsOperation type null");
            return null;
        }

        JSONObject body = null;
        switch(type) {
            // 激活验证码查询接口
            case "/device/mgmt/v1/register/verifycode":
                body = buildVerifyCodeStateRequest();
                break;
            // 获取验证挑战信息
            case "/device/mgmt/v1/register/challenge":
                body = buildChallengeRequest(data);
                break;
            // 触发待认领设备注册请求申请
            case "/device/mgmt/v1/register/apply":
                // homeId comes from the Bundle and is empty when absent; the builder also stores
                // it in the homeId field.
                body = buildRegisterApplyRequest(data.getString("homeId", ""));
                break;
            // 下发注册加密公钥信息
            case "/device/mgmt/v1/register/":
                body = buildRegisterRequest(data);
                break;
            // 设备注册结果反馈
            case "/device/mgmt/v1/register/bind/apply":
                body = buildBindApplyRequest(data);
                break;
            // 设备上报主控维护用户关系
            case "/device/home/v1/ble/deviceInfo":
                body = buildUploadBleInfoRequest(data);
                break;
            // 查询主控维护的从设备关系
            case "/device/home/v1/ble/query":
                body = buildQueryBleInfoRequest();
                break;
            // 删除用户设备需求
            case "/device/mgmt/v1/delete":
                // Missing ids are passed on as empty strings, not null.
                body = buildDeleteDeviceRequest(data.getString("devId", ""), data.getString("homeId", ""));
                break;
            // 批量删除用户设备
            case "/device/mgmt/v1/deleteBatch":
                // The batch delete reads its whole id list from the devId key as one string.
                body = buildBatchDeleteRequest(data.getString("devId", ""));
                break;
            // 修改用户设备别名
            case "/device/mgmt/v1/device/alias":
                body = buildChangeAliasRequest(data);
                break;
            // 拉取用户device列表请求
            case "/device/mgmt/v1/device/list":
                body = buildDeviceListRequest(data);
                break;
            // 帐号角色管理
            case "/device/mgmt/v1/role/manage":
                body = buildManageRoleRequest(data);
                break;
            // 设备主动发起刷新密钥
            case "/device/mgmt/v1/secret/refresh":
                body = buildRefreshSecretRequest();
                break;
            // 发起注册流程
            case "/device/mgmt/v1/matterPreRegister":
                body = buildMatterPreRegRequest(data);
                break;
            case "/device/mgmt/v1/matterRegister":
                body = buildMatterRegRequest(data);
                break;
            case "/device/mgmt/v1/matter/dcl/root-certificates":
                body = buildPaaRequest(data);
                break;
            // 拉取所有paa指纹
            case "/device/mgmt/v1/matter/dcl/certificates/fingerPrints":
                body = buildAllPaaRequest(data);
                break;
            case "/device/mgmt/v1/syncAppNoc":
                body = buildMatterAppNocRequest(data);
                break;
            // 第三方设备发现
            case "/device/open/v1/partner/device/discovery":
                body = buildThirdDiscoveryRequest(data);
                break;
            // 第三方设备进度查询
            case "/device/open/v1/partner/device/discovery/query/task":
                body = buildThirdProgressRequest(data.getString("taskId", ""));
                break;
            // 第三方账号授权
            case "/device/open/v1/partner/account/bind":
                body = buildThirdAuthRequest(data.getString("partnerId", ""), data.getString("code", ""));
                break;
            // 第三方撤销授权
            case "/device/open/v1/partner/device/cancel/auth":
                body = buildCancelThirdAuthRequest(data.getString("partnerId", ""));
                break;
            default:
                LogUtil.e(TAG, "unknown type:" + type);
        }

        return body;
    }

    /**
     * Covers the same path set as buildRequestBody. The boolean reaches only the register apply
     * and register parsers. Unknown paths return null, which httpsOperation reports as a missing
     * response.
     */
    public final String parseResponseData(String type, Map<String, Object> map, boolean pukData) {
        String jsonResponse = null;

        switch(type) {
            case "/device/mgmt/v1/register/verifycode":
                jsonResponse = parseVerifyCodeStateResponse(map);
                break;
            case "/device/mgmt/v1/register/challenge":
                jsonResponse = parseChallengeResponse(map);
                break;
            case "/device/mgmt/v1/register/apply":
                jsonResponse = parseRegisterApplyResponse(map, pukData);
                break;
            case "/device/mgmt/v1/register/bind/apply":
                jsonResponse = parseBindApplyResponse(map);
                break;
            case "/device/mgmt/v1/register/":
                jsonResponse = parseRegisterResponse(map, pukData);
                break;
            case "/device/home/v1/ble/deviceInfo":
                jsonResponse = parseUploadBleInfoResponse(map);
                break;
            case "/device/home/v1/ble/query":
                jsonResponse = parseQueryBleInfoResponse(map);
                break;
            case "/device/mgmt/v1/delete":
                jsonResponse = parseDeleteDeviceResponse(map);
                break;
            case "/device/mgmt/v1/deleteBatch":
                jsonResponse = parseBatchDeleteResponse(map);
                break;
            case "/device/mgmt/v1/device/alias":
                jsonResponse = parseChangeAliasResponse(map);
                break;
            case "/device/mgmt/v1/device/list":
                jsonResponse = parseDeviceListResponse(map);
                break;
            case "/device/mgmt/v1/role/manage":
                jsonResponse = parseManageRoleResponse(map);
                break;
            case "/device/mgmt/v1/secret/refresh":
                jsonResponse = parseRefreshSecretResponse(map);
                break;
            case "/device/mgmt/v1/matterPreRegister":
                jsonResponse = parseMatterPreRegResponse(map);
                break;
            case "/device/mgmt/v1/matterRegister":
                jsonResponse = parseMatterRegResponse(map);
                break;
            case "/device/mgmt/v1/matter/dcl/root-certificates":
                jsonResponse = parseMatterPaaResponse(map);
                break;
            case "/device/mgmt/v1/matter/dcl/certificates/fingerPrints":
                jsonResponse = parseMatterAllPaaResponse(map);
                break;
            case "/device/mgmt/v1/syncAppNoc":
                jsonResponse = parseMatterAppNocResponse(map);
                break;
            case "/device/open/v1/partner/device/discovery":
                jsonResponse = parseThirdDiscoveryResponse(map);
                break;
            case "/device/open/v1/partner/device/discovery/query/task":
                jsonResponse = parseThirdProgressResponse(map);
                break;
            case "/device/open/v1/partner/account/bind":
                jsonResponse = parseThirdAuthResponse(map);
                break;
            case "/device/open/v1/partner/device/cancel/auth":
                jsonResponse = parseCancelThirdAuthResponse(map);
                break;
            default:
                LogUtil.e(TAG, "unknown type:" + type);
        }

        return jsonResponse;
    }

    /**
     * Copies the stored role flags into the caller's Role object. The flags are 0 when nothing has
     * been saved or after clearCache.
     */
    public void restoreRole(Role currentRole) {
        int role = prefs.getInt("role", 0);
        currentRole.setFlags(role);

        LogUtil.i(TAG, "restore role: " + currentRole.getFlags());
    }

    /**
     * Wipes every entry in CloudDevice, including the encrypted device data and the role, with a
     * synchronous commit. It then clears the device id held by HttpsConfig so later requests stop
     * sending it. In-memory fields such as devId and pubKey are left as they are.
     */
    public void clearCache() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();

        httpsConfig.clearDevId();
    }

    /**
     * Encrypts the text with AES-GCM. The IV is stored under keyName and the ciphertext under
     * valueName, both as Base64 without line breaks so readEncryptedInfo can decode them. Empty
     * input or a failed encryption writes nothing and leaves any older pair in place.
     */
    public final void saveEncryptedConfig(String srcData, String keyName, String valueName) {
        if (TextUtils.isEmpty(srcData)) {
            LogUtil.e(TAG, "saveConfig srcData empty, key:" + valueName);
            return;
        }

        // data[0] is stored as the IV and data[1] as the ciphertext, the same pair
        // readEncryptedInfo hands back to decryptAesGcm.
        byte[][] data = CommonUtils.encryptAesGcm(srcData.getBytes());
        if (data == null) {
            LogUtil.e(TAG, "saveConfig faile, key:" + valueName);
            return;
        }

        String iv = Base64.encodeToString(data[0], Base64.NO_WRAP);
        String text = Base64.encodeToString(data[1], Base64.NO_WRAP);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(keyName, iv);
        editor.putString(valueName, text);
        // commit writes synchronously, so later reads and a process exit soon after both see the
        // new pair.
        editor.commit();
    }

    /**
     * apply writes to disk in the background; the in-memory preferences see the new flags at once,
     * so restoreRole right after still gets them.
     */
    public void saveRole(Role currentRole) {
        LogUtil.i(TAG, "save role: " + currentRole.getFlags());
        prefs.edit().putInt("role", currentRole.getFlags()).apply();
    }

    /**
     * Sends the regId and verifyCode fields set by parseRegisterApplyResponse, so a register apply
     * must have succeeded first. A null field is left out, because JSONObject.put with null
     * removes the key.
     */
    public final JSONObject buildVerifyCodeStateRequest() {
        JSONObject body = new JSONObject();
        try {
            body.put("regId", regId);
            body.put("verifyCode", verifyCode);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateVerifyCodeStateRequest JSONException.");
        }

        return body;
    }

    /**
     * Also stores sn1 from the Bundle for later sign strings. usage defaults to 0 when absent, and
     * isGetPK is always Y.
     */
    public final JSONObject buildChallengeRequest(Bundle data) {
        JSONObject body = new JSONObject();

        try {
            body.put("usage", data.getInt("usage"));
            body.put("regId", data.getString("regId"));
            sn1 = data.getString("sn1");
            body.put("sn1", sn1);
            body.put("isGetPK", "Y");
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateChallengeRequest JSONException.");
        }

        return body;
    }

    /**
     * Always overwrites the homeId field, even with an empty value, and saveDeviceInfo later
     * persists that value. An empty homeId is left out of the body. Brand and model come from
     * system properties and are added only when they are present.
     */
    public final JSONObject buildRegisterApplyRequest(String homeId) {
        JSONObject body = new JSONObject();
        String phoneBrand, phoneModel;
        this.homeId = homeId;
        try {
            if (!TextUtils.isEmpty(homeId)) {
                body.put("homeId", homeId);
            } else {
                LogUtil.e(TAG, "generateRegisterApplyRequest homeId null.");
            }
            phoneBrand = SystemUtils.getSystemProperty("ro.product.brand", "");
            if (!TextUtils.isEmpty(phoneBrand)) {
                body.put("phoneBrand", phoneBrand);
            }
            phoneModel = SystemUtils.getSystemProperty("ro.product.model", "");
            if (!TextUtils.isEmpty(phoneModel)) {
                body.put("phoneModel", phoneModel);
            }
            String name = "generateRegisterApplyRequest homeId:" + Utils.maskValue(homeId)
                    + ", phoneBrand:" + phoneBrand + ", phoneModel:" + phoneModel;
            LogUtil.i(TAG, name);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateRegisterApplyRequest JSONException.");
        }

        return body;
    }

    /**
     * Builds the register body and signs it according to authType. It needs pubKey from an earlier
     * challenge, because every call generates a fresh devSecretKey and RSA-encrypts it with that
     * key. The field changes even if the method later returns null. A missing authType, key or
     * certificate, a failed crypto step, or an unknown authType (which leaves the sign empty) all
     * give null, and the caller reports that as a build fault.
     */
    public final JSONObject buildRegisterRequest(Bundle data) {
        JSONObject body = new JSONObject();
        String authTypeParam = data.getString("authType", "");
        if (TextUtils.isEmpty(authTypeParam)) {
            LogUtil.e(TAG, "generateRegisterRequest authType null");
            return null;
        }

        byte[] byteDevSecretKey;
        // Only a self-registration records authType, so that saveDeviceInfo and the later refresh
        // know how this device signs.
        if (data.getBoolean("selfRegister", false)) {
            this.authType = authTypeParam;
        }

        try {
            LogUtil.i(TAG, "register prdId:" + data.getString("prdId", "") + ", authType:" + authTypeParam);
            body.put("regId", data.getString("regId", ""));
            body.put("prdId", data.getString("prdId", ""));
            body.put("udid", data.getString("udid", ""));
            body.put("sn", data.getString("sn", ""));
            body.put("verifyCode", data.getString("verifyCode", ""));
            body.put("authCodeId", data.getString("authCodeId", ""));
            // The body key is authcode in lower case, while the Bundle key is authCode.
            body.put("authcode", data.getString("authCode", ""));
            // customDevInfo is added only when the Bundle carries a non-empty value.
            if (!TextUtils.isEmpty(data.getString("customDevInfo", ""))) {
                body.put("customDevInfo", data.getString("customDevInfo", ""));
            }
            // role defaults to 0 when the Bundle lacks it.
            body.put("role", data.getInt("role"));
            // 生成随机设备密钥
            byteDevSecretKey = CommonUtils.getRandomBytes(8);
            if (byteDevSecretKey == null) {
                LogUtil.e(TAG, "byteDevSecretKey is null");
                return null;
            }
            devSecretKey = CommonUtils.bytesToHex(byteDevSecretKey);
            // A null result from encrypting devSecretKey with pubKey ends the build with null.
            byte[] bytePublicKey = CommonUtils.rsaEncrypt(devSecretKey.getBytes(), pubKey);
            if (bytePublicKey == null) {
                LogUtil.e(TAG, "generateRegisterRequest rsaSecretKey null");
                return null;
            }

            body.put("devSecretKey", Base64.encodeToString(bytePublicKey, Base64.NO_WRAP));
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateRegisterRequest JSONException.");
            return body;
        }

        String sign = "";
        MessageDigest messageDigest;
        switch(authTypeParam) {
            // Attaches the certificate chain, creating one when none exists, and signs the full
            // sign string, which ends with devSecretKey and pubKey.
            case "pki_auth":
                // 生成证书
                String[] certs = CommonUtils.getCertChainOrCreate();
                if (certs == null) {
                    LogUtil.e(TAG, "get certs null");
                    return null;
                }
                try {
                    body.put("attestations", new JSONArray(certs));
                } catch (JSONException e) {
                    LogUtil.e(TAG, "generateRegisterRequest JSONException.");
                    return body;
                }
                sign = CommonUtils.signData(buildSignString(data, false).getBytes());
                break;
            // Needs the devId and secret stored by this device's own registration, plus a prdKey
            // from the Bundle. The sign takes two HMAC-SHA256 steps. First the product secret from
            // ResourceEnvConfig keys an HMAC over the matter-form sign string, which has no
            // devSecretKey or pubKey. Then the lower-case hex SHA-256 of the stored secret keys an
            // HMAC over that first hex result.
            case "full_proxy_auth":
                String proxyId = readEncryptedInfo("ivDevId", "devId");
                String prdSecret = readEncryptedInfo("ivSecret", "secret");
                if (TextUtils.isEmpty(prdSecret) || TextUtils.isEmpty(proxyId)) {
                    LogUtil.e(TAG, "FULL_PROXY_AUTH localDevId or secret null");
                    return null;
                }
                String prdKey = data.getString("prdKey", "");
                if (TextUtils.isEmpty(prdKey)) {
                    LogUtil.e(TAG, "FULL_PROXY_AUTH no prdKey");
                    return null;
                }
                try {
                    body.put("proxyDevId", proxyId);
                    body.put("prdKey", prdKey);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "generateRegisterRequest JSONException.");
                    return body;
                }
                String prdKey1 = CommonUtils.hmacSha256Hex(ResourceEnvConfig.getInstance().getProductSecret().getBytes(), buildSignString(data, true).getBytes());
                try {
                    messageDigest = MessageDigest.getInstance("SHA-256");
                    messageDigest.update(prdSecret.getBytes());
                } catch (NoSuchAlgorithmException e) {
                    LogUtil.e(TAG, "PROXY_AUTH NoSuchAlgorithmException");
                    return null;
                }
                sign = CommonUtils.hmacSha256Hex(CommonUtils.bytesToHexLower(messageDigest.digest()).getBytes(), prdKey1.getBytes());
                break;
            // Sends either prdKey or, when prdKey is empty, licenseKey; prdKey wins when both are
            // given. The sign is an HMAC-SHA256 keyed by the lower-case hex SHA-256 of the stored
            // secret. It runs over the peer's sign string taken from the Bundle, not over a
            // locally built string, and an empty peer sign ends the build.
            case "proxy_auth":
                String proxyId1 = readEncryptedInfo("ivDevId", "devId");
                String prdSecret1 = readEncryptedInfo("ivSecret", "secret");
                if (TextUtils.isEmpty(prdSecret1) || TextUtils.isEmpty(proxyId1)) {
                    LogUtil.e(TAG, "PROXY_AUTH localDevId or secret null");
                    return null;
                }

                try {
                    body.put("proxyDevId", proxyId1);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "generateRegisterRequest JSONException.");
                    return body;
                }

                String keyString = data.getString("prdKey", "");
                if (TextUtils.isEmpty(keyString)) {
                    String licenseKey = data.getString("licenseKey", "");
                    if (TextUtils.isEmpty(licenseKey)) {
                        LogUtil.e(TAG, "PROXY_AUTH no prdKey or licenseKey");
                        return null;
                    } else {
                        try {
                            body.put("licenseKey", licenseKey);
                        } catch (JSONException e) {
                            LogUtil.e(TAG, "generateRegisterRequest JSONException.");
                            return body;
                        }
                        LogUtil.i(TAG, "add license key");
                    }
                } else {
                    try {
                        body.put("prdKey", keyString);
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "generateRegisterRequest JSONException.");
                        return body;
                    }
                    LogUtil.i(TAG, "add product key");
                }

                String peerSign = data.getString("sign", "");
                if (TextUtils.isEmpty(peerSign)) {
                    LogUtil.e(TAG, "PROXY_AUTH invalid peerSign");
                    return null;
                }
                try {
                    messageDigest = MessageDigest.getInstance("SHA-256");
                    messageDigest.update(prdSecret1.getBytes());
                } catch (NoSuchAlgorithmException e) {
                    LogUtil.e(TAG, "PROXY_AUTH NoSuchAlgorithmException");
                    return null;
                }
                sign = CommonUtils.hmacSha256Hex(CommonUtils.bytesToHexLower(messageDigest.digest()).getBytes(), peerSign.getBytes());
                break;
            // Stores the Bundle's OAuth key and secret in fields for saveDeviceInfo. It then signs
            // the full sign string with an HMAC-SHA256 keyed by that secret.
            case "oauth2_auth":
                oauthKey = data.getString("oauthKey", "");
                oauthSecret = data.getString("oauthSecret", "");
                try {
                    body.put("authKey", oauthKey);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "generateRegisterRequest JSONException.");
                    return body;
                }
                sign = CommonUtils.hmacSha256Hex(oauthSecret.getBytes(), buildSignString(data, false).getBytes());
                break;
            // Any other auth type leaves sign empty, which the check below turns into null.
            default:
                break;
        }

        if (TextUtils.isEmpty(sign)) {
            LogUtil.e(TAG, authTypeParam + " sign null");
            return null;
        }

        try {
            LogUtil.i(TAG, "get sign and put jsonobject");
            body.put("sign", sign);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateRegisterRequest JSONException.");
        }

        return body;
    }

    /**
     * Signs a refresh with values saved at registration. Example: with stored devSecretKey K and
     * fields sn1 A and sn2 B, the digest input is "K:A:B". Its SHA-256 hex is Base64-encoded to D,
     * and the signed text becomes A:B:<stored devId>:<authCodeId>:<authCode>:D. The stored
     * authType chooses certificate signing or an HMAC keyed by the stored OAuth secret. Any other
     * value, including none stored, returns null.
     */
    public final JSONObject buildRefreshSecretRequest() {
        JSONObject body = new JSONObject();
        String sign;
        try {
            // path first holds the stored devSecretKey and is reused below for the stored OAuth
            // secret.
            String path = readEncryptedInfo("ivDevSecretKey", "devSecretKey");

            String signText = sn1 + ":" + sn2;
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            signText = path + ":" + signText;
            messageDigest.update(signText.getBytes());
            signText = CommonUtils.bytesToHex(messageDigest.digest());
            signText = Base64.encodeToString(signText.getBytes(), Base64.NO_WRAP);
            // refreshSecret=sn1+":"+sn2+":"+devId+":"+authCodeId+":"+authCode+":"+regSecretKey
            signText = sn1 + ":" + sn2 + ":" + readEncryptedInfo("ivDevId", "devId")
                    + ":" + authCodeId + ":" + authCode + ":" + signText;
            String savedAuthType = readEncryptedInfo("ivAuthType", "authType");
            LogUtil.i(TAG, "generateRefreshSecretRequest authType:" + savedAuthType);
            // readEncryptedInfo returns an empty string rather than null on failure, so this
            // switch never gets null and falls to the default case instead.
            switch(savedAuthType) {
                case "pki_auth":
                    sign = CommonUtils.signData(signText.getBytes());
                    break;
                case "oauth2_auth":
                    path = readEncryptedInfo("ivOauthSecret", "oauthSecret");
                    if (!TextUtils.isEmpty(path)) {
                        sign = CommonUtils.hmacSha256Hex(path.getBytes(), signText.getBytes());
                    } else {
                        LogUtil.e(TAG, "generateRefreshSecretRequest get oauthSecret fail");
                        return null;
                    }
                    break;
                default:
                    LogUtil.e(TAG, "generateRefreshSecretRequest unknow authType:" + savedAuthType);
                    return null;
            }

            // authCodeId and authCode come from the fields, and authcode again uses the lower-case
            // key.
            body.put("sign", sign);
            body.put("authCodeId", authCodeId);
            body.put("authcode", authCode);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateRefreshSecretRequest JSONException.");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(TAG, "RefreshSecret:NoSuchAlgorithmException: "
                    + e.getLocalizedMessage());
            return null;
        }

        return body;
    }

    /**
     * Missing values arrive as empty strings and are sent that way; both ids are masked in the
     * log.
     */
    public final JSONObject buildDeleteDeviceRequest(String devId, String homeId) {
        JSONObject body = new JSONObject();

        try {
            LogUtil.i(TAG, "delete devId:" + Utils.maskValue(devId)
                    + ", homeId:" + Utils.maskValue(homeId));
            body.put("homeId", homeId);
            body.put("devId", devId);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateDeleteDeviceRequest JSONException.");
        }

        return body;
    }

    /**
     * An empty list returns an empty but non-null body, so httpsOperation still sends the request.
     */
    public final JSONObject buildBatchDeleteRequest(String devIdList) {
        JSONObject body = new JSONObject();
        if (TextUtils.isEmpty(devIdList)) {
            return body;
        }
        try {
            body.put("devIdList", devIdList);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateBatchDeleteDeviceRequest JSONException.");
        }

        return body;
    }

    /**
     * Bundle strings are read without defaults, so a missing one is dropped from the JSON by put.
     * Brand and model are added only when present.
     */
    public final JSONObject buildBindApplyRequest(Bundle data) {
        JSONObject body = new JSONObject();
        String phoneBrand, phoneModel;
        try {
            body.put("udid", data.getString("udid"));
            body.put("token", data.getString("token"));
            body.put("homeId", data.getString("homeId"));
            body.put("prdId", data.getString("prdId"));
            phoneBrand = SystemUtils.getSystemProperty("ro.product.brand", "");
            if (!TextUtils.isEmpty(phoneBrand)) {
                body.put("phoneBrand", phoneBrand);
            }
            phoneModel = SystemUtils.getSystemProperty("ro.product.model", "");
            if (!TextUtils.isEmpty(phoneModel)) {
                body.put("phoneModel", phoneModel);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateBindApplyRequest JSONException.");
        }

        return body;
    }

    /**
     * Each filter is optional: devId is added when non-empty, refresh as Y only when true, and
     * roles only when role is not the -1 default. Example: role 0 is sent as roles 0, while an
     * absent role sends nothing.
     */
    public final JSONObject buildDeviceListRequest(Bundle data) {
        JSONObject body = new JSONObject();
        try {
            String devId = data.getString("devId", "");
            if (!TextUtils.isEmpty(devId)) {
                body.put("devId", devId);
            }
            boolean isRefresh = data.getBoolean("refresh", false);
            if (isRefresh) {
                body.put("refresh", "Y");
            }
            int role = data.getInt("role", -1);
            if (role != -1) {
                body.put("roles", role);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateDeviceListRequest JSONException.");
            return null;
        }

        return body;
    }

    /**
     * Returns null only on a JSON error. A missing devId or deviceName is simply left out.
     */
    public final JSONObject buildChangeAliasRequest(Bundle data) {
        JSONObject body = new JSONObject();
        String devId = data.getString("devId");
        String deviceName = data.getString("deviceName");

        try {
            body.put("devId", devId);
            body.put("deviceName", deviceName);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateChangeAliasRequest JSONException.");
            return null;
        }

        return body;
    }

    /**
     * role and operation default to 0 when the Bundle lacks them, so an absent operation is sent
     * as 0.
     */
    public final JSONObject buildManageRoleRequest(Bundle data) {
        JSONObject body = new JSONObject();
        String devId = data.getString("devId");
        int role = data.getInt("role");
        int operation = data.getInt("operation");
        try {
            body.put("devId", devId);
            body.put("role", role);
            body.put("operation", operation);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateManageRoleRequest JSONException.");
            return null;
        }

        return body;
    }

    /**
     * Passes three Bundle strings through as they are, and a missing one is left out of the body.
     */
    public final JSONObject buildUploadBleInfoRequest(Bundle data) {
        JSONObject body = new JSONObject();
        String bleDevId = data.getString("bleDevId");
        String prdId = data.getString("prdId");
        String blePairInfo = data.getString("blePairInfo");

        try {
            body.put("bleDevId", bleDevId);
            body.put("prdId", prdId);
            body.put("blePairInfo", blePairInfo);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateUploadBleInfoRequest JSONException.");
        }

        return body;
    }

    /**
     * This query sends an empty JSON object.
     */
    public final JSONObject buildQueryBleInfoRequest() {
        JSONObject body = new JSONObject();
        return body;
    }

    /**
     * Copies the subjectKeyIds list in order into a JSON array. A missing list sends an empty
     * array rather than failing.
     */
    public final JSONObject buildPaaRequest(Bundle data) {
        JSONObject body = new JSONObject();
        JSONArray subjectKeyIds = new JSONArray();

        try {
            List<String> paaSubjectKeyIds = data.getStringArrayList("subjectKeyIds");
            int paaKeyIdsSize = (paaSubjectKeyIds == null) ? 0 : paaSubjectKeyIds.size();
            for (int i = 0; i < paaKeyIdsSize; i++) {
                subjectKeyIds.put(paaSubjectKeyIds.get(i));
            }
            body.put("subjectKeyIds", subjectKeyIds);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generatePaaRequest error:" + e.getMessage());
        }

        return body;
    }

    /**
     * pageStart and pageSize default to 0 when absent and are sent without range checks.
     */
    public final JSONObject buildAllPaaRequest(Bundle data) {
        JSONObject body = new JSONObject();
        try {
            int pageStart = data.getInt("pageStart");
            body.put("pageStart", pageStart);
            int pageSize = data.getInt("pageSize");
            body.put("pageSize", pageSize);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateAllPaaReq error:" + e.getMessage());
        }

        return body;
    }

    /**
     * homeCsrList in the Bundle is the text of a whole JSON object carrying deviceId, homeCsrList
     * and userCsr, and its fields are copied into the body. Text that fails to parse leaves the
     * body empty but non-null, so the request is still sent.
     */
    public final JSONObject buildMatterAppNocRequest(Bundle data) {
        JSONObject body = new JSONObject();
        try{
            String requestData = data.getString("homeCsrList");
            JSONObject task = new JSONObject(requestData);
            // 拼接请求字体
            JSONArray homeCsrList = task.optJSONArray("homeCsrList");

            body.put("deviceId", task.optString("deviceId"));
            body.put("homeCsrList", homeCsrList);
            body.put("userCsr", task.optString("userCsr"));
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateMatterAppNoc error:" + e.getMessage());
        }

        return body;
    }

    /**
     * Copies seven Bundle strings as they are, and put drops any that are absent.
     */
    public final JSONObject buildMatterPreRegRequest(Bundle data) {
        JSONObject body = new JSONObject();

        try {
            body.put("regId", data.getString("regId"));
            body.put("verifyCode", data.getString("verifyCode"));
            body.put("homeId", data.getString("homeId"));
            body.put("vid", data.getString("vid"));
            body.put("pid", data.getString("pid"));
            body.put("dacId", data.getString("dacId"));
            body.put("csr", data.getString("csr"));
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateMatterPreReg JSONException.");
        }

        return body;
    }

    /**
     * proxyDevId is the device id saved by an earlier registration of this device, or empty when
     * none is stored. role defaults to 0.
     */
    public final JSONObject buildMatterRegRequest(Bundle data) {
        JSONObject body = new JSONObject();

        try {
            body.put("regId", data.getString("regId"));
            body.put("verifyCode", data.getString("verifyCode"));
            body.put("proxyDevId", readEncryptedInfo("ivDevId", "devId"));
            body.put("role", data.getInt("role"));
        } catch(JSONException e) {
            LogUtil.e(TAG, "generateMatterReg JSONException.");
        }

        return body;
    }

    /**
     * partnerId is required, and homeId and version are added only when non-empty. Rejected input
     * is signalled by null, not by an empty body.
     */
    public final JSONObject buildThirdDiscoveryRequest(Bundle data) {
        JSONObject body = new JSONObject();
        String partnerId = data.getString("partnerId", "");
        String homeId = data.getString("homeId", "");
        String version = data.getString("version", "");

        if (TextUtils.isEmpty(partnerId)) {
            LogUtil.e(TAG, "generateThirdDiscoveryRequest invalid param");
            return null;
        }

        try {
            body.put("partnerId", partnerId);
            if (!TextUtils.isEmpty(homeId)) {
                body.put("homeId", homeId);
            }
            if (!TextUtils.isEmpty(version)) {
                body.put("version", version);
            }
            String name = "generateThirdDiscoveryRequest partnerId:" + partnerId
                    + ", homeId:" + Utils.maskValue(homeId) + ", version:" + version;
            LogUtil.i(TAG, name);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateThirdDiscoveryRequest JSONException.");
            return null;
        }

        return body;
    }

    /**
     * An empty taskId gives null, so no progress query is sent.
     */
    public final JSONObject buildThirdProgressRequest(String taskId) {
        JSONObject body = new JSONObject();

        if (TextUtils.isEmpty(taskId)) {
            LogUtil.e(TAG, "generateThirdProgressRequest invalid param");
            return null;
        }

        try {
            body.put("taskId", taskId);
            LogUtil.i(TAG, "generateThirdProgressRequest taskId:" + taskId);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateThirdProgressRequest JSONException.");
            return null;
        }

        return body;
    }

    /**
     * Both partnerId and the code must be non-empty, or null is returned.
     */
    public final JSONObject buildThirdAuthRequest(String partnerId, String code) {
        JSONObject body = new JSONObject();

        if (TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(code)) {
            LogUtil.e(TAG, "generateThirdAuthRequest invalid param");
            return null;
        }

        try {
            body.put("partnerId", partnerId);
            body.put("code", code);
            String name = "generateThirdAuthRequest partnerId:" + partnerId;
            LogUtil.i(TAG, name);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateThirdAuthRequest JSONException.");
            return null;
        }

        return body;
    }

    /**
     * An empty partnerId gives null and no request is sent.
     */
    public final JSONObject buildCancelThirdAuthRequest(String partnerId) {
        JSONObject body = new JSONObject();

        if (TextUtils.isEmpty(partnerId)) {
            LogUtil.e(TAG, "generateCancelThirdAuthRequest invalid param");
            return null;
        }

        try {
            body.put("partnerId", partnerId);
            String name = "generateCancelThirdAuthRequest partnerId:" + partnerId;
            LogUtil.i(TAG, name);
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateCancelThirdAuthRequest JSONException.");
            return null;
        }

        return body;
    }

    /**
     * Only the presence of data is checked; isActive and leftTime are only logged.
     */
    public final String parseVerifyCodeStateResponse(Map<String, Object> map) {
        Map<String, Object> data =  (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in verify code state response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseVerifyCodeStateResponse");
        }

        Object isActive = data.get("isActive");
        LogUtil.i(TAG, "isActive:" + isActive);
        Object leftTime = data.get("leftTime");
        LogUtil.i(TAG, "leftTime:" + leftTime);

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Stores sn2 before validating it, so an empty or missing sn2 still replaces the earlier one.
     * pubKey is replaced only by a non-empty value.
     */
    public final String parseChallengeResponse(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in challenge response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseChallengeResponse");
        }

        sn2 = (String) data.get("sn2");
        LogUtil.i(TAG, "result sn2:" + Utils.maskValue(sn2));
        String value = (String) data.get("pubKey"); // 可能没有这个字段
        if (!TextUtils.isEmpty(value)) {
            pubKey = value;
        }
        if (TextUtils.isEmpty(sn2)) {
            LogUtil.e(TAG, "parseChallengeResponse response invalid");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.CHALANGE_RESPONSE_INVALID_FAULT, TAG, "parseChallengeResponse");
        }

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * A missing or empty data object fails. regId and verifyCode are stored first, and both must
     * be non-empty. For a self-registration, urls must hold at least two entries, and the second
     * one (index 1) becomes mqttUrl. Example: a one-entry list fails with REGISTER_URL_FAULT.
     */
    public final String parseRegisterApplyResponse(Map<String, Object> map, boolean pukData) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        if (data == null || data.size() == 0) {
            LogUtil.e(TAG, "no data in register apply response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseRegisterApplyResponse");
        }

        regId = (String) data.get("regId");
        verifyCode = (String) data.get("verifyCode");
        LogUtil.i(TAG, "result regId:" + Utils.maskValue(regId));
        if (TextUtils.isEmpty(regId) || TextUtils.isEmpty(verifyCode)) {
            LogUtil.e(TAG, "parseRegisterApplyResponse response invalid");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.REGISTER_APPLY_RESPONSE_INVALID_FAULT, TAG, "parseRegisterApplyResponse");
        }

        if (pukData) {
            List<String> lstUrl = (List<String>) data.get("urls");
            if (lstUrl == null || lstUrl.size() < 2) {
                LogUtil.e(TAG, "parseRegisterApplyResponse url invalid");
                return CloudOperationUtils.buildFaultResult(context,
                        FaultType.REGISTER_URL_FAULT, TAG, "parseRegisterApplyResponse");
            }
            mqttUrl = lstUrl.get(1);
            if (TextUtils.isEmpty(mqttUrl)) {
                LogUtil.e(TAG, "parseRegisterApplyResponse mqttUrl invalid");
                return CloudOperationUtils.buildFaultResult(context,
                        FaultType.REGISTER_MQTT_URL_FAULT, TAG, "parseRegisterApplyResponse");
            }
        }

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Success here rests only on the errorCode check in httpsOperation.
     */
    public final String parseBindApplyResponse(Map<String, Object> map) {
        // 不需要data
        LogUtil.i(TAG, "device bind apply success");
        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * devId and secret are both required. When isSaveData is true, saveDeviceInfo persists them
     * with the rest of the registration state.
     */
    public final String parseRegisterResponse(Map<String, Object> map, boolean isSaveData) {
        Map<String, Object> data =  (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in register response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseRegisterResponse");
        }

        devId = (String) data.get("devId");
        secret = (String) data.get("secret"); // 可能没有这个字段
        LogUtil.i(TAG, "result devId:" + Utils.maskValue(devId));
        if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(secret)) {
            LogUtil.e(TAG, "register fail devid or secret null");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.REGISTER_RESPONSE_INVALID_FAULT, TAG, "parseRegisterResponse");
        }

        if (isSaveData) {
            saveDeviceInfo();
        }

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Persists registration state as encrypted pairs, each with its own IV entry.
     * saveEncryptedConfig skips empty values, so an older stored value survives. The account id is
     * read now from the account manager, and the environment value is stored as text. The OAuth
     * pair is written only for oauth2_auth.
     */
    public final void saveDeviceInfo() {
        saveEncryptedConfig(devSecretKey, "ivDevSecretKey", "devSecretKey");
        saveEncryptedConfig(devId, "ivDevId", "devId");
        saveEncryptedConfig(secret, "ivSecret", "secret");
        saveEncryptedConfig(HonorAccountManager.getInstance(context).getAccountId(), "ivUserId", "userId");
        saveEncryptedConfig(homeId, "ivHomeId", "homeId");
        saveEncryptedConfig(String.valueOf(ConfigManager.getInstance().getEnvValue()), "ivPropValue", "propValue");
        saveEncryptedConfig(authType, "ivAuthType", "authType");
        if ("oauth2_auth".equals(authType)) {
            LogUtil.i(TAG, "thirdpart auth");
            saveEncryptedConfig(oauthKey, "ivOauthKey", "oauthKey");
            saveEncryptedConfig(oauthSecret, "ivOauthSecret", "oauthSecret");
        }
        saveEncryptedConfig(mqttUrl, "ivMqttUrl", "mqttUrl");
    }

    /**
     * Delete, batch delete, alias, BLE upload, role and partner auth replies all count as
     * successful once errorCode passed in httpsOperation.
     */
    public final String parseDeleteDeviceResponse(Map<String, Object> map) {
        // 不需要data
        LogUtil.i(TAG, "delete device success");
        return CloudOperationUtils.buildSuccessResult();
    }

    public final String parseBatchDeleteResponse(Map<String, Object> map) {
        // 不需要data
        LogUtil.i(TAG, "batch delete device success");
        return CloudOperationUtils.buildSuccessResult();
    }

    public final String parseChangeAliasResponse(Map<String, Object> map) {
        // 不需要data
        LogUtil.i(TAG, "change alias success");
        return CloudOperationUtils.buildSuccessResult();
    }

    public final String parseUploadBleInfoResponse(Map<String, Object> map) {
        // 不需要data
        LogUtil.i(TAG, "upload ble info success");
        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Returns success even without data or devList; only the list size is logged.
     */
    public final String parseDeviceListResponse(Map<String, Object> map) {
        Map<String, Object> data =  (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in get device list response");
            return CloudOperationUtils.buildSuccessResult();
        }
        List<String> lstDev = (List<String>) data.get("devList"); // 可能没有这个字段
        if (lstDev == null) {
            LogUtil.e(TAG, "no dev field in parseDeviceListResponse");
            return CloudOperationUtils.buildSuccessResult();
        }

        LogUtil.i(TAG, "parseDeviceListResponse size:" + lstDev.size());

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Returns success even without data or blePairInfo; only the number of entries is logged.
     */
    public final String parseQueryBleInfoResponse(Map<String, Object> map) {
        Map<String, Object> data =  (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in query ble info response");
            return CloudOperationUtils.buildSuccessResult();
        }
        List<String> lstPairInfo = (List<String>) data.get("blePairInfo");
        if (lstPairInfo == null) {
            LogUtil.e(TAG, "no blePairInfo in parseQueryBleInfoResponse");
            return CloudOperationUtils.buildSuccessResult();
        }

        LogUtil.i(TAG, "parseQueryBleInfoResponse size:" + lstPairInfo.size());

        return CloudOperationUtils.buildSuccessResult();
    }

    public final String parseManageRoleResponse(Map<String, Object> map) {
        // 不需要data
        LogUtil.i(TAG, "manage role success");
        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * The new devId and secret are written straight to storage, not into the devId and secret
     * fields. Both must be non-empty, or nothing is saved.
     */
    public final String parseRefreshSecretResponse(Map<String, Object> map) {
        Map<String, Object> data =  (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in refresh secret response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseRefreshSecretResponse");
        }

        String localDevId = (String) data.get("devId"); // 可能没有这个字段
        String prdSecret = (String) data.get("secret"); // 可能没有这个字段
        LogUtil.i(TAG, "result devId:" + Utils.maskValue(localDevId));
        if (TextUtils.isEmpty(localDevId) || TextUtils.isEmpty(prdSecret)) {
            LogUtil.e(TAG, "refresh secret devid or secret null");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.REFRESH_RESPONSE_INVALID_FAULT, TAG, "parseRefreshSecretResponse");
        }

        saveEncryptedConfig(localDevId, "ivDevId", "devId");
        saveEncryptedConfig(prdSecret, "ivSecret", "secret");

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Fails only when data is absent.
     */
    public final String parseMatterPreRegResponse(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in matter pre reg response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseMatterPreRegResponse");
        }
        String nodeId = (String) data.get("nodeId");
        String fabricId = (String) data.get("fabricId");
        LogUtil.i(TAG, "parseMatterPreRegResponse");

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Fails only when data is absent; devId is logged in masked form.
     */
    public final String parseMatterRegResponse(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in matter reg response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseMatterRegResponse");
        }
        String localDevId = (String) data.get("devId");
        String prdSecret = (String) data.get("secret");
        LogUtil.i(TAG, "result devId:" + Utils.maskValue(localDevId));

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * certificates must be a non-empty list, or the reply is reported as having no data.
     */
    public final String parseMatterPaaResponse(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in matter paa response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseMatterPaaResponse");
        }

        List<String> fingerPrints = (List<String>) data.get("certificates");
        if (fingerPrints == null || fingerPrints.isEmpty()) {
            LogUtil.e(TAG, "matter paa response is null");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseMatterPaaResponse");
        }

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Fails only without data; total and the fingerprint list are only logged.
     */
    public final String parseMatterAllPaaResponse(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in matter all paa get response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseMatterAllPaaResponse");
        }
        Object count = data.get("total");
        Object fingerPrints = data.get("paaFingerPrints");
        LogUtil.i(TAG, "result total:" + count + ",paa :" + fingerPrints);

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Fails only without data; both NOC entries are logged as they are.
     */
    public final String parseMatterAppNocResponse(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in matter noc get response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseMatterAppNoc");
        }
        Object userNocInfo = data.get("userNocInfo");
        Object hompNocInfoList = data.get("homeNocInfoList");
        LogUtil.i(TAG, "result userNocInfo:" + userNocInfo + ", homeNocInfoList:" + hompNocInfoList);

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * taskId must be non-empty, and its absence is reported with the register-response fault type.
     */
    public final String parseThirdDiscoveryResponse(Map<String, Object> map) {
        Map<String, Object> data =  (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in third discovery response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseThirdDiscoveryResponse");
        }

        String taskId = (String) data.get("taskId");
        LogUtil.i(TAG, "result taskId:" + taskId);
        if (TextUtils.isEmpty(taskId)) {
            LogUtil.e(TAG, "third discovery fail taskId null");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.REGISTER_RESPONSE_INVALID_FAULT, TAG, "parseThirdDiscoveryResponse");
        }

        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Any data object counts as success; taskStatus is only logged.
     */
    public final String parseThirdProgressResponse(Map<String, Object> map) {
        Map<String, Object> data = (Map<String, Object>) map.get("data");
        if (data == null) {
            LogUtil.e(TAG, "no data in third discovery response");
            return CloudOperationUtils.buildFaultResult(context,
                    FaultType.RESPONSE_NO_DATA_FAULT, TAG, "parseThirdProgressResponse");
        }

        LogUtil.i(TAG, "third progress query success, taskStatus:" + data.get("taskStatus"));
        return CloudOperationUtils.buildSuccessResult();
    }

    public final String parseThirdAuthResponse(Map<String, Object> map) {
        // 不需要data
        LogUtil.i(TAG, "third auth success");
        return CloudOperationUtils.buildSuccessResult();
    }

    public final String parseCancelThirdAuthResponse(Map<String, Object> map) {
        // 不需要data
        LogUtil.i(TAG, "cancel third auth success");
        return CloudOperationUtils.buildSuccessResult();
    }

    /**
     * Reverses saveEncryptedConfig. It reads the Base64 IV and ciphertext, decodes them and
     * decrypts with AES-GCM. Every failure yields an empty string: no preferences file, a missing
     * entry, or a failed decrypt. Callers therefore test with TextUtils.isEmpty rather than for
     * null.
     */
    public String readEncryptedInfo(String ivName, String keyName) {
        // Checks for the CloudDevice file on disk first, so a device that has never stored
        // anything gets an empty result at once.
        if (!CommonUtils.isPrefsFileExist(context, "CloudDevice")) {
            LogUtil.e(TAG, "getDeviceInfo share preference file not exist");
            return "";
        }

        String ivSrc = prefs.getString(ivName, "");
        String encryptedInfoSrc = prefs.getString(keyName, "");
        if (TextUtils.isEmpty(ivSrc) || TextUtils.isEmpty(encryptedInfoSrc)) {
            LogUtil.e(TAG, "getDeviceInfo fail, key:" + keyName);
            return "";
        }
        // Both values are decoded with NO_WRAP, the same flag used when they were saved.
        byte[] iv = Base64.decode(ivSrc, Base64.NO_WRAP);
        byte[] encryptedInfo = Base64.decode(encryptedInfoSrc, Base64.NO_WRAP);
        byte [] cipherByte = CommonUtils.decryptAesGcm(encryptedInfo, iv);
        if (cipherByte == null) {
            LogUtil.e(TAG, "getDeviceInfo decrypt fail, key:" + keyName);
            return "";
        }
        String infos = new String(cipherByte);
        LogUtil.i(TAG, "getDeviceInfo " + keyName + " success");
        return infos;
    }

}
