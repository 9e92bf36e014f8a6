/*
 * Sends account-server requests over HTTP and turns each outcome into codes stored on the Request2
 * object. sendRequestSync drives the flow: it checks the attempt counter, executeRequest sends and
 * screens the response, and parseResponse branches on the HTTP status. On success,
 * handleResponseOk may renew the session through a ServiceTokenAuthRequest and resend the original
 * request. Retries are recursive calls back into sendRequestSync that carry the attempt counter,
 * and the chain ends once that counter reaches 3. sendRequestAsync runs the same flow on a shared
 * pool, and the static isTgcFromSessionExpired flag is shared by all requests.
 */
package com.hihonor.honorid.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cloudservice.ipc.sdk.core.log.HnLogger2;
import cloudservice.ipc.common.request.state.RequestStateStore;

import com.hihonor.honorid.account.AccountManager2;
import com.hihonor.honorid.account.SiteHelper;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.exception.TokenInvalidatedException;
import com.hihonor.honorid.network.http.request.impl.GlobalRequest;
import com.hihonor.honorid.network.http.request.impl.LoginRequest2;
import com.hihonor.honorid.network.http.request.impl.ServiceTokenAuthRequest;
import com.hihonor.honorid.util.CommonUtil;
import com.hihonor.honorid.util.GlobalFileUtil;
import com.hihonor.honorid.util.NetworkUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Headers;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParserException;

/**
 * @ClassName: RequestManager2
 * @Description:处理请求和应答。
 */
public class RequestManager2 {
    private static final String TAG = "RequestManager";

    /**
     * 异步请求线程池，多线程请求，最多十二个线程。
     */
    public static final Executor threadPool = Executors.newFixedThreadPool(12);

    /**
     * getNewSession sets this before sending its ServiceTokenAuthRequest, and handleResponseOk
     * clears it on the next successful auth response, so that one response still goes through
     * autoCheck. Because it is static, one flag serves every request and thread.
     */
    public static boolean isTgcFromSessionExpired;

    /**
     * 请求SDK 后台 对外提供请求接口。
	 *
     * @param context 上下文。
     * @param request 请求对象。
     * @param appId   应用标识。
	 * @return 请求结果。
     */
    public static Bundle sendRequestForBundle(Context context, Request2 request, String appId) {
        // The attempt counter starts at 3 minus the request's try times and counts up, and
        // sendRequestSync stops once it reaches 3. For example, 3 try times start at 0 and allow
        // sends at counters 0, 1 and 2, while 0 try times start at 3 and send nothing.
        sendRequestSync(context, request, appId, 3 - request.getTryTimes(), 0, 0,
            false);
        Bundle bundle = request.getResultBundle();

        // If success, put the response into the response bundle.
        if (200 == request.getResponseCode() && 0 == request.getResultCode()) {
            bundle.putAll(request.getResponseBundle());
        }
        return bundle;
    }

    /**
     * Reads the whole body as UTF-8 text; a null response or body yields an empty string, never
     * null.
     */
    public static String readResponseBody(Response response) throws IOException {
        if (response == null || response.body() == null) {
            return "";
        }
        return new String(response.body().bytes(), "UTF-8");
    }

    /**
     * Runs after a 200 response has been parsed, and an empty appId skips every check. Result
     * codes 70002015 or 70002016 throw TokenInvalidatedException, which sendRequestSync turns into
     * code 3000. Result code 70001101 resets the request, clears the stored session and calls
     * getNewSession, which authenticates again and resends with the same counters.
     */
    public static void autoCheck(Context context, Request2 request, String appId, int remainingRequestTimes,
        int startFromTimes, int retryTime, boolean onlyDownload) throws TokenInvalidatedException {
        HnLogger2.info(TAG, "autoCheck start.", true);
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        if (isTokenInvalidated(request)) {
            HnLogger2.info(TAG, "autoCheck start. isTokenOutOfDate", true);
            throw new TokenInvalidatedException("token is invalidated");
        } else if (isSidOutOfDate(request)) {
            HnLogger2.info(TAG, "autoCheck start. isSIDOutOfDate", true);
            prepareRequest(context, request);
            HnLogger2.info(TAG, "user session is out of date.", true);
            AccountManager2.getInstance(context).clearSession();
            getNewSession(context, appId, request, remainingRequestTimes, startFromTimes, retryTime, onlyDownload);
        }
    }

