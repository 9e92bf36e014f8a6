/*
 * Request subclass that resolves relative paths against BASE_HOST and merges the shared headers
 * into the request's header map. Both constructors run the same prefix check after the base
 * constructor has stored the original url. initHeader and updateHeader both copy getCommonHeaders
 * into mHeaders, overwriting keys already present, and do nothing while mHeaders is null.
 * setHeader stores the caller's map itself.
 */
package com.dorbebex.kidswatch.app.core.network;

import com.dorbebex.kidswatch.app.common.netowrk.BaseRequest;
import com.dorbebex.kidswatch.app.common.netowrk.ICallback;

import java.util.Map;

/**
 * 公共请求能力，对Request做公共处理
 *
 */

public class CommonRequest<T> extends BaseRequest<T> {
    public CommonRequest(Class<T> clazz, String url, ICallback<T> callback) {
        super(clazz, url, callback);
        // The check is case sensitive: a path such as "/device/info" becomes BASE_HOST +
        // "/device/info", while a url starting with "https:" is kept as given.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            setUrl(NetworkConstants.BASE_HOST + url);
        }
    }

    public CommonRequest(Class<T> clazz, String url, ICallback<T> callback, Map<String, String> headers) {
        super(clazz, url, callback, headers);
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            setUrl(NetworkConstants.BASE_HOST + url);
        }
    }

    @Override
    public Map<String, String> getUrlParams() {
        return super.getUrlParams();
    }

    @Override
    public void initHeader() {
        if (mHeaders != null) {
            Map<String, String> headers = HttpHeaderUtil.getCommonHeaders();
            mHeaders.putAll(headers);
        }
    }

    public void updateHeader() {
        if (mHeaders != null) {
            Map<String, String> headers = HttpHeaderUtil.getCommonHeaders();
            mHeaders.putAll(headers);
        }
    }

    public void setHeader(Map<String, String> headers) {
        mHeaders = headers;
    }
}
