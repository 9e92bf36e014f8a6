/*
 * Turns a Retrofit response into its body only when the HTTP status is 200. A null response, and
 * any other status, yields null; statuses 400, 401, 404 and 500 also log their own error message.
 */
package com.hihonor.clouddevicemanager.https;

import android.content.Context;

import com.hihonor.hwddmp.utils.LogUtil;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class HttpsCodeHandler {
    private static final String TAG = "HttpsCodeHandler";

    public static ResponseBody handleResponse(Response<ResponseBody> response, Context context){
        ResponseBody body = null;

        if (response == null) {
            LogUtil.e("HttpsCodeHandler", "handleResponse response null");
            return body;
        }

        int responseCode = response.code();
        LogUtil.i(TAG, "response.code:"+ responseCode);
        switch (responseCode){
            // Only 200 counts as success, so a 201 or 204 falls to default and the caller still
            // gets null.
            case 200:
                body = response.body();
                break;
            case 400:
                LogUtil.e(TAG, "bad input");
                break;
            case 401:
                LogUtil.e(TAG, "uid & accessToken doesn't match");
                break;
            case 404:
                LogUtil.e(TAG, "url not found");
                break;
            case 500:
                LogUtil.e(TAG, "server break down");
                break;
            default:
                break;
        }

        return body;
    }
}
