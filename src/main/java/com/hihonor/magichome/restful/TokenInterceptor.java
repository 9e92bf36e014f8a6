/*
 * Intercepts each call passing through it: logs a masked summary of the request, lets the call
 * proceed, then reads a copy of the JSON body to decide whether the error means the access token
 * must be refreshed. When isTokenExpired finds a retryable error code, syncToken asks LoginManager
 * for an account sync and blocks on the shared tokenLock until a loginListener callback stores the
 * token and notifies, or three seconds pass. A non-empty token is sent again in both the
 * Authorization and access-token headers in a second proceed; otherwise the first response is
 * returned. The lock, the flag and the synced token are static, so all instances share one
 * refresh.
 */
package com.hihonor.magichome.restful;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * 检测token过期，刷新token后重新请求
 */
public class TokenInterceptor implements Interceptor {

    public static final String TAG = TokenInterceptor.class.getSimpleName();

    public static final String restApiTag = RestAPIManager.class.getSimpleName();

    public static final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * Guards tokenSyncing and syncedToken; syncToken waits on it and the listener callbacks notify
     * through it.
     */
    public static final Object tokenLock = new Object();

    /**
     * True while a sync has been requested and not yet answered, so a concurrent syncToken caller
     * waits instead of starting a second sync.
     */
    public static boolean tokenSyncing = false;

    /**
     * Written only by onLoginSuccess and cleared at the start of each syncToken.
     */
    public static String syncedToken = null;

