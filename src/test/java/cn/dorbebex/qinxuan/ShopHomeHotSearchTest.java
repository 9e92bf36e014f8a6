/*
 * Runs the shop home's hot-word flow under Robolectric against a local MockWebServer. Each test
 * points the shop's MCP address at that server, queues one answer and drives
 * RecommendPresenter.loadHotSearch with a proxy page. It then polls the main looper until the page
 * has been called. Results are checked on the page, on the request path and in the local database.
 * A separate test checks the channel and app id that are set at app start.
 */
package cn.dorbebex.qinxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.dorbebex.qinxuan.honorchoice.home.api.HomeApiFactory;
import cn.dorbebex.qinxuan.honorchoice.home.bean.HotSearchBean;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.RecommendContract;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.RecommendPresenter;
import cn.dorbebex.qinxuan.utils.SqliteDBHelper;

import com.hihonor.hshop.basic.config.HShopBasicConfig;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shop home's hot words: the presenter asks the MCP server named by the shop's address setting,
 * hands the words to the page and keeps them for the next start; a failed answer reaches the page as
 * a message instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeHotSearchTest {
    private MockWebServer server;
    private Application app;
    /**
     * Set only by the proxy page; JUnit builds a new test instance for each test, so both start
     * null every time.
     */
    private final AtomicReference<HotSearchBean> shown = new AtomicReference<>();
    private final AtomicReference<String> toast = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        HShopBasicConfig.Companion.init(app, false, true);
        // the shop server is not rebuilt: the MCP address setting points at the local answer
        HShopBasicConfig.Companion.setMcpUrl(server.url("/").toString());
        // Cleared here and again in tearDown, so no test uses an instance left by another test.
        HomeApiFactory.Companion.setInstance(null);
    }

    @After
    public void tearDown() throws Exception {
        HomeApiFactory.Companion.setInstance(null);
        server.shutdown();
    }

    /** The page: records what the presenter shows on it. */
    private RecommendContract.ContractView page() {
        // A dynamic proxy of the page interface: showHotSearch and showToast store their first
        // argument, and every method returns null.
        return (RecommendContract.ContractView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RecommendContract.ContractView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showHotSearch")) {
                        shown.set((HotSearchBean) args[0]);
                    } else if (method.getName().equals("showToast")) {
                        toast.set(String.valueOf(args[0]));
                    }
                    return null;
                });
    }

    private void awaitMain(AtomicReference<?> ref) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s, running posted main-looper work on each pass.
        // It stops early once the value is set and does not fail on timeout, leaving that to the
        // assertions.
        for (int i = 0; i < 100 && ref.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void appStartConfiguresShopWithItsChannel() throws Exception {
        // the app's create-time task hands the shop its context and channel (ChoiceHomeSdkConfig.init)
        for (int i = 0; i < 200 && !isAppChannel(HShopBasicConfig.Companion.getCid()); i++) {
            // Up to 200 passes of 50 ms, about 10 s, for the start-up task to set the channel.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, isAppChannel(HShopBasicConfig.Companion.getCid()));
        assertEquals("3000120", HShopBasicConfig.Companion.getAppId());
    }

    private static boolean isAppChannel(String cid) {
        // Either of the two channel ids counts as the app's channel.
        return "210902410".equals(cid) || "101378210".equals(cid);
    }

    @Test
    public void hotWordsFromServerReachPageAndAreKept() throws Exception {
        // Two words; the second has no fontColor or tagType, and both must still reach the page.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"hotWordList\":["
                + "{\"id\":\"7\",\"word\":\"smart lock\",\"fontColor\":\"#FF0000\",\"tagType\":1},"
                + "{\"id\":\"8\",\"word\":\"router\"}]}"));

        new RecommendPresenter(page()).loadHotSearch(app);
        awaitMain(shown);

        // server.url("/") is the base address, so the presenter's request must land on
        // /mcp/queryHotWord; takeRequest waits up to 5 s for it.
        assertEquals("/mcp/queryHotWord", server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        HotSearchBean bean = shown.get();
        assertNotNull(bean);
        assertEquals(2, bean.getHotwords().size());
        assertEquals("smart lock", bean.getHotwords().get(0).getName());
        // The server's id field arrives as hot_search_id, and word arrives as name.
        assertEquals("7", bean.getHotwords().get(0).getHot_search_id());
        assertEquals("router", bean.getHotwords().get(1).getName());
        // kept in the shop's own database under the bean's class name
        String saved = new SqliteDBHelper(app, "qinxuan.db", null, 1).getString(HotSearchBean.class.getName());
        // Read back from qinxuan.db under the class name; only a substring is checked, not the
        // stored format.
        assertNotNull(saved);
        assertEquals(true, saved.contains("smart lock"));
    }

    @Test
    public void serverErrorReachesPageAsMessageAndShowsNoWords() throws Exception {
        // A 500 answer, for which the presenter must show a message and no words.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));

        new RecommendPresenter(page()).loadHotSearch(app);
        awaitMain(toast);

        assertNotNull(toast.get());
        // shown stays null, because showHotSearch was never called.
        assertNull(shown.get());
    }
}
