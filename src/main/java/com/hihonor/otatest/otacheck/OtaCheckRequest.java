/*
 * Builds and sends an OTA version-check request. The fluent setters fill the public fields.
 * execute then turns the version number, device id and product id into a JSON body, adds headers,
 * and passes both, with the URL and callback, to OkhttpUtils. The response goes straight to the
 * caller's callback; this class never reads it.
 */
package com.hihonor.otatest.otacheck;

import com.hihonor.otatest.OtaManager;
import com.hihonor.otatest.callback.OtaResponseCallback;
import com.hihonor.otatest.util.LogUtil;
import com.hihonor.otatest.util.OkhttpUtils;
import com.hihonor.otatest.util.OtaUtils;

import java.util.Locale;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtaCheckRequest {
    private static final String TAG = "ota_check_req";

    public String productId;

    public String url;

    public String deviceId;

    public String versionNumber;

    public OtaResponseCallback callback;

    public static OtaCheckRequest create() {
        return new OtaCheckRequest();
    }

    public OtaCheckRequest setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public OtaCheckRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public OtaCheckRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public OtaCheckRequest setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
        return this;
    }

    public OtaCheckRequest setCallback(OtaResponseCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 执行ota升级检查
     */
    public void execute() {
        // Without a callback nothing is built or sent, and the caller gets no signal at all.
        if (callback == null) {
            return;
        }
        String body =  buildJsonBody(versionNumber, deviceId);
        // The length header is the body's character count, so the body must be built first.
        Headers headers = buildHeaders(String.valueOf(body.length()));
        OkhttpUtils.getInstance().sendOtaCheckVersionRequest(headers, body,url, callback);
    }

    public final Headers buildHeaders(String contentLength) {
        Headers.Builder builder = new Headers.Builder();
        builder.add("Content-Type","application/json;charset=UTF-8");
        builder.add("ContentLength",contentLength);
        // Every call draws a fresh 32-character string, so each request carries its own
        // x-requestId, and that value is also written to the log.
        String randomStr = OtaUtils.generateRandomString(32);
        LogUtil.info(TAG, "generateRtcHeader random = " + randomStr);
        builder.add("x-requestId",randomStr);
        return builder.build();
    }

    public final String buildJsonBody(String versionNumber, String deviceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("versionNumber",
                    versionNumber);
            jsonObject1.put("versionPackageType",
                    16);
            // versionPackageRules is an array holding just this single rule object.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject1);
            jsonObject.put("versionPackageRules", jsonArray);
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("updateAction", "upgrade");
            jsonObject2.put("prdId", productId);
            jsonObject2.put("otaType", "1");
            String language = OtaUtils.getLanguage(OtaManager.getInstance().getAppContext());
            String country = OtaUtils.getCountry(OtaManager.getInstance().getAppContext());
            // Lowercases the language and uppercases the country, joined by a hyphen; for example,
            // "EN" and "us" give "en-US".
            jsonObject2.put("language",language.toLowerCase(Locale.ROOT)
                    + "-" + country.toUpperCase(Locale.ROOT));
            jsonObject2.put("deviceType", "IoT-N");
            jsonObject.put("commonRules", jsonObject2);
            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("deviceId", deviceId);
            jsonObject.put("deviceInfo", jsonObject3);
        } catch (JSONException e) {
            LogUtil.error(TAG, "generateRtcHeader error");
        }
        return jsonObject.toString();
    }
}