    /**
     * Fills in a site id from SiteHelper when the request's site id is 0 or negative, then returns
     * at once; the send and the Handler reply happen on threadPool.
     */
    public static void sendRequestAsync(final Context context, final Request2 request, final String appId,
        final Handler handler) {
        String requestName = CommonUtil.toLogString(request.getRequestName());
        HnLogger2.info(TAG, "Start sendRequestAsyn, request name is:" + requestName, true);
        if (request.getSiteId() <= 0) {
            HnLogger2.info(TAG, "Invalid siteID, start setGlobalSiteId.", true);
            request.setGlobalSiteId(context, SiteHelper.getSiteId(context, appId));
        }

        Runnable firstRunnable = new RequestThread(context, request, handler, appId);
        threadPool.execute(firstRunnable);
    }

    /**
     * Needs a stored account with a non-empty service token, or it throws before any network call.
     * It sends a ServiceTokenAuthRequest with fresh counters (0, 0) and copies its HTTP code onto
     * the original request, mapping a 200 with auth result 70002015 or 70002016 to 3000. The
     * original request is resent only when the auth result is 0 and its own response bundle holds
     * responseCode 200.
     */
    public static void getNewSession(Context context, String appId, Request2 request, int remainingRequestTimes,
        int startFromTimes, int retryTime, boolean onlyDownload) throws TokenInvalidatedException {
        HnLogger2.info(TAG, "getNewSession start.", true);
        String userId = "";
        String st = "";
        String deviceId = "";
        String userIdHash = "";
        HonorAccount honorAccount = AccountManager2.getInstance(context).getHonorAccount();
        if (honorAccount != null) {
            st = honorAccount.getServiceToken();
            userId = honorAccount.getUserId();
            userIdHash = honorAccount.getUserIdHash();
            deviceId = honorAccount.getDeviceId();
        }
        if (TextUtils.isEmpty(st)) {
            HnLogger2.info(TAG, "getNewSession end = TokenInvalidatedException", true);
            throw new TokenInvalidatedException("token is null");
        }
        // Set before sending so that handleResponseOk also runs autoCheck on this auth request's
        // response.
        setIsTgcFromSessionExpired(true);

        int siteId = SiteHelper.getSiteId(context, appId);
        Request2 authRequest =
            new ServiceTokenAuthRequest(context, userId, st, siteId, userIdHash, deviceId);
        sendRequestSync(context, authRequest, appId, 0, 0, retryTime, onlyDownload);

        request.setResponseCode(authRequest.getResponseCode());
        // Update current requestCode.
        if (200 == authRequest.getResponseCode() && (70002016 == authRequest.getResultCode()
            || 70002015 == authRequest.getResultCode())) {
            request.setResponseCode(3000);
        }

        // 向服务器再次请求服务时使用
        if (200 == request.getResponseBundle().getInt("responseCode")
            && 0 == authRequest.getResultCode()) {
            handleRequestAgain(context, request, appId, remainingRequestTimes, startFromTimes, retryTime, onlyDownload);
        }
        HnLogger2.info(TAG, "getNewSession end", true);
    }

    /**
     * 再次认证服务
     */
    public static void retryServiceTokenAuth(Request2 request, int remainingTimes, Context context, String appId,
        int startFromTimes, int retryTime, boolean onlyDownload) throws TokenInvalidatedException {
        HnLogger2.info(TAG, "doAnotherSTAuthRequest start.", true);
        ServiceTokenAuthRequest serviceTokenAuthRequest = (ServiceTokenAuthRequest) request;

        // 在request入参中允许重试
        if (serviceTokenAuthRequest.isRetryEnabled() && (retryTime < 1)) {
            // Resets the transaction and stored state, then saves the account from this response
            // before dropping the session and requesting a new one.
            prepareRequest(context, request);
            updateHnAccount(request, context);
            AccountManager2.getInstance(context).clearSession();
            getNewSession(context, appId, request, startFromTimes, remainingTimes, retryTime + 1, true);
        }
    }

