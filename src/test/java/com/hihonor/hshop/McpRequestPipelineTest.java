/*
 * Runs the shop's MCP API against a local MockWebServer. setUp points the MCP address at the mock,
 * fixes the shared parameters, and clears the cached McpApiFactory, so getOrCreate builds a client
 * for this test's server. A GET is expected to carry portal, lang and beCode as query parameters.
 * A POST is expected to carry its own fields plus the shared ones in its JSON body. A response
 * with code 200917 makes the pipeline fetch /csrftoken.js, then retry the call once with the
 * CSRF-TOKEN and euid cookies sent as headers.
 */
package com.hihonor.hshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.hshop.basic.api.McpApiFactory;
import com.hihonor.hshop.basic.api.McpApiService;
import com.hihonor.hshop.basic.bean.AtForm;
import com.hihonor.hshop.basic.config.HShopBasicConfig;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop library's MCP request pipeline: shared parameters and the CSRF-token retry. */
@RunWith(RobolectricTestRunner.class)
public class McpRequestPipelineTest {
    /**
     * A fresh server on its own port for each test, shut down in tearDown.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        HShopBasicConfig.Companion.init(app, false, true);
        // the app's start configures the shop with its own portal first: the test sets the shared parameters it checks
        HShopBasicConfig.Companion.configure("3", "2022", "zh-CN", "CN");
        // the shop server is not rebuilt: the MCP address setting points at the local mock
        HShopBasicConfig.Companion.setMcpUrl(server.url("/").toString());
        // Drops any cached factory so the next getOrCreate picks up the mock address set above.
        McpApiFactory.Companion.setInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared again so no cached client keeps pointing at a server that is about to be shut
        // down.
        McpApiFactory.Companion.setInstance(null);
        server.shutdown();
    }

    private McpApiService api() {
        return McpApiFactory.Companion.getOrCreate().getApi();
    }

    @Test
    public void getCarriesSharedParamsAndPostMergesThemIntoJsonBody() throws Exception {
        // One queued answer for each of the two calls below; MockWebServer serves them in order.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0}"));

        api().queryGlobalWhiteList().execute();
        // takeRequest returns recorded requests in arrival order, so this is the GET.
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("/mcp/config/queryGlobalWhiteListInfo", url.encodedPath());
        assertEquals("3", url.queryParameter("portal"));
        assertEquals("zh-CN", url.queryParameter("lang"));
        assertEquals("CN", url.queryParameter("beCode"));

        api().accessTokenLogin(new AtForm("at-1")).execute();
        // The POST body is JSON, holding the form's accessToken together with the shared fields.
        JSONObject body = new JSONObject(server.takeRequest().getBody().readUtf8());
        assertEquals("at-1", body.getString("accessToken"));
        assertEquals("CN", body.getString("country"));
        assertEquals("3", body.getString("portal"));
    }

    @Test
    public void csrfErrorFetchesTokenAndRetriesOnceWithIt() throws Exception {
        // The first answer fails with code 200917, which starts the token fetch.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":200917}"));
        // The token fetch answers with two cookies; the retry below must carry their values as
        // headers.
        server.enqueue(new MockResponse()
                .addHeader("Set-Cookie", "CSRF-TOKEN=tok42; Path=/")
                .addHeader("Set-Cookie", "euid=eu7; Path=/")
                .setBody("ok"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0}"));

        api().queryGlobalWhiteList().execute();

        // Three requests in total (the call, the token fetch and one retry); the successful retry
        // is not repeated.
        assertEquals(3, server.getRequestCount());
        // The first, failed request is skipped here.
        server.takeRequest();
        RecordedRequest tokenFetch = server.takeRequest();
        assertTrue(tokenFetch.getPath().startsWith("/csrftoken.js"));
        RecordedRequest retry = server.takeRequest();
        assertTrue(retry.getPath().startsWith("/mcp/config/queryGlobalWhiteListInfo"));
        // The cookie value tok42 travels in a header named CsrfToken, and eu7 in one named euid.
        assertEquals("tok42", retry.getHeader("CsrfToken"));
        assertEquals("eu7", retry.getHeader("euid"));
    }
}
