/*
 * Sends each request on, then inspects the JSON response for codes that mean the access token has
 * expired. On a match it asks the SDK's refresh callback for a new token and repeats the request
 * once with the new access-token header. isTokenExpired reads the body through a cloned buffer, so
 * the response handed back still has its full body. isTokenExpiredEntity holds the list of expiry
 * codes. logRequest logs the method, the URL with its host masked and the masked identity headers
 * before the call.
 */
package com.hihonor.initiativereportlog.net.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.hihonor.initiativereportlog.ReportLogConfig;
import com.hihonor.initiativereportlog.ReportLogSDK;
import com.hihonor.initiativereportlog.net.restful.RestAPIConfiguration;
import com.hihonor.initiativereportlog.net.restful.bean.ResponseEntity;
import com.hihonor.initiativereportlog.reportUtil.GsonUtil;
import com.hihonor.initiativereportlog.reportUtil.LogUtil;
import com.hihonor.initiativereportlog.reportUtil.SecurityUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class TokenInterceptor implements Interceptor {
    private static final String TAG = "TokenInterceptor";

    public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    private boolean hasEncodedContent(Headers headers) {
        String encoding = headers.get("Content-Encoding");
        return encoding != null && !encoding.equalsIgnoreCase("identity");
    }

    /**
     * Every failure path returns false: null response or body, read error, unknown charset, empty
     * text, unparsable JSON or a null entity. A body that cannot be read therefore never triggers
     * a refresh.
     */
    public final boolean isTokenExpired(Response response) {
        if (response == null) {
            LogUtil.warn(TAG, "getErrorCode response is null");
            return false;
        }
        LogUtil.info(TAG, "<-- http status: " + response.code() + " " + response.message());
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            LogUtil.warn(TAG, "getErrorCode responseBody is null");
            return false;
        }
        long contentLength = responseBody.contentLength();
        // Bodies with any Content-Encoding other than identity are not decoded, so they are never
        // treated as expired.
        if (!hasEncodedContent(response.headers())) {
            BufferedSource source = responseBody.source();
            try {
                // Loads the whole body into the source's buffer without consuming it. request
                // returns false when the body ends early, so any length is accepted.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                LogUtil.error(TAG, "getErrorCode request source failed");
                return false;
            }
            Buffer buffer = source.getBuffer();
            Charset charset = UTF8_CHARSET;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // Uses the charset named in Content-Type, or keeps UTF-8 if none is named. An
                    // unsupported charset name ends the check.
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException unsupportedCharsetException) {
                    return false;
                }
            }
            // contentLength is -1 when unknown, which still passes. Only a declared length of zero
            // skips parsing.
            if (contentLength != 0 && charset != null) {
                // Reading from a clone leaves the shared buffer untouched, so downstream code can
                // still read the same body.
                String jsonStr = buffer.clone().readString(charset);
                if (TextUtils.isEmpty(jsonStr)) {
                    LogUtil.warn(TAG, "getErrorCode readString failed");
                    return false;
                }
                ResponseEntity responseEntity = null;
                try {
                    responseEntity = GsonUtil.fromJson(jsonStr, ResponseEntity.class);
                    if (responseEntity == null) {
                        LogUtil.warn(TAG, "getErrorCode responseEntity is null");
                        return false;
                    }
                    LogUtil.debug(TAG, "responseEntity:" + responseEntity.toString());
                    String errorCode = responseEntity.errorCode;
                    String errorDesc = responseEntity.errorDesc;
                    if (!TextUtils.isEmpty(errorCode)) {
                        LogUtil.info(TAG, "<-- errorCode: ", errorCode, ", errorDesc: ", errorDesc);
                    } else {
                        LogUtil.info(TAG, "<-- code: ", responseEntity.code, ", message: ", responseEntity.cnMessage);
                    }
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "getErrorCode gson failed");
                    return false;
                }
                if (isTokenExpiredEntity(response, responseEntity)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isTokenExpiredEntity(Response response, ResponseEntity<?> responseEntity) {
        // Any of these five errorCode values means expiry, whatever the host.
        boolean hasError = "11205".equals(responseEntity.errorCode)
            || "100022".equals(responseEntity.errorCode)
            || "100011".equals(responseEntity.errorCode)
            || "100012".equals(responseEntity.errorCode)
            || "102".equals(responseEntity.errorCode);
        String configBaseUrl = RestAPIConfiguration.configBaseUrl;
        if (("6".equals(responseEntity.errorCode) || "6".equals(responseEntity.code))
            && configBaseUrl != null && (configBaseUrl.contains(response.request().url().host()))) {
            hasError = true;
        }
        return hasError;
    }

    public final void logRequest(Request request) {
        if (request == null) {
            LogUtil.warn(TAG, "null request");
            return;
        }
        final HttpUrl httpUrl = request.url();
        String host = httpUrl.host();
        String url = httpUrl.toString();
        if (!TextUtils.isEmpty(host)) {
            url = url.replace(host, "*");
        }
        LogUtil.debug(TAG, "--> " + request.method() + " " + url);
        // keyId, set by ConfigHeaderInterceptor, is logged masked under the label appId.
        String appId = request.header("keyId");
        if (appId != null) {
            LogUtil.info(TAG, "appId: " + SecurityUtil.maskCenter(appId));
        }
        // Prefers a uid header and falls back to x-user-id, and the log label names whichever key
        // supplied the value.
        String uidKey = "uid";
        String uid = request.header("uid");
        if (uid == null) {
            uidKey = "x-user-id";
            uid = request.header("x-user-id");
        }
        if (uid != null) {
            LogUtil.debug(TAG, uidKey + ": " + SecurityUtil.maskKeepEnds(uid));
        }
        String traceId = request.header("traceid");
        if (traceId != null) {
            LogUtil.info(TAG, "traceid: " + traceId);
        }
    }

    /**
     * Runs the registered refresh callback if one exists, then returns whatever token the config
     * holds afterwards. With no callback, the current token comes back unchanged.
     */
    public final String refreshAccessToken() {
        if (ReportLogSDK.getInstance().getRefreshToken() != null) {
            ReportLogSDK.getInstance().getRefreshToken().refreshToken();
        }
        return ReportLogConfig.getInstance().getToken();
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        if (isTokenExpired(response)) {
            LogUtil.warn(TAG, "at expired");
            String newToken = refreshAccessToken();
            if (!TextUtils.isEmpty(newToken)) {
                // Rebuilds from the original request, and header() replaces any existing
                // access-token value. The retry happens at most once, and its response is returned
                // without another expiry check.
                request = chain.request().newBuilder().header("access-token", newToken).build();
                response = chain.proceed(request);
            } else {
                LogUtil.info(TAG, "newToken null");
            }
        }
        return response;
    }
}
