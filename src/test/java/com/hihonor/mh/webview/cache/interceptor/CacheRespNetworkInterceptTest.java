/*
 * Runs a real OkHttpClient with two interceptors: the inner one answers every call itself, so
 * nothing goes to the network. Each answer then passes back out through CacheRespNetworkIntercept,
 * and the tests read the headers it leaves behind.
 */
package com.hihonor.mh.webview.cache.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Web cache: GET answers without cache headers get the configured max-age; others are kept. */
@RunWith(RobolectricTestRunner.class)
public class CacheRespNetworkInterceptTest {
    /**
     * Each call builds a new client. OkHttp runs the interceptor added first as the outermost one,
     * so CacheRespNetworkIntercept sees the made-up answer on its way back.
     */
    private static Response call(String method, String serverHeader) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CacheRespNetworkIntercept())
                .addInterceptor(chain -> {
                    Response.Builder builder = new Response.Builder().request(chain.request())
                            .protocol(Protocol.HTTP_1_1).code(200).message("OK").header("Pragma", "no-cache")
                            .body(ResponseBody.create("x", MediaType.parse("text/css")));
                    // A non-null serverHeader adds an ETag, which is the case where the server
                    // already states its own cache rules.
                    if (serverHeader != null) {
                        builder.header("ETag", serverHeader);
                    }
                    return builder.build();
                }).build();
        Request.Builder request = new Request.Builder().url("https://shop.invalid/a.css");
        // Only the exact string "POST" changes the method; any other value leaves the builder's
        // default GET.
        if ("POST".equals(method)) {
            request.post(RequestBody.create("", null));
        }
        return client.newCall(request.build()).execute();
    }

    @Test
    public void getWithoutCacheHeadersGetsMaxAge() throws Exception {
        Response response = call("GET", null);
        // The value 1800 is in seconds, that is, 30 minutes.
        assertEquals("max-age=1800", response.header("Cache-Control"));
        assertNull(response.header("Pragma"));
    }

    @Test
    public void serverCacheRulesAndOtherMethodsAreKept() throws Exception {
        // The ETag is quoted, as HTTP entity tags are written.
        Response withEtag = call("GET", "\"v1\"");
        assertNull(withEtag.header("Cache-Control"));
        assertEquals("no-cache", withEtag.header("Pragma"));
        // This POST has no ETag, yet it still gets no Cache-Control.
        assertNull(call("POST", null).header("Cache-Control"));
    }
}
