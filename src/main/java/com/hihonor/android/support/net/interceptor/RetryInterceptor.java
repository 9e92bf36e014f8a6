/*
 * Inspects successful responses to requests that carried a non-empty X-HN-UAT token and resends
 * such a request once when the body reports a token problem. intercept buffers the whole body, and
 * getBaseResp parses a clone of that buffer into the self package's BaseResp, so the caller can
 * still read the original body. isInvalidToken then matches the parsed code against the two codes
 * given to the constructor. On a match, if SupportSDK has user info with a non-empty access token,
 * the request is rebuilt with that token and proceeds again. The second response is returned
 * without being checked, so each call sends at most two requests.
 */
package com.hihonor.android.support.net.interceptor;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.net.self.BaseResp;
import com.hihonor.android.support.utils.common.StringUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Resends a request with the current access token when the response reports an invalid or expired token.
 */
public class RetryInterceptor implements Interceptor {
    private static final String TAG = "RetryInterceptor";

    private final int errorCode;

    private final int expiredCode;

    /**
     * Both arguments are unboxed into int fields, so passing null throws NullPointerException
     * here.
     */
    public RetryInterceptor(Integer errorCode, Integer expiredCode) {
        this.errorCode = errorCode;
        this.expiredCode = expiredCode;
    }

    /**
     * Returns null if either argument is null or if reading or Gson parsing throws; the exception
     * is only logged.
     */
    private BaseResp<Object> getBaseResp(Buffer buffer, Charset charset) {
        if (buffer == null || charset == null) {
            return null;
        }

        BaseResp<Object> baseResp = null;
        try {
            // Reading from a clone leaves the shared buffer intact, so the response body can still
            // be read by the caller.
            String bodyString = buffer.clone().readString(charset);
            baseResp = new Gson().fromJson(bodyString, BaseResp.class);
        } catch (Exception e) {
            Log.i(TAG, "get baseResp error = " + e);
        }
        return baseResp;
    }

    private boolean isInvalidToken(BaseResp<Object> baseResp) {
        if (baseResp == null) {
            return false;
        }

        // Integer.equals returns false for a null code, so a body without a code never triggers a
        // resend; with expiredCode 21708, a code of 21708 returns true.
        return Integer.valueOf(this.errorCode).equals(baseResp.getCode())
            || Integer.valueOf(this.expiredCode).equals(baseResp.getCode());
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // A null response or body is passed through untouched.
        if (response == null || response.body() == null) {
            return response;
        }

        // Failed HTTP statuses and requests without a token skip all body parsing.
        if (response.isSuccessful() && !StringUtils.isEmpty(request.header("X-HN-UAT"))) {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE bytes loads the entire body into memory before it is
            // parsed.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            // The platform default applies only when there is no content type; a content type
            // without a charset parameter yields UTF-8.
            Charset charset = Charset.defaultCharset();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException e) {
                    // A charset unknown to the runtime returns the first response as is, with no
                    // resend.
                    return response;
                }
            }

            BaseResp<Object> baseResp = getBaseResp(buffer, charset);
            if (isInvalidToken(baseResp) && SupportSDK.getUserInfo() != null) {
                String accessToken = SupportSDK.getUserInfo().getAccessToken();
                if (!StringUtils.isEmpty(accessToken)) {
                    // Removing the header before adding it leaves exactly one X-HN-UAT value,
                    // holding the current token.
                    Request newRequest = request.newBuilder()
                        .removeHeader("X-HN-UAT")
                        .addHeader("X-HN-UAT", accessToken)
                        .build();
                    response = chain.proceed(newRequest);
                }
            }
        }
        return response;
    }
}