    /**
     * Stores the code as both response code and result code, with the exception's simple name as
     * the result message.
     */
    public static void handleError(Request2 request, int remainingRequestTimes, String exceptionName,
        int resultCode) {
        HnLogger2.error(TAG, exceptionName, true);
        request.setResponseCode(resultCode);
        request.setResult(remainingRequestTimes, resultCode, exceptionName);
    }

    /**
     * Same as handleError, except the result message is the given text, such as the exception's
     * message.
     */
    public static void handleErrorWithMessage(Request2 request, int remainingRequestTimes,
        String exceptionName, int resultCode, String message) {
        HnLogger2.error(TAG, exceptionName, true);
        request.setResponseCode(resultCode);
        request.setResult(remainingRequestTimes, resultCode, message);
    }

    /**
     * The request must be a ServiceTokenAuthRequest or the cast throws; the account is saved from
     * that request's own response bundle.
     */
    public static void updateHnAccount(Request2 request, Context context) {
        HnLogger2.info(TAG, "updateHnAccount start.", true);
        ServiceTokenAuthRequest serviceTokenRequest = (ServiceTokenAuthRequest) request;
        boolean isSaveOk = serviceTokenRequest.saveAccount(serviceTokenRequest.getResponseBundle(), context);
        if (isSaveOk) {
            HnLogger2.info(TAG, "HonorAccount save:" + isSaveOk, true);
        }
    }

    /**
     * Registers a throttling rule from the 429 headers, passing missing values on as null. Nothing
     * is resent, so the request keeps the 429 set by executeRequest.
     */
    public static void handleTooManyRequests(Headers headers) {
        if (headers == null) {
            return;
        }
        ThrottleManager.getInstance().addThrottlingStrategy(headers.get("Client-Id"), headers.get("PKG"),
            headers.get("INTERFACE"), headers.get("Limit-Time"));
    }

    /**
     * On 200 the body is parsed as URL form or XML depending on request type, a session cookie is
     * stored, and the session and token checks run. A 307 follows the redirect and a 429 records
     * throttling. Any other status records its code and resends. Here realRequestCount carries the
     * next attempt counter and requestCode is the value sendRequestSync passed as
     * realRequestCount.
     */
    public static void parseResponse(Response response, Request2 request, int requestCode, int statusCode,
        Context context, String appId, int realRequestCount, Headers headers, String xmlContent, int retryTime,
        boolean onlyDownload) throws TokenInvalidatedException, IOException, XmlPullParserException {
        String sessionCookie = "";
        if (200 == statusCode) {
            if (xmlContent != null) {
                HnLogger2.info(TAG, "parse response start", true);

                if (Request2.RequestType.URLType.equals(request.getRequestType())) {
                    request.parseUrlResponse(xmlContent);
                } else {
                    request.parseXmlResponse(xmlContent);
                }
                request.setResult(requestCode, 200, "");
                HnLogger2.info(TAG, "parse response end", true);

                // In multi-cookie mode the last Set-Cookie value containing JSESSIONID wins;
                // otherwise headers.get returns the last Set-Cookie value, or null when there is
                // none.
                if (CommonUtil.isMultiCookieEnabled(context)) {
                    for (String cookie : headers.values("Set-Cookie")) {
                        if (cookie.contains("JSESSIONID")) {
                            sessionCookie = cookie;
                        }
                    }
                } else if (headers != null) {
                    sessionCookie = headers.get("Set-Cookie");
                }
                saveSessionCookie(context, request, sessionCookie);
                handleResponseOk(request, requestCode, context, appId, realRequestCount, retryTime, onlyDownload);
            }
        } else if (307 == statusCode) {
            handleRedirect(response, request, requestCode, context, appId, realRequestCount, retryTime,
                onlyDownload);
        } else if (429 == statusCode) {
            handleTooManyRequests(headers);
        } else {
            request.setResult(requestCode, statusCode, "other code");
            // Starting from counter 0, three responses with an unlisted status give three sends at
            // counters 0, 1 and 2. The fourth call stops at counter 3.
            sendRequestSync(context, request, appId, realRequestCount, requestCode, retryTime, onlyDownload);
        }
    }

