/*
 * An OkHttp interceptor that logs each request with masked identifiers, sends it, and checks the
 * JSON body of the response for token-expiry error codes. When one is found, it gets a fresh
 * access token under a class-wide lock and resends the request once with updated Authorization and
 * access-token headers; otherwise the first response is returned. The token comes from the stored
 * account when that already differs from the token the request carried. Otherwise it triggers an
 * account sync and waits up to 15 seconds for a listener to report a changed token. The response
 * check also routes a device-cloud key error to the app error handler.
 */
package com.hihonor.magichome.account.net.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.net.bean.CommonResponseEntity;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Token拦截器
 */
public class TokenInterceptor implements Interceptor {

    private static final String TAG = "TokenInterceptor";

    /**
     * The default charset for decoding response bodies when Content-Type declares none.
     */
    public static final Charset charset = StandardCharsets.UTF_8;

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);

        // The first attempt always goes out with the original request. Its body is only peeked at
        // by isTokenExpired, so the caller can still read it when no retry happens.
        Response response = chain.proceed(request);
        if (isTokenExpired(response)) {
            LogUtil.logWarn(TAG, "at expired");
            String newToken;
            // Locking on the class rather than the instance makes concurrent expired requests on
            // all interceptor instances refresh one at a time, so later ones can find the stored
            // token already changed in syncToken.
            synchronized (TokenInterceptor.class) {
                newToken = syncToken(chain.request());
            }
            // A null or empty token means none could be obtained, and the original expired
            // response is returned.
            if (!TextUtils.isEmpty(newToken)) {
                // 更新access-token header值
                Request newRequest = chain.request().newBuilder()
                        .header("Authorization", "Bearer " + newToken)
                        .header("access-token", newToken)
                        .build();
                // Only one retry is made: the retried response goes back without another expiry
                // check.
                return chain.proceed(newRequest);
            } else {
                LogUtil.logInfo(TAG, "newToken null");
            }
        }
        return response;
    }

    private void logRequest(Request request) {
        if (request == null) {
            LogUtil.logWarn(TAG, "null request");
            return;
        }
        HttpUrl url = request.url();
        String host = url.host();
        String urlString = url.toString();
        if (!TextUtils.isEmpty(host)) {
            urlString = urlString.replace(host, "*");
        }
        LogUtil.logDebug("RestAPIManager", "--> " + request.method() + " " + urlString);

        String appId = request.header("keyId");
        if (appId != null) {
            LogUtil.logInfo("RestAPIManager", "appId: " + SecurityUtil.maskLeadingSixtyPercent(appId));
        }

        // uid takes precedence, and x-user-id is logged only when uid is absent. The log label
        // names whichever header was used.
        String userIdKey = "uid";
        String userId = request.header("uid");
        if (userId == null) {
            userId = request.header("x-user-id");
            userIdKey = "x-user-id";
        }
        if (userId != null) {
            LogUtil.logInfo("RestAPIManager", userIdKey + ": " + SecurityUtil.maskEdges(userId));
        }

        String traceId = request.header("traceid");
        if (traceId != null) {
            LogUtil.logInfo("RestAPIManager", "traceid: " + traceId);
        }

        // Reads the shared pool from RetrofitServiceManager to log its total and idle connection
        // counts for each request.
        ConnectionPool connectionPool = RetrofitServiceManager.sharedConnectionPool.get();
        LogUtil.logInfo("RestAPIManager", "connect count: "
                + connectionPool.connectionCount()
                + " idle:" + connectionPool.idleConnectionCount());
    }

    private boolean isTokenExpired(Response response) {
        if (response == null) {
            LogUtil.logWarn(TAG, "getErrorCode response is null");
            return false;
        }
        LogUtil.logInfo("RestAPIManager",
                "<-- http status: " + response.code() + " " + response.message());
        ResponseBody responseBody = response.body();
        if (null == responseBody) {
            LogUtil.logWarn(TAG, "getErrorCode responseBody is null");
            return false;
        }
        // contentLength is -1 when the size is unknown, so only an exact 0 skips parsing below.
        long contentLength = responseBody.contentLength();

        // Bodies with any Content-Encoding other than identity are not decoded, so such responses
        // are never treated as expired.
        if (!hasContentEncoding(response.headers())) {
            BufferedSource source = responseBody.source();
            try {
                // Loading the whole body into the source's buffer lets it be read here while the
                // downstream reader still gets every byte.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                LogUtil.logError(TAG, "getErrorCode request source failed");
                return false;
            }
            Buffer buffer = source.getBuffer();

            Charset charSet = charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // Uses the charset declared in Content-Type if there is one; an unsupported
                    // charset ends the check with false.
                    charSet = contentType.charset(charSet);
                } catch (UnsupportedCharsetException e) {
                    return false;
                }
            }
            if (contentLength != 0 && charSet != null) {
                // Clone the existing buffer is okay, and will not affect the external logic.
                String responseBodyStr = buffer.clone().readString(charSet);
                if (TextUtils.isEmpty(responseBodyStr)) {
                    LogUtil.logWarn(TAG, "getErrorCode readString failed");
                    return false;
                }
                try {
                    // Parses the body into a raw CommonResponseEntity. Only its code, message and
                    // error fields are read, so the type of the data payload does not matter.
                    CommonResponseEntity<?> responseEntity = GsonUtil.fromJson5(responseBodyStr, CommonResponseEntity.class);
                    if (null == responseEntity) {
                        LogUtil.logWarn(TAG, "getErrorCode responseEntity is null");
                        return false;
                    }
                    String errorCode = responseEntity.getErrorCode();
                    if (!TextUtils.isEmpty(errorCode)) {
                        LogUtil.logInfo("RestAPIManager",
                                "<-- errorCode: ", errorCode, ", errorDesc: ", responseEntity.getErrorDesc());
                    } else {
                        LogUtil.logInfo("RestAPIManager",
                                "<-- code: ", responseEntity.getCode(),
                                ", message: ", responseEntity.getMessage());
                    }
                    // The device-cloud key check runs for every parsed body, before and
                    // independent of the expiry decision.
                    handleDeviceCloudError(response, responseEntity);
                    return isRetryableError(response, responseEntity);
                } catch (JsonSyntaxException e) {
                    LogUtil.logError(TAG, "getErrorCode gson failed");
                }
            }
        }
        return false;
    }

    private String syncToken(Request request) {
        // 获取最新AccessToken
        HonorAccountInfo accountInfo = AccountService.inst().getAccountInfo();
        if (null == accountInfo) {
            LogUtil.logInfo(TAG, "syncToken: accountInfo is null");
            return null;
        }
        // When the stored token differs from the one the request carried, the stored token is
        // returned directly. Only when they match is a new token fetched.
        String newAtToken = accountInfo.getAccessToken();
        //获取实际的access-token值
        String headerToken = request.header("access-token");
        // The access-token header wins. Otherwise the Authorization value is used with its Bearer
        // prefix removed, so "Bearer abc" gives "abc".
        if (TextUtils.isEmpty(headerToken)) {
            headerToken = request.header("Authorization");
            if (headerToken != null) {
                headerToken = headerToken.replace("Bearer ", "");
            }
        }
        LogUtil.logDebug(TAG, "syncToken: expireToken：");
        LogUtil.logInfo(TAG, "sync hashCode ：" + hashCode());
        // If the request carried no token header, headerToken is null, and any non-null stored
        // token counts as different and is returned.
        if (!TextUtils.equals(headerToken, newAtToken)) {
            LogUtil.logDebug(TAG, "syncToken: get enable token：");
            LogUtil.logInfo(TAG, "syncToken: get enable token：");
            return newAtToken;
        }
        LogUtil.logDebug(TAG, "syncToken: start get token：");

        LogUtil.logInfo(TAG, "syncToken: start get token：");
        String token = fetchNewToken(newAtToken);
        LogUtil.logDebug(TAG, "syncToken: get new token：");
        LogUtil.logInfo(TAG, "syncToken: get new token：");
        return token;
    }

    private String fetchNewToken(String originToken) {
        // The reference starts at originToken, so if the sync times out or errors, this method
        // returns the old token and the caller retries with it.
        AtomicReference<String> newTokenRef = new AtomicReference<>(originToken);
        // blockingSubscribe blocks the calling thread, while it still holds the class lock, until
        // the listener emits, fails, or 15 seconds pass.
        Single.<String>create(emitter -> requestNewToken(originToken, emitter))
                .timeout(15, TimeUnit.SECONDS)
                .blockingSubscribe(newTokenRef::set, TokenInterceptor::logTokenError);
        return newTokenRef.get();
    }

    private void requestNewToken(String originToken, SingleEmitter<String> emitter) throws Throwable {
        // Callbacks that still report originToken are ignored, so the Single keeps waiting for a
        // real change. On success the listener unregisters itself before emitting.
        final HonorAccountChangeListener listener = new HonorAccountChangeListener() {
            @Override
            public void onAccountChanged(HonorAccountInfo accountInfo, boolean isLogin) {
                // A null account, an empty token or a logout callback fails the Single, which
                // fetchNewToken logs while keeping originToken.
                if (accountInfo == null
                        || TextUtils.isEmpty(accountInfo.getAccessToken())
                        || !isLogin) {
                    IllegalStateException exception = new IllegalStateException(
                            "getNewAccessToken isTokenEmpty or no login");
                    emitter.onError(exception);
                    return;
                }
                String accessToken = accountInfo.getAccessToken();
                if (TextUtils.equals(originToken, accessToken)) {
                    LogUtil.logInfo(TAG, "getNewAccessToken originToken equal newToken.");
                    return;
                }
                LogUtil.logInfo(TAG, "getNewAccessToken success.");
                Server.accountService.get().unregisterListener(this);
                emitter.onSuccess(accountInfo.getAccessToken());
            }
        };
        // The listener is registered before the sync is started, so a change notified during the
        // sync reaches it.
        Server.accountService.get().registerListener(listener);
        // The sync runs on the io scheduler. Its own completion is only logged; the new token
        // arrives through the listener.
        Server.accountService.get().syncAccount(false, true)
                .subscribeOn(Schedulers.io())
                .subscribe(TokenInterceptor::logSubscribeEnd, TokenInterceptor::logSubscribeError);
    }

    private static void logTokenError(Throwable tr) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "getNewAccessToken throwable.", tr);
    }

    private static void logSubscribeEnd() throws Throwable {
        LogUtil.logInfo(TAG, "getNewAccessToken subscribe: end");
    }

    private static void logSubscribeError(Throwable tr) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "getNewAccessToken subscribe: throwable ", tr);
    }

    /**
     * 错误是否可重试（token失效）
     *
     * @param response        response
     * @param responseEntity  response.body()对象
     * @return boolean
     */
    private boolean isRetryableError(Response response, CommonResponseEntity<?> responseEntity) {
        // These errorCode values count as an expired token whatever host the request went to.
        boolean isTokenExpired = "11205".equals(responseEntity.getErrorCode())
                || "100022".equals(responseEntity.getErrorCode())
                || "100011".equals(responseEntity.getErrorCode())
                || "100012".equals(responseEntity.getErrorCode())
                || "102".equals(responseEntity.getErrorCode());
        if (isTokenExpired) {
            return true;
        }

        String discoverCloudBaseUrl = GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDiscoverCloudBaseUrl);
        boolean isDiscoverCloudAtInvalid = ("6".equals(responseEntity.getErrorCode())
                || "6".equals(responseEntity.getCode()))
                && (discoverCloudBaseUrl != null
                && discoverCloudBaseUrl.contains(response.request().url().host()));
        return isDiscoverCloudAtInvalid;
    }

    private boolean hasContentEncoding(Headers headers) {
        String encoding = headers.get("Content-Encoding");
        // A missing header or "identity" means the body is plain; any other value, such as gzip,
        // counts as encoded.
        return encoding != null && !encoding.equalsIgnoreCase("identity");
    }

    private void handleDeviceCloudError(Response response, CommonResponseEntity<?> responseEntity) {
        if (response == null || responseEntity == null) {
            return;
        }
        String url = GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getDevCloudBaseurl);
        if (url == null) {
            return;
        }
        boolean isDeviceCloud;
        try {
            String deviceCloudHost = new URL(url).getHost();
            if (TextUtils.isEmpty(deviceCloudHost)) {
                return;
            }
            // Unlike the substring test in isRetryableError, this compares the parsed device-cloud
            // host exactly with the request host.
            isDeviceCloud = TextUtils.equals(deviceCloudHost, response.request().url().host());
        } catch (Exception e) {
            LogUtil.logError(
                    TAG,
                    "handleDeviceCloudErr return,because exception:"
                            + e.getMessage());
            return;
        }
        if (!isDeviceCloud) {
            return;
        }

        // Only errorCode is checked, and only for device-cloud responses. The response is still
        // returned as normal afterwards.
        if ("170013".equals(responseEntity.getErrorCode())) {
            LogUtil.logInfo(TAG, "handleDeviceCloudErr: handleDeviceCloudKeyIdInvalid");
            Server.errorHandler.get().handleDeviceCloudKeyIdInvalid();
        }
    }
}
