/*
 * Turns a Retrofit response into its body or null. Only status 200 yields the body. Statuses 404,
 * 500, 401 and 400 log a specific error, while a null response or any other status also returns
 * null. Callers therefore see null for every failure and cannot tell which status caused it.
 */
package com.hihonor.hwddmp.resourcehttp;

import com.hihonor.hwddmp.utils.LogUtil;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * https 请求 返回code 处理
 */
public class HttpsCodeHandler {
    /**
     * 200
     */
    public static final int OK = 200;

    /**
     * 500
     */
    public static final int SERVICE_ERR = 500;

    /**
     * 401
     */
    public static final int UNAUTHORIZED = 401;

    /**
     * 400
     */
    public static final int BAD_REQUEST = 400;

    /**
     * 404
     */
    public static final int NOT_FOUND = 404;

    private static final String TAG = "HttpsCodeHandler";

    /**
     * 处理请求响应返回值
     *
     * @param response 响应实例
     * @return ResponseBody
     */
    public static ResponseBody handleResponse(Response<ResponseBody> response) {
        // Starting from null means every branch except OK falls through to return null.
        ResponseBody body = null;
        if (response == null) {
            LogUtil.e(TAG, "handleResponse response null");
            return null;
        }

        int code = response.code();
        LogUtil.i(TAG, "response.code:" + code);
        switch (code) {
            case OK:
                body = response.body();
                break;
            case NOT_FOUND:
                LogUtil.e(TAG, "url not found");
                break;
            case SERVICE_ERR:
                LogUtil.e(TAG, "server break down");
                break;
            case UNAUTHORIZED:
                LogUtil.e(TAG, "uid & accessToken doesn't match");
                break;
            case BAD_REQUEST:
                LogUtil.e(TAG, "bad input");
                break;
            // A status such as 201 or 302 returns null with only the info log above.
            default:
                break;
        }
        return body;
    }
}
