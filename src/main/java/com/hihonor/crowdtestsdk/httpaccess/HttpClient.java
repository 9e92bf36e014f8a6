package com.hihonor.crowdtestsdk.httpaccess;

import android.content.Context;
import android.os.Handler;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;

import java.util.Map;

/**
 * Requests of the crowdtest pages to their server, through {@link HttpUtils}, tried again when an
 * answer does not come back OK.
 */
public final class HttpClient {
    private static final int MAX_TRIES = 3;

    private static final HttpClient INSTANCE = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    /** GET, tried up to three times until the server answers 200; the last answer is returned. */
    public HttpResult getDataWithRetry(String url) {
        return getDataWithRetry(url, null);
    }

    /** GET with the given headers, tried like {@link #getDataWithRetry(String)}. */
    public HttpResult getDataWithRetry(String url, Map<String, String> headInfo) {
        HttpResult result = null;
        for (int i = 0; i < MAX_TRIES; i++) {
            result = headInfo == null ? HttpUtils.getInstance().getData(url)
                    : HttpUtils.getInstance().getData(url, headInfo);
            if (result != null && result.isResponseOK()) {
                break;
            }
            L.i("BETACLUB_SDK_ALL", "[HttpClient.getDataWithRetry]try " + (i + 1) + " failed");
        }
        return result;
    }

    /** POST, tried up to three times until the server answers 200; the last answer is returned. */
    public HttpResult postDataWithRetry(String url, Object param, Map<String, String> headInfo) {
        HttpResult result = null;
        for (int i = 0; i < MAX_TRIES; i++) {
            result = HttpUtils.getInstance().postData(url, param, headInfo);
            if (result != null && result.isResponseOK()) {
                break;
            }
            L.i("BETACLUB_SDK_ALL", "[HttpClient.postDataWithRetry]try " + (i + 1) + " failed");
        }
        return result;
    }

    /** POST, tried again only when the request timed out (the server may not have seen it). */
    public HttpResult postDataWithRetryOnly(String url, Object param, Map<String, String> headInfo) {
        HttpResult result = null;
        for (int i = 0; i < MAX_TRIES; i++) {
            result = HttpUtils.getInstance().postData(url, param, headInfo);
            if (result == null || result.statusCode != HttpUtils.REQUEST_TIME_OUT_CODE) {
                break;
            }
        }
        return result;
    }

    /** Downloads to the path; progress and end go to the handler (HttpUtils.GET_FILE_*). */
    public void getFile(String url, String filePath, Handler handler) {
        HttpUtils.getInstance().getFile(url, filePath, handler);
    }
}
