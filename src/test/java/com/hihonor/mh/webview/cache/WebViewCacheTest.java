/*
 * Checks WebViewCache.e().c(url) against a local MockWebServer. Set-up starts the server and
 * initialises the cache with a CacheConfig the tests keep and change in place. A script URL is
 * fetched from the server once and answered from the cache the second time. An image path, a host
 * on hostBlackList, and a disabled config each give null with no request made.
 */
package com.hihonor.mh.webview.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.hihonor.mh.webview.cache.config.CacheConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewCacheTest {
    private final MockWebServer server = new MockWebServer();

    private final CacheConfig config = new CacheConfig();

    @Before
    public void setUp() throws IOException {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // The cache size is 1024 * 1024 = 1,048,576; config is kept in a field so the tests can
        // edit it after init.
        WebViewCache.e().init(new WebViewCacheInterceptor.Builder(context).setCacheSize(1024 * 1024)
            .setCacheConfig(config));
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void scriptFetchedOnceIsServedFromTheCache() throws IOException {
        server.enqueue(new MockResponse().setBody("var a = 1;"));
        String url = server.url("/static/app.js").toString();

        WebResourceResponse first = WebViewCache.e().c(url);
        assertEquals("var a = 1;", read(first.getData()));
        WebResourceResponse second = WebViewCache.e().c(url);

        assertEquals("var a = 1;", read(second.getData()));
        // One request for two lookups shows that the second answer came from the cache.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void configDecidesWhatIsCached() {
        assertNull(WebViewCache.e().c(server.url("/photo.png").toString()));
        // The lower-cased host of the server goes on the black list, so a .js path that would
        // otherwise be cached is refused.
        config.hostBlackList.add(server.getHostName().toLowerCase());
        assertNull(WebViewCache.e().c(server.url("/blocked.js").toString()));
        config.hostBlackList.clear();
        config.disabled = true;
        assertNull(WebViewCache.e().c(server.url("/off.css").toString()));
        // Zero requests shows that every refused URL was turned down before any fetch.
        assertEquals(0, server.getRequestCount());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        // Copies chunks until read returns -1 at the end of the stream.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decodes as UTF-8 so the body can be compared with the string the server was given.
        return out.toString("UTF-8");
    }
}
