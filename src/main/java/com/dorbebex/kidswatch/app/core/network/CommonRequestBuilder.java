/*
 * Request builder that copies each request's cookie preference into the shared CommonCookieJar
 * before delegating to RequestBuilder.
 */
package com.dorbebex.kidswatch.app.core.network;

import com.dorbebex.kidswatch.app.common.netowrk.BaseRequest;
import com.dorbebex.kidswatch.app.common.netowrk.RequestBuilder;

import okhttp3.Request;

/**
 * 通过通用的RequestBuilder构建Request
 *
 */

public class CommonRequestBuilder extends RequestBuilder {
    private CommonCookieJar mCommonCookieJar;

    public CommonRequestBuilder(CommonCookieJar commonCookieJar) {
        this.mCommonCookieJar = commonCookieJar;
    }

    @Override
    public Request buildRequest(int method, BaseRequest request) {
        // Set before building so the jar sees this request's flag; because the jar is shared, the
        // flag reflects the most recently built request.
        mCommonCookieJar.setEnableCookies(request.isEnableCookies());
        return super.buildRequest(method, request);
    }
}
