/*
 * Intercepts each OkHttp call and reads small response bodies as an EmptyRes. When the error code
 * is 200917, it fetches fresh auth info, caches the token and euid in CacheUtil, and sends the
 * request once more with them as headers. retryWithCsrfToken decides whether to resend and does
 * so. intercept falls back to the first response when the body is missing, large, empty or
 * unparsable, or when nothing is resent.
 */
package com.hihonor.hshop.basic.interceptor;

import android.text.TextUtils;

import com.hihonor.hshop.basic.bean.AuthInfo;
import com.hihonor.hshop.basic.bean.EmptyRes;
import com.hihonor.hshop.basic.config.ConstantsKt;
import com.hihonor.hshop.basic.manager.AuthManager;
import com.hihonor.hshop.basic.utils.CacheUtil;
import com.hihonor.hshop.basic.utils.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.jetbrains.annotations.Nullable;

public class RetryInterceptor implements Interceptor {
    /**
     * The peeked body bytes are always decoded as UTF-8, whatever charset the response declares.
     */
    public static final Charset charset = StandardCharsets.UTF_8;

    @Nullable
    public final Response retryWithCsrfToken(Interceptor.Chain chain, Request request, Response response, EmptyRes emptyRes) throws IOException {
        boolean shouldRetry;
        if (emptyRes.getErrorCode() == 0) {
            return null;
        }
        if (200917 == emptyRes.getErrorCode()) {
            AuthInfo authInfo = AuthManager.Companion.fetchAuthInfo();
            CacheUtil.Companion companion = CacheUtil.Companion;
            companion.setCacheValue(authInfo.getCrstoken());
            companion.setCacheKey(authInfo.getEuid());
            shouldRetry = true;
        } else {
            shouldRetry = false;
        }
        Request.Builder builderNewBuilder = request.newBuilder();
        if (shouldRetry) {
            CacheUtil.Companion companion2 = CacheUtil.Companion;
            // addHeader adds to any CsrfToken or euid header already present, while header()
            // replaces every existing Cookie value with the euid cookie alone.
            builderNewBuilder.addHeader("CsrfToken", companion2.getCacheValue());
            builderNewBuilder.addHeader("euid", companion2.getKey());
            builderNewBuilder.header("Cookie", "euid=" + companion2.getKey());
            return chain.proceed(builderNewBuilder.build());
        }
        return null;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request requestRequest = chain.request();
        try {
            Response responseProceed = chain.proceed(requestRequest);
            ResponseBody responseBodyBody = responseProceed.body();
            // A contentLength of -1, meaning unknown length, passes this check, so bodies of
            // unknown size are still read.
            if (responseBodyBody == null || responseBodyBody.contentLength() > 1024) {
                return responseProceed;
            }
            BufferedSource bufferedSourceSource = responseBodyBody.source();
            // Buffers the whole body and reads a clone of that buffer, so the bytes stay in the
            // source and the returned response body can still be read in full.
            bufferedSourceSource.request(Long.MAX_VALUE);
            String strReadString = bufferedSourceSource.buffer().clone().readString(charset);
            if (TextUtils.isEmpty(strReadString)) {
                return responseProceed;
            }
            try {
                // A JSON parse failure, or an exception thrown while resending, is swallowed here
                // and the first response is returned.
                Response responseRetryWithCsrfToken = retryWithCsrfToken(chain, requestRequest, responseProceed, ConstantsKt.getGson().fromJson(strReadString, EmptyRes.class));
                return responseRetryWithCsrfToken != null ? responseRetryWithCsrfToken : responseProceed;
            } catch (Exception ignored) {
                return responseProceed;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (IOException e2) {
            LogUtil.logErrorTagged("failed to parse 601 error", e2);
            throw e2;
        }
    }
}
