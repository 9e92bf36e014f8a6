package com.dorbebex.kidswatch.app.common.netowrk;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * One HTTP call for {@link NetworkHelper}: address, headers, query and form params or a JSON /
 * multipart body, the type the answer is read as, and the callback that receives it.
 *
 * @param <T> type of the response entity
 */
public class BaseRequest<T> {
    protected Map<String, String> mHeaders = new HashMap<>();

    protected Object mTag;

    private final Class<T> mClazz;

    private final ICallback<T> mCallback;

    private String mUrl;

    private final Map<String, String> mUrlParams = new HashMap<>();

    private final Map<String, String> mPostParams = new HashMap<>();

    private String mBodyJson;

    private MultipartBody mMultipartBody;

    private boolean mEnableCookies = true;

    public BaseRequest(Class<T> clazz, String url, ICallback<T> callback) {
        this(clazz, url, callback, null);
    }

    public BaseRequest(Class<T> clazz, String url, ICallback<T> callback, Map<String, String> headers) {
        mClazz = clazz;
        mUrl = url;
        mCallback = callback;
        if (headers != null) {
            mHeaders.putAll(headers);
        }
        initHeader();
    }

    /**
     * Adds the headers every request of this kind carries; none here.
     */
    public void initHeader() {
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public Map<String, String> getUrlParams() {
        return mUrlParams;
    }

    public Map<String, String> getPostParams() {
        return mPostParams;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public String getBodyJson() {
        return mBodyJson;
    }

    public void setBodyJson(String bodyJson) {
        mBodyJson = bodyJson;
    }

    public MultipartBody getMultipartBody() {
        return mMultipartBody;
    }

    public boolean isEnableCookies() {
        return mEnableCookies;
    }

    public void setEnableCookies(boolean enableCookies) {
        mEnableCookies = enableCookies;
    }

    public Class<T> getClazz() {
        return mClazz;
    }

    public ICallback<T> getCallback() {
        return mCallback;
    }
}