    @Override
    @NotNull
    public okhttp3.Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        okhttp3.Response response = chain.proceed(request);
        // The return value is not used; passResponse as written hands back its argument unchanged.
        passResponse(response);
        if (isTokenExpired(response)) {
            LogUtil.warn(TAG, "at expired");
            // Blocks the calling network thread for up to three seconds.
            String newToken = syncToken();
            // header() replaces any existing value, so the retried request differs from the first
            // one only in the two token headers.
            if (!TextUtils.isEmpty(newToken)) {
                // 重新请求接口
                response = chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + newToken)
                    .header("access-token", newToken)
                    .build());
            } else {
                LogUtil.info(TAG, "newToken null");
            }
        }
        return response;
    }

    /**
     * Overridable hook that sees each first response before it is checked; the base version does
     * nothing with it.
     */
    public okhttp3.Response passResponse(okhttp3.Response originResponse) {
        return originResponse;
    }

    /**
     * Each callback that clears tokenSyncing also calls notifyAll, so a syncToken waiting on
     * tokenLock wakes before its timeout.
     */
    public HonorAccountListener loginListener = new HonorAccountListener() {
        @Override
        public void onLoginFailure(String s) {
            synchronized (tokenLock) {
                LogUtil.info(TAG, "SyncToken onLoginFailure " + s);
                tokenSyncing = false;
                tokenLock.notifyAll();
            }
        }

        @Override
        public void onRegionNotSupport(String s) {
            // Neither clears the flag nor notifies, so a waiting syncToken returns only when its
            // three-second wait runs out, with a null token.
            LogUtil.info(TAG, "onRegionNotSupport: " + s);
        }

        @Override
        public void onLoginCancelled(String s) {
            synchronized (tokenLock) {
                LogUtil.info(TAG, "SyncToken onLoginCancelled " + s);
                tokenSyncing = false;
                tokenLock.notifyAll();
            }
        }

        @Override
        public void onLogout(HonorAccountInfo honorAccountInfo) {
            synchronized (tokenLock) {
                String s = "";
                // A null account is logged as an empty user id.
                if (honorAccountInfo != null) {
                    s = honorAccountInfo.getUserId();
                }
                LogUtil.info(TAG, "SyncToken onLogout " + SecurityUtil.maskSensitive(s));
                tokenSyncing = false;
                tokenLock.notifyAll();
            }
        }

        @Override
        public void onLoginSuccess(HonorAccountInfo honorAccountInfo) {
            synchronized (tokenLock) {
                LogUtil.info(TAG, "SyncToken onLoginSuccess");
                // A null account leaves syncedToken null, so intercept keeps the first response.
                if (honorAccountInfo != null) {
                    syncedToken = honorAccountInfo.getAccessToken();
                }
                tokenSyncing = false;
                tokenLock.notifyAll();
            }
        }
    };

    public final String syncToken() {
        synchronized (tokenLock) {
            try {
                // Cleared first so that a token from an earlier sync is not returned when this
                // wait times out.
                syncedToken = null;
                if (!tokenSyncing) {
                    LoginManager.getInstance().syncAccountAfterAgreement(loginListener);
                    tokenSyncing = true;
                }
                // wait releases tokenLock while blocked, which is what lets the listener callbacks
                // enter and notify; with no callback within 3000 ms it returns and the method
                // yields null.
                tokenLock.wait(3 * 1000L);
                // Reset even after a timeout, so the next caller starts a fresh sync rather than
                // waiting on one that never answered.
                tokenSyncing = false;
                return syncedToken;
            } catch (InterruptedException e) {
                // An interrupted wait is treated like a failed sync and yields null.
                LogUtil.error(TAG, "syncToken wait error");
            }
            return null;
        }
    }

    public final boolean isTokenExpired(okhttp3.Response response) throws IOException {
        if (response == null) {
            LogUtil.warn(TAG, "getErrorCode response is null");
            return false;
        }

        LogUtil.info(restApiTag, "<-- http status: " + response.code() + " "
            + response.message());
        // The first report carries the HTTP status, for example "401"; a second report after
        // parsing carries the body's errorCode, which can be null.
        reportNetCall(String.valueOf(response.code()));
        ResponseBody responseBody = response.body();
        // OkHttp gives -1 when the length is unknown, which still passes the non-zero check below,
        // so such bodies are parsed too.
        long contentLength = responseBody.contentLength();
        // Compressed bodies are not decoded here and never count as expired.
        if (hasContentEncoding(response.headers())) {
            return false;
        }

        BufferedSource source = responseBody.source();
        try {
            // A failed read is logged and counts as not expired.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) { // 打印失败label不含敏感日志
            LogUtil.error(TAG, "getErrorCode request source failed");
            return false;
        }

        Buffer buffer = source.getBuffer();
        Charset charset = utf8Charset;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                // Uses the Content-Type charset if present, otherwise UTF-8; an unsupported
                // charset name ends the check as not expired.
                charset = contentType.charset(utf8Charset);
            } catch (UnsupportedCharsetException e) { // 打印失败label不含敏感日志
                return false;
            }
        }

        if (contentLength != 0) {
            // 克隆buffer读取，不消费原响应体
            Buffer tmpBuffer = buffer.clone();
            String tmpJson = tmpBuffer.readString(charset);
            if (TextUtils.isEmpty(tmpJson)) {
                LogUtil.warn(TAG, "getErrorCode readString failed");
                return false;
            }

            ResponseEntity responseEntity;
            try {
                responseEntity = GsonUtil.fromJson(tmpJson,
                    ResponseEntity.class);
                if (responseEntity == null) {
                    LogUtil.warn(TAG, "getErrorCode responseEntity is null");
                    return false;
                }
                String errorCode = responseEntity.getErrorCode();
                if (!TextUtils.isEmpty(errorCode)) {
                    LogUtil.info(restApiTag, "<-- errorCode: ", errorCode,
                        ", errorDesc: ", responseEntity.getErrorDesc());
                    // Key negotiation on this code is started asynchronously from any host, and
                    // the retry check still runs afterwards.
                    if ("170403".equals(errorCode)) {
                        CipherManager.getInstance().negotiateKeyAsync();
                    }
                } else {
                    LogUtil.info(restApiTag, "<-- code: ",
                        responseEntity.getCode(), ", message: ",
                        responseEntity.getMessage());
                }
                // 请求授权错误
                handleAuthError(response, responseEntity);
                reportNetCall(responseEntity.getErrorCode());
                // 判断是否需要重试，返回true会进行重试，返回false表示完成
                if (!isRetryableResponse(response, responseEntity)) {
                    // Errors that are not token-related return the response as it is.
                    return false;
                }
            } catch (JsonSyntaxException e) {
                LogUtil.error(TAG, "getErrorCode gson failed");
                return false;
            }
            // The only path that reports an expired token.
            return true;
        }
        return false;
    }

    public final void handleAuthError(okhttp3.Response response,
        ResponseEntity responseEntity) {
        if (response == null || responseEntity == null) {
            return;
        }
        // Only responses from a host contained in the cipher server setting are checked; this is a
        // substring match on the host name.
        if (RestAPIConfiguration.cipherServerUrl != null
            && RestAPIConfiguration.cipherServerUrl.contains(response.request().url()
            .host())) {
            if ("170013".equals(responseEntity.getErrorCode())) {
                CipherManager.getInstance().negotiateKeyAsync();
            }
        }
    }

    public final void reportNetCall(String errorCode) {
        HAUtil.reportEvent("020002001", "interNetCall", errorCode);
    }

    public final boolean isRetryableResponse(okhttp3.Response response,
        ResponseEntity responseEntity) {
        // 这些错误码需要刷新token后重试
        if ("11205".equals(responseEntity.getErrorCode()) || "100022".equals(
            responseEntity.getErrorCode()) || "100011".equals(
            responseEntity.getErrorCode()) || "100012".equals(
            responseEntity.getErrorCode()) || "102".equals(
            responseEntity.getErrorCode())) {
            // These five codes trigger a token refresh from any host.
            return true;
        }

        // Code "6" is retryable only when the request host appears in the retry server setting.
        if ("6".equals(responseEntity.getErrorCode())
            && RestAPIConfiguration.retryServerUrl != null
            && RestAPIConfiguration.retryServerUrl.contains(
            response.request().url().host())) {
            return true;
        }
        return false;
    }

    public final boolean hasContentEncoding(Headers headers) {
        // 如果返回不是"identity"，响应体可能已被压缩，这里不做解析
        String contentEncoding = headers.get("Content-Encoding");
        // Examples: no header gives false, "IDENTITY" gives false because case is ignored, "gzip"
        // gives true.
        return contentEncoding != null && !contentEncoding
            .equalsIgnoreCase("identity");
    }

    public final void logRequest(Request request) {
        if (request == null) {
            LogUtil.warn(TAG, "null request");
            return;
        }
        HttpUrl httpUrl = request.url();
        if (httpUrl != null) {
            String host = httpUrl.host();
            // 先将host替换为*，再对url脱敏
            String logUrl = httpUrl.toString();
            if (host != null) {
                // Every occurrence of the host string is replaced, including any copy of it in the
                // path or query.
                logUrl = logUrl.replace(host, "*");
            }
            LogUtil.info(restApiTag, "--> " + request.method() + " "
                + SecurityUtil.maskSensitive(logUrl));
        }
        // The keyId header is logged under the label appId.
        String appId = request.header("keyId");
        if (appId != null) {
            LogUtil.info(restApiTag, "appId: " + SecurityUtil.maskSensitive(appId));
        }

        // 先读uid，没有则读x-user-id
        String userIdName = "uid";
        String userId = request.header("uid");
        // Falls back to x-user-id only when uid is absent; the label logged names whichever header
        // was found.
        if (userId == null) {
            userIdName = "x-user-id";
            userId = request.header("x-user-id");
        }
        if (userId != null) {
            LogUtil.info(restApiTag, userIdName + ": " + SecurityUtil.maskUserId(userId));
        }
        // 追踪traceId
        String traceId = request.header("traceid");
        if (traceId != null) {
            // The trace id is logged unmasked so requests can be matched with server logs.
            LogUtil.info(restApiTag, "traceid"
                + ": " + traceId);
        }
    }
}
