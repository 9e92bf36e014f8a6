/*
 * Encrypts each request body and decrypts the response on the way back through an ISecureAccess.
 * The request JSON becomes an object whose decryptData field holds the Base64 cipher text and IV
 * joined by a colon. The reply is expected to hold data.encryptedData in the same colon-joined
 * form. When the server answers code 9005 or 9903 and refreshKeyOnError is set, the keys are reset
 * and the request is sent once more. A parse or decrypt failure returns the raw response text as
 * the body.
 */
package com.hihonor.cloudclient.xhttp.intercepts;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.hihonor.cloudclient.xhttp.core.CryptData;
import com.hihonor.cloudclient.xhttp.core.ISecureAccess;
import com.hihonor.cloudclient.xhttp.util.Base64Util;
import com.hihonor.cloudclient.xhttp.util.LogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptIntercept extends BaseIntercept {

    public ISecureAccess secureAccess;


    /**
     * Turns on the single reset-and-retry for codes 9005 and 9903.
     */
    public boolean refreshKeyOnError;

    /**
     * Logs plaintext request and response bodies when set.
     */
    public boolean debugEnabled;

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Without a secure access, the request goes through unencrypted and the response is left
        // untouched.
        if (secureAccess == null) {
            LogUtil.info("mSecureAccess in CryptIntercept is null");
            return chain.proceed(request);
        }
        Response response = chain.proceed(encryptRequest(request));
        // string() consumes the body, so every path below rebuilds the response with
        // replaceResponseBody.
        String srcResponseString = response.body().string();
        if (debugEnabled) {
            LogUtil.info("response before decrypted: " + srcResponseString);
        }

        try {
            JSONObject responseJson = new JSONObject(srcResponseString);
            String responseCode = responseJson.getString("code");
            LogUtil.info("response code of CryptIntercept: " + (TextUtils.isEmpty(responseCode) ? "empty" : responseCode));
            if (refreshKeyOnError && ("9005".equalsIgnoreCase(responseCode) || "9903".equalsIgnoreCase(responseCode))) {
                LogUtil.info("[CryptIntercept] response is " + responseCode + ",try to refresh key");
                secureAccess.reset();
                // Encrypts the original request again; reset cleared the key, so the encrypt call
                // fetches a new one.
                response = chain.proceed(encryptRequest(request));
                srcResponseString = response.body().string();
                if (debugEnabled) {
                    LogUtil.info("new response of 9005: " + srcResponseString);
                }
                responseJson = new JSONObject(srcResponseString);
            }
            // A reply without a data object, or with a payload that fails to decrypt, ends in the
            // catch, which returns the raw text.
            String responseData = responseJson.optJSONObject("data")
                    .optString("encryptedData");

            byte[] responseByte = decryptResponse(secureAccess, responseData);
            if (debugEnabled) {
                if (responseByte == null) {
                    LogUtil.info("response after decrypted is null!");
                } else {
                    LogUtil.info("response after decrypted: " + new String(responseByte));
                }
            }
            response  = replaceResponseBody(response, new String(responseByte));
        } catch (Exception e) {
            LogUtil.error("json Parse Err");
            response = replaceResponseBody(response, srcResponseString);
        }
        return response;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final byte[] decryptResponse(ISecureAccess access, String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            LogUtil.error("responseStr is null when decrypt response");
            return null;
        }
        // Example: "C:I" splits into cipher C and IV I; parts after a second colon are ignored,
        // and fewer than two parts give null.
        String[] responseArray = responseStr.split(":");
        String decryptStr;
        String ivStr;
        if (responseArray == null || responseArray.length < 2) {
            return null;
        }
        decryptStr = responseArray[0];
        ivStr = responseArray[1];
        CryptData cryptData = new CryptData();
        cryptData.setCipherData(Base64Util.decodeBase64(decryptStr));
        // The IV is taken as the text's raw bytes, not Base64-decoded like the cipher text.
        cryptData.setIv(ivStr.getBytes());

        byte[] decryptData = access.decrypt(cryptData);
        return decryptData;
    }

    /**
     * encrypt and construct request
     */
    public final Request encryptRequest(Request r) throws IOException {

        // body for requesting
        String jsonStr = readRequestBody(r);
        // An empty or unreadable body fails the whole call with an IOException.
        if (TextUtils.isEmpty(jsonStr)) {
            LogUtil.error("jsonStr of getReqContent is empty");
            throw new IOException("encryptRequest Fail,origin Json data is Empty");
        }
        if (debugEnabled) {
            LogUtil.info("body before encrypt: " + jsonStr);
        }
        byte[] originalBytes = jsonStr.getBytes();
        CryptData encrytData = secureAccess.encrypt(originalBytes);

        if (encrytData == null) {
            LogUtil.error("encrytData is empty!");
            throw new IOException("encryptRequest encryData Fail");
        }

        String encryStr = Base64Util.encodeBase64(encrytData.getCipherData());
        String ivStr = Base64Util.encodeBase64(encrytData.getIv());
        encryStr += (":" + ivStr);

        JSONObject fastJson = new JSONObject();
        try {
            fastJson.put("decryptData",encryStr);
        } catch (JSONException e) {
            LogUtil.error("putJson Err when encrypt request");
        }
        String encryptJson = fastJson.toString();
        // org.json escapes '/' as '\/', and Base64 text can contain '/'; removing every backslash
        // turns those back into '/'.
        encryptJson = encryptJson.replaceAll("\\\\","");

        RequestBody newFormBody =
                RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), encryptJson);
        // Always rebuilt as a POST with a JSON content type, whatever the original method was.
        Request newRequest = r.newBuilder().post(newFormBody).build();

        return newRequest;
    }
}
