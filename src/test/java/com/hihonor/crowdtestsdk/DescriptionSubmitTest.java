/*
 * Each test opens SpecialFeatureDescriptionActivity with bug type 100, fills it through its
 * component fields, and clicks submit. It then checks what reached a MockWebServer and what the
 * feedback history provider stored. setUp replaces HttpUtils' static OkHttpClient with one that
 * sends every request to the mock server, binds a real RemoteFeedbackService in-process, and
 * parses the product's issue types. tearDown puts the saved client back and stops the server.
 */
package com.hihonor.crowdtestsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;

import com.hihonor.beta.common.AppContext;
import com.hihonor.crowdtestsdk.db.FeedbackHistoryConstants;
import com.hihonor.crowdtestsdk.feedback.common.IssueTypeParser;
import com.hihonor.crowdtestsdk.feedback.description.common.SpecialFeatureDescriptionActivity;
import com.hihonor.crowdtestsdk.feedback.description.common.remotedevice.RemoteFeedbackService;
import com.hihonor.crowdtestsdk.httpaccess.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The feedback description page: a filled page creates its report on the server and keeps the
 * feedback in the history; a page the server refuses stays open; an incomplete page sends nothing;
 * back keeps a draft. The SDK's server is reached through a local server (the client's requests are
 * pointed at it).
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the crowd-test SDK keeps its state in statics, which earlier tests of the shared sandbox leave set
@Config(instrumentedPackages = "com.hihonor.crowdtestsdk.feedback.description")
public class DescriptionSubmitTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MockWebServer server;

    private OkHttpClient savedClient;

    private RemoteFeedbackService service;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        AppContext.setContext(app);
        // getInstance runs before the static field is read, so savedClient holds the client the
        // SDK builds itself, ready for tearDown to restore.
        HttpUtils.getInstance();
        savedClient = HttpUtils.httpClient;
        // Only the encoded path survives: scheme, host and query are replaced. For example, a
        // request whose path ends in /sdktbdts/ques/create reaches the mock server at that same
        // path.
        HttpUtils.httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder()
                .url(server.url(request.url().encodedPath()))
                .build());
        }).build();
        // the page binds the feedback service that packs and sends a report's logs
        service = Robolectric.buildService(RemoteFeedbackService.class).create().get();
        // The binder of this one created service is returned for binds to that component, so the
        // page talks to the instance the first test queries with hasIssueByTbdtsNo.
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName(app, RemoteFeedbackService.class), service.onBind(new Intent()));
        // the feedback home's list parses the product's feedback types before a page is opened
        TypedArray productTypes = app.getResources().obtainTypedArray(R.array.sdk_product_types_xml);
        // getResourceId(0, 0) picks the first product-types entry, and parseIssueType reads that
        // XML. The parsed types are then in place before any page opens.
        IssueTypeParser.getInstance().parseIssueType(app, productTypes.getResourceId(0, 0));
        productTypes.recycle();
    }

    @After
    public void tearDown() throws Exception {
        HttpUtils.httpClient = savedClient;
        server.shutdown();
    }

    /**
     * With complete false, only setActivity is skipped, so the third test isolates that single
     * missing field while everything else stays filled.
     */
    private SpecialFeatureDescriptionActivity openPage(boolean complete) {
        Intent intent = new Intent(app, SpecialFeatureDescriptionActivity.class).putExtra("BugType", 100);
        SpecialFeatureDescriptionActivity page =
            Robolectric.buildActivity(SpecialFeatureDescriptionActivity.class, intent).setup().get();
        if (complete) {
            page.descriptionCommonComponentRy.setActivity("8001", "Beta");
        }
        page.descriptionCommonComponentRy.setVersion("1.0.0");
        page.descriptionCommonComponentRy.setProbabilityIndex(0);
        page.descriptionCommonComponentRy.setOccurrenceTime(System.currentTimeMillis());
        page.descriptionDetailEditComponentRy.etDetails.setText("The screen stays black");
        return page;
    }

    /**
     * Up to 100 rounds of 50 ms, about 5 s. It returns quietly on timeout, leaving the caller's
     * assertion to report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int historyRows(String where) {
        try (Cursor cursor = app.getContentResolver()
            .query(FeedbackHistoryConstants.getContentUriLog(), null, where, null, null)) {
            // A null cursor counts as zero rows.
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    @Test
    public void filledPageCreatesReportAndKeepsItAsSent() throws Exception {
        // The reply carries the report number that the history row and the service must show
        // afterwards.
        server.enqueue(new MockResponse().setBody("{\"tbdtsQuesNo\":\"Q2024\",\"status\":0}"));
        SpecialFeatureDescriptionActivity page = openPage(true);

        page.findViewById(R.id.description_submit).performClick();

        // Waits up to 5 s for the click's request to reach the mock server.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertTrue(request.getPath().endsWith("/sdktbdts/ques/create"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("The screen stays black"));
        assertTrue(body, body.contains("\"projectId\":\"8001\""));
        assertTrue(body, body.contains("\"newQuesType\":\"100\""));
        // Finishing follows the reply asynchronously, so the test polls for it before asserting.
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // Exactly one row with the returned number and is_draft 0 means the feedback was kept as
        // sent, not as a draft.
        assertEquals(1, historyRows("tbdts_no = 'Q2024' AND is_draft = 0"));
        assertTrue(service.hasIssueByTbdtsNo("Q2024"));
    }

    @Test
    public void refusedReportKeepsPageOpenAndStoresNothing() throws Exception {
        // A 500 reply stands for the server refusing the report.
        server.enqueue(new MockResponse().setResponseCode(500));
        SpecialFeatureDescriptionActivity page = openPage(true);

        page.findViewById(R.id.description_submit).performClick();

        server.takeRequest(5, TimeUnit.SECONDS);
        // There is no condition to poll for, so a fixed 300 ms wait and one idle give the failure
        // path time to run before the test checks that nothing changed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals(0, historyRows(null));
    }

    @Test
    public void pageWithoutActivityIsNotSentAndBackKeepsDraft() {
        SpecialFeatureDescriptionActivity page = openPage(false);

        page.findViewById(R.id.description_submit).performClick();
        // The request count stays at zero: the incomplete page is stopped before anything is sent.
        assertEquals(0, server.getRequestCount());

        // Back on the unsent page closes it and stores its contents as one draft row.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertEquals(1, historyRows("is_draft = 1"));
    }
}