    /**
     * Records 307 first, so a missing or empty Location leaves that result. Otherwise the URL is
     * replaced and the request is resent with the next attempt counter, so redirects count toward
     * the limit of 3.
     */
    public static void handleRedirect(Response response, Request2 request, int requestCode,
        Context context, String appId, int realRequestCount, int retryTime, boolean onlyDownload) {
        request.setResult(requestCode, 307, "SC_TEMPORARY_REDIRECT");
        String location = response.headers() == null ? "" : response.headers().get("location");
        if (!TextUtils.isEmpty(location)) {
            request.setUrl(location);
            // 当有Location字段时直接重定向到该地址继续请求
            sendRequestSync(context, request, appId, realRequestCount, requestCode, retryTime, onlyDownload);
        }
    }

    /**
     * Synchronized so that writers on different pool threads are serialized.
     */
    public static synchronized void setIsTgcFromSessionExpired(boolean isTgcFromSessionExpired) {
        RequestManager2.isTgcFromSessionExpired = isTgcFromSessionExpired;
    }

    // 判断是否下载global文件。
    public static boolean shouldDownloadGlobal(Context context, Request2 request) {
        // True only when GlobalFileUtil reports a download is needed and the request is neither a
        // LoginRequest2 nor a GlobalRequest.
        if (!GlobalFileUtil.isGlobalDownloadNeeded(context)) {
            return false;
        }
        if (!(request instanceof LoginRequest2) && !(request instanceof GlobalRequest)) {
            HnLogger2.info(TAG, "should download global.", true);
            return true;
        }
        return false;
    }

    /**
     * The remainingRequestTimes value is the attempt counter, which counts up. At 2 it first tries
     * a global-file refresh, which may resend on its own, and still returns true so the caller
     * sends as well. At 3 or more it returns false and the chain ends; below 2 it returns true.
     */
    public static boolean shouldRetryRequest(Context context, Request2 request, String appId,
        int remainingRequestTimes, int startFromTimes, boolean onlyDownload) {
        // 下载global文件
        if (remainingRequestTimes == 2) {
            HnLogger2.info(TAG, "Will check and download global file.", true);
            downloadGlobalAndRetry(context, request, appId, remainingRequestTimes, startFromTimes, onlyDownload);
            return true;
        } else if (remainingRequestTimes >= 3) {
            HnLogger2.info(TAG, "exceed max request try time", true);
            return false;
        }

        return true;
    }

    /**
     * Result code 70001101 is the one autoCheck treats as an expired session.
     */
    public static boolean isSidOutOfDate(Request2 request) {
        return 70001101 == request.getResultCode();
    }

    /**
     * Throttling is checked by this app's package name and the URL path alone, with an empty
     * client id. An empty or malformed URL is checked with an empty path.
     */
    public static boolean isThrottled(String url, Context context) {
        String pkg = (context == null) ? "" : context.getPackageName();
        String hostPath = "";
        try {
            if (!TextUtils.isEmpty(url)) {
                hostPath = new URL(url).getPath();
            }
        } catch (MalformedURLException e) {
            HnLogger2.error(TAG, "throttleCheck->MalformedURLException", true);
        }
        return ThrottleManager.getInstance().shouldThrottle("", pkg, hostPath);
    }

    public static boolean isHostMatchingSite(String initialHost, String currentSiteDomain) {
        if (TextUtils.isEmpty(currentSiteDomain)) {
            // 没有domain时按照site无误处理。
            HnLogger2.info(TAG, "siteDomain is null.", true);
            return true;
        }
        if (TextUtils.isEmpty(initialHost)) {
            HnLogger2.info(TAG, "hostUrl is null.", true);
            return false;
        }
        String currentSiteUrl = "";
        boolean isSessionOutOfDate = false;
        try {
            URL initialHostUrl = new URL(initialHost);
            currentSiteUrl = "https://" + currentSiteDomain + "/AccountServer";
            URL currentSiteUrlObj = new URL(currentSiteUrl);
            if (initialHostUrl.getHost().equals(currentSiteUrlObj.getHost())
                && initialHostUrl.getPort() == currentSiteUrlObj.getPort()) {
                isSessionOutOfDate = true;
            }
        } catch (MalformedURLException e) {
            HnLogger2.error(TAG, "host utl exception:" + e.getClass().getSimpleName(), true);
        }
        HnLogger2.info(TAG, "result:" + isSessionOutOfDate, true);
        HnLogger2.info(TAG, "init hostUrl:" + initialHost, false);
        HnLogger2.info(TAG, "siteDomain:" + currentSiteDomain, false);
        return isSessionOutOfDate;
    }

