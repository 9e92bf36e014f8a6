/*
 * Starts the report-log SDK against a MockWebServer standing in for the configured host, then
 * checks what init fetches and stores. The one queued JSON reply holds two MAGIC_HOME rules, r1
 * enabled with a detail and r2 disabled. Init posts a request ending in queryRuleList. The test
 * polls until the upload state manager reports "completed", then reads r1 from the Room table on a
 * worker and checks the SDK's error codes.
 */
package com.hihonor.initiativereportlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.hihonor.initiativereportlog.database.UploadLogConfigEntity;
import com.hihonor.initiativereportlog.upload.UploadLogManager;
import com.hihonor.initiativereportlog.upload.UploadLogStateManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** Log collection SDK start: the rules come from the configured host into the rule table. */
@RunWith(RobolectricTestRunner.class)
public class ReportLogSDKTest {
    /**
     * Each test instance gets its own server, and tearDown shuts it down so its port and thread do
     * not outlive the test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void initFetchesRulesIntoTableAndKnownCodes() throws Exception {
        // ruleDetail is JSON carried as a string, so its quotes are escaped once for the outer
        // JSON and again for Java: freq 3, gray 100, logType ["app"], version 2.
        String detail = "{\\\"freq\\\":3,\\\"gray\\\":100,\\\"logType\\\":[\\\"app\\\"],\\\"version\\\":2}";
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(
                "{\"code\":\"0\",\"data\":{\"ruleInfoList\":[{\"bizId\":\"MAGIC_HOME\",\"enable\":\"1\","
                        + "\"errorCode\":\"E100\",\"ruleId\":\"r1\",\"ruleType\":\"1\",\"ruleDetail\":\"" + detail + "\"},"
                        + "{\"bizId\":\"MAGIC_HOME\",\"enable\":\"0\",\"errorCode\":\"E200\",\"ruleId\":\"r2\",\"ruleType\":\"1\"}]}}"));
        // The reply is queued before start, and the host below is read from the started server's
        // URL.
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        // the installed app's version, which the request headers carry
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.0";
        ReportLogConfig config = new ReportLogConfig.Builder().setUserId("u1").setToken("t1").setUuid("d1")
                .setHost(server.url("/").toString()).setBizId(ReportLogSDK.BizId.MAGIC_HOME).build();

        // takeRequest returns null if no request arrives within ten seconds, so the path check
        // would then fail the test.
        ReportLogSDK.getInstance().init(context, config);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertTrue(request.getPath().endsWith("queryRuleList"));
        // The request body names the biz id set in the config.
        assertTrue(request.getBody().readUtf8().contains("MAGIC_HOME"));
        // Polls up to 100 times, idling the main looper and sleeping 50 ms, about five seconds in
        // all, and stops early once the state is "completed".
        for (int i = 0; i < 100 && !"completed".equals(UploadLogStateManager.getInstance().getContentPlayStatus()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("completed", UploadLogStateManager.getInstance().getContentPlayStatus());
        // Room refuses the main thread
        UploadLogConfigEntity rule = java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> UploadLogManager.getInstance().configDao.getByRuleId("r1")).get(10, TimeUnit.SECONDS);
        // freq 3 is read from r1's escaped detail.
        assertEquals(3, rule.freq);
        assertEquals("1", rule.hit);
        assertTrue(rule.logType.contains("app"));
        // E100 belongs to r1, whose enable is "1"; E200 belongs to r2, whose enable is "0", and is
        // absent.
        assertTrue(ReportLogSDK.getInstance().getErrorCodes().contains("E100"));
        assertTrue(!ReportLogSDK.getInstance().getErrorCodes().contains("E200"));
    }
}
