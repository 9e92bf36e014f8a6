/*
 * Follows HTTP redirects inside an OkHttp interceptor rather than leaving them to the client. It
 * proceeds with the original request, and while the latest response is a redirect it builds a new
 * request for the Location header, closes the old response and proceeds again. The current
 * response is handed back once it is not a redirect, its request URL matches a blacklist entry,
 * its Location is empty, or the hop limit is passed.
 */
package com.dorbebex.kidswatch.app.core.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Follows redirect responses manually, up to a maximum count.
 */
public class RedirectInterceptor implements Interceptor {
    private static final String TAG = "RedirectInterceptor";

    /**
     * A constant of <code>MAX_REDIRECT_COUNT</code> whose value is "20".
     */
    private static final int MAX_REDIRECT_COUNT = 20; // max redirect count

    /**
     * <code>mBlackList</code>  empty  array with length zero
     */
    private final String[] mBlackList = new String[] {};

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int redirectCount = 0;
        Response response = chain.proceed(request);

        do {
            // The count rises before the check, so redirects 1 through 20 are followed and a 21st
            // redirect response is returned unchanged.
            redirectCount++;
            String location;
            if (redirectCount > MAX_REDIRECT_COUNT || !response.isRedirect()
                || isInBlackList(response.request().url().toString())) {
                return response;
            }

            location = response.headers().get("Location");
            if (TextUtils.isEmpty(location)) {
                // An empty Location leaves the loop with the redirect response itself as the
                // result.
                break;
            }

            // newBuilder keeps the method, headers and body of the request that produced this
            // response and changes only the URL.
            request = response.request().newBuilder().url(location).build();
            response.close();
            response = chain.proceed(request);
        } while (true);

        return response;
    }

    private boolean isInBlackList(String url) {
        if (url == null) {
            return false;
        }
        for (String blackUrl : mBlackList) {
            if (url.contains(blackUrl)) {
                return true;
            }
        }
        return false;
    }
}