    /**
     * Skipped for a GlobalRequest and for response code 1007, the code executeRequest sets when no
     * network is available. Otherwise the request gets a fresh reset transaction id, and its state
     * is cleared in RequestStateStore and on the object.
     */
    public static void prepareRequest(Context context, Request2 request) {
        if (!(request instanceof GlobalRequest) && (1007 != request.getResponseCode())) {
            request.setResetTransactionId(CommonUtil.createTransactionId());
            RequestStateStore.clear(request.getStateKey(context), context);
            request.resetState();
        }
    }

    /**
     * A cookie is stored only after result code 0 and only for a ServiceTokenAuthRequest with a
     * non-empty device id, keyed by that id; in every other case it is dropped.
     */
    public static void saveSessionCookie(Context context, Request2 request, String sessionCookie) {
        if (!TextUtils.isEmpty(sessionCookie) && (0 == request.getResultCode())) {
            String deviceId = null;
            if (request instanceof ServiceTokenAuthRequest) {
                deviceId = ((ServiceTokenAuthRequest) request).getDeviceId();
            }
            if (!TextUtils.isEmpty(deviceId)) {
                AccountManager2.getInstance(context).saveCookie(deviceId, sessionCookie);
            }
        }
    }

    public static void handleRequestAgain(Context context, Request2 request, String appId,
        int remainingRequestTimes, int startFromTimes, int retryTime, boolean onlyDownload) {
        HnLogger2.info(TAG, "handleRequestAgain start.", true);
        String currentSiteDomain = "";
        HonorAccount honorAccount = AccountManager2.getInstance(context).getHonorAccount();
        if (honorAccount != null) {
            currentSiteDomain = honorAccount.getSiteDomain();
            if (!isHostMatchingSite(request.getUrl(context), currentSiteDomain)) {
                StringBuilder sb = new StringBuilder();
                sb.append("https://")
                    .append(currentSiteDomain)
                    .append("/AccountServer")
                    .append(request.getRequestPath());
                request.setUrl(sb.toString());
                request.setSiteDomain(currentSiteDomain);
            }
        }
        sendRequestSync(context, request, appId, remainingRequestTimes, startFromTimes, retryTime, onlyDownload);
    }

    /**
     * A resend happens only if the download reports an update; it keeps the attempt counter, uses
     * realRequestCount 0 and re-applies the request's site id first. An IOException is logged and
     * nothing is resent.
     */
    public static void downloadGlobalAndRetry(Context context, Request2 request, String appId,
        int remainingRequestTimes, int startFromTimes, boolean onlyDownload) {
        // 判断是否需要下载global文件，登录请求和全局文件请求除外。
        if (shouldDownloadGlobal(context, request)) {
            HnLogger2.info(TAG, "Download global from sendRequestSyn.", true);
            try {
                boolean isGlobalUpdate = GlobalFileUtil.downloadGlobal(context, null);
                if (isGlobalUpdate) {
                    HnLogger2.info(TAG, "Start to request again after refresh global.", true);
                    int siteId = request.getSiteId();
                    request.setGlobalSiteId(context, siteId);
                    sendRequestSync(context, request, appId, remainingRequestTimes, 0, startFromTimes, onlyDownload);
                }
            } catch (IOException e) {
                HnLogger2.error(TAG, "IOException when download global.", true);
            }
        }
    }

