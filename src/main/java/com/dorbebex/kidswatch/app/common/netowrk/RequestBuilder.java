/*
 * Turns a BaseRequest into an OkHttp Request. It copies the tag, appends the URL parameters as a
 * query string and adds every header, then picks the HTTP method and body from an integer code.
 * Any exception thrown while the builder is being filled is logged and swallowed. The method then
 * still returns whatever builder.build() makes from the steps that finished before the exception.
 */
package com.dorbebex.kidswatch.app.common.netowrk;

import android.text.TextUtils;

import com.dorbebex.kidswatch.app.core.util.Console;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {
    private static final String TAG = "RequestBuilder";

    public Request buildRequest(int method, BaseRequest okHttpRequest) {
        Request.Builder builder = new Request.Builder();
        try {
            builder.tag(okHttpRequest.mTag);
            Map<String, String> params = okHttpRequest.getUrlParams();
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(okHttpRequest.getUrl());
            // Parameters are joined as key=value pairs separated by '&'. A '?' starts a new query,
            // and an '&' extends a query already in the URL. Example: "a/b?x=1" with {k:v} becomes
            // "a/b?x=1&k=v&" before the trim below.
            if (params != null && params.size() > 0) {
                if (!okHttpRequest.getUrl().contains("?")) {
                    urlBuilder.append("?");
                } else {
                    urlBuilder.append("&");
                }
                for (String key : params.keySet()) {
                    urlBuilder.append(key).append("=").append(params.get(key)).append("&");
                }
                // The map is non-empty here, so the last '&' is always the separator left after
                // the final pair.
                urlBuilder.deleteCharAt(urlBuilder.lastIndexOf("&"));
            }
            builder.url(urlBuilder.toString());

            Map<String, String> headers = okHttpRequest.getHeaders();
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }

            // 0 = GET, 1 = POST, 2 = PUT
            switch (method) {
                case 0:
                    builder.get();
                    break;
                case 1:
                    // For POST, a non-empty JSON string wins, then a multipart body, otherwise a
                    // form body built from the post parameters. An empty form is still posted when
                    // there are no parameters.
                    if (!TextUtils.isEmpty(okHttpRequest.getBodyJson())) {
                        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                okHttpRequest.getBodyJson()));
                    } else if (okHttpRequest.getMultipartBody() != null) {
                        builder.post(okHttpRequest.getMultipartBody());
                    } else {
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        Map<String, String> postParams = okHttpRequest.getPostParams();
                        if (postParams != null && postParams.size() > 0) {
                            for (String key : postParams.keySet()) {
                                formBuilder.add(key, postParams.get(key));
                            }
                        }
                        builder.post(formBuilder.build());
                    }
                    break;
                case 2:
                    // PUT uses the same body precedence as POST.
                    if (!TextUtils.isEmpty(okHttpRequest.getBodyJson())) {
                        builder.put(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                okHttpRequest.getBodyJson()));
                    } else if (okHttpRequest.getMultipartBody() != null) {
                        builder.put(okHttpRequest.getMultipartBody());
                    } else {
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        Map<String, String> postParams = okHttpRequest.getPostParams();
                        if (postParams != null && postParams.size() > 0) {
                            for (String key : postParams.keySet()) {
                                formBuilder.add(key, postParams.get(key));
                            }
                        }
                        builder.put(formBuilder.build());
                    }
                    break;
                // Any other code sets no method, so the OkHttp builder's default GET applies.
                default:
                    break;
            }
        } catch (Exception e) {
            // The request is still built below from whatever was set before the failure. Callers
            // get no signal beyond this log.
            Console.log.e(TAG, "buildRequest err: " + e.toString());
        }

        return builder.build();
    }
}