    /**
     * For a ServiceTokenAuthRequest, the single allowed auth retry is tried first. The account is
     * then saved if the response requires it and either onlyDownload is false or this is the retry
     * pass (retryTime 1). Other requests always go through autoCheck, while an auth request does
     * so only once after getNewSession has set isTgcFromSessionExpired.
     */
    public static void handleResponseOk(Request2 request, int requestCode, Context context,
        String appId, int realRequestCount, int retryTime, boolean onlyDownload)
        throws TokenInvalidatedException {
        HnLogger2.info(TAG, "handleResponseOK ==", true);
        // 首先check是否authRequest
        boolean isInstanceofServiceTokenAuthRequest = request instanceof ServiceTokenAuthRequest;
        if (isInstanceofServiceTokenAuthRequest) {
            HnLogger2.info(TAG, "handleResponseOK instanceof ServiceTokenAuthRequest ", true);
            retryServiceTokenAuth(request, requestCode, context, appId, realRequestCount, retryTime, onlyDownload);
            if (((ServiceTokenAuthRequest) request).isAccountUpdateRequired() && (!onlyDownload || retryTime == 1)) {
                updateHnAccount(request, context);
            }
        }
        if (!isInstanceofServiceTokenAuthRequest) {
            HnLogger2.info(TAG, "handleResponseOK not instanceof ServiceTokenAuthRequest ", true);
            autoCheck(context, request, appId, realRequestCount, requestCode, retryTime, onlyDownload);
        } else if (isTgcFromSessionExpired) {
            HnLogger2.info(TAG, "handleResponseOK isTGCFromSessionExpired ", true);
            setIsTgcFromSessionExpired(false);
            autoCheck(context, request, appId, realRequestCount, requestCode, retryTime, onlyDownload);
        }
    }

    public static boolean isTokenInvalidated(Request2 request) {
        // Result codes 70002015 and 70002016 are the pair getNewSession also maps to 3000.
        return 70002015 == request.getResultCode() || 70002016 == request.getResultCode();
    }

    /**
     * Returns true so that sendRequestSync stops at once, skipping its final prepareRequest, in
     * three cases: no network (1007), a throttled URL (429 with errorCode 56), or an HTML body
     * (1001). Otherwise it stores the HTTP status, hands off to parseResponse and returns false.
     * Errors from sending, reading or parsing propagate to sendRequestSync's handlers.
     */
    public static boolean executeRequest(Context context, Request2 request, String appId, int currentRequestCode,
        int realRequestCount, int retryTime, boolean onlyDownload)
        throws TokenInvalidatedException, IOException, XmlPullParserException {
        HnLogger2.info(TAG, "sendRequest", true);
        if (!NetworkUtil.isNetworkAvailable(context)) {
            HnLogger2.info(TAG, "networkIsAvaiable", true);
            request.setResponseCode(1007);
            return true;
        }

        String reqUrl = request.getUrl(context);
        HnLogger2.debug(TAG, "request url : " + reqUrl, false);

        // 判断当前是否在禁止请求时间内
        if (isThrottled(reqUrl, context)) {
            request.setResponseCode(429);
            request.errorCode = 56;
            request.errorDesc = "Throttling causes the access server return error";
            return true;
        }

        Response response = HttpUtil.sendRequest(context, request, appId);
        Headers headers = response.headers();
        int statusCode = response.code();
        HnLogger2.info(TAG, "HttpUtil.excute1 end = " + statusCode, true);

        String xmlContent = readResponseBody(response);
        HnLogger2.debug(TAG, "responseXMLContent : " + xmlContent, false);
        // An HTML page in place of the expected XML or URL-form body is reported as an encoding
        // error without parsing.
        if (!TextUtils.isEmpty(xmlContent) && xmlContent.contains("<html")) {
            request.setResponseCode(1001);
            request.setResult(realRequestCount, 1001,
                "UNSUPPORTED_ENCODING_EXCEPTION");
            HnLogger2.info(TAG, "sendRequest UNSUPPORTED_ENCODING_EXCEPTION", true);
            return true;
        }

        request.setResponseCode(statusCode);
        parseResponse(response, request, realRequestCount, statusCode, context, appId, currentRequestCode, headers,
            xmlContent, retryTime, onlyDownload);
        return false;
    }

    /**
     * Each call is one attempt. currentRequestCode is the attempt counter that shouldRetryRequest
     * checks and that is passed on plus one. realRequestCount is 0 on a first send, and any larger
     * value marks a resend, which resets the request state first. startFromTimes is carried
     * through as retryTime.
     */
    public static void sendRequestSync(Context context, Request2 request, String appId,
        int currentRequestCode, int realRequestCount, int startFromTimes, boolean onlyDownload) {
        HnLogger2.info(TAG, "sendRequestSyn: " + request.getClass().getSimpleName() + " -- startFromTimes: "
            + currentRequestCode, false);
        if (!shouldRetryRequest(context, request, appId, currentRequestCode, startFromTimes,
            onlyDownload)) {
            return;
        }

        int currentRealCount = currentRequestCode + 1;
        int currentRequestCodeIncrement = realRequestCount + 1;
        // For example, a first send passes 0, giving 1 with no reset, while a resend passes 1,
        // giving 2, which resets the request and sets the value back to 1.
        if (currentRequestCodeIncrement > 1) {
            prepareRequest(context, request);
            currentRequestCodeIncrement = 1;
        }
        HnLogger2.info(TAG, "startFromTimes1::=" + currentRealCount, true);
        // Each attempt gets a new transaction id.
        request.setTransactionId(CommonUtil.createTransactionId());
        try {
            boolean isRetryMet = executeRequest(context, request, appId, currentRealCount, currentRequestCodeIncrement,
                startFromTimes, onlyDownload);
            if (isRetryMet) {
                return;
            }
        } catch (SSLPeerUnverifiedException e) {
            HnLogger2.info(TAG, "exception::=" + e.getMessage(), true);
            handleError(request, currentRequestCodeIncrement, e.getClass().getSimpleName(),
                3008);
        } catch (UnsupportedEncodingException e) {
            HnLogger2.info(TAG, "exception::=" + e.getMessage(), true);
            handleError(request, currentRequestCodeIncrement, e.getClass().getSimpleName(),
                1001);
        } catch (IllegalArgumentException e) {
            HnLogger2.info(TAG, "exception::=" + e.getMessage(), true);
            handleError(request, currentRequestCodeIncrement, e.getClass().getSimpleName(),
                1002);
        } catch (IllegalStateException e) {
            HnLogger2.info(TAG, "exception::=" + e.getMessage(), true);
            handleError(request, currentRequestCodeIncrement, e.getClass().getSimpleName(),
                1003);
        } catch (IOException e) {
            HnLogger2.info(TAG, "exception::=" + e.getMessage(), true);
            // Records 1005 with the incoming realRequestCount, then resends with the next attempt
            // counter. The resend passes 1, so it resets the request state first, and the chain
            // ends at counter 3.
            handleError(request, realRequestCount, e.getClass().getSimpleName(),
                1005);
            sendRequestSync(context, request, appId, currentRealCount, currentRequestCodeIncrement, startFromTimes,
                onlyDownload);
        } catch (XmlPullParserException e) {
            HnLogger2.info(TAG, "exception::=" + e.getMessage(), true);
            handleError(request, currentRequestCodeIncrement, e.getClass().getSimpleName(),
                1006);
        } catch (TokenInvalidatedException e) {
            HnLogger2.info(TAG, "exception::=" + e.getMessage(), true);
            handleErrorWithMessage(request, currentRequestCodeIncrement,
                TokenInvalidatedException.class.getSimpleName(), 3000, e.getMessage());
        } catch (NullPointerException e) {
            HnLogger2.info(TAG, "exception::=" + e.getMessage(), true);
            handleErrorWithMessage(request, currentRequestCodeIncrement,
                e.getClass().getSimpleName(), 3001, e.getMessage());
        } catch (Exception e) {
            // Any other exception is only logged; the request keeps whatever codes were set before
            // it.
            HnLogger2.info(TAG, "exception::=" + e.getMessage(), true);
        }

        // Reached after a completed parse or any caught exception, so the request leaves with a
        // new reset transaction id and cleared state unless prepareRequest skips it.
        prepareRequest(context, request);
    }
}
