/*
 * Runs the support SDK's category lookup and log-slice upload against a MockWebServer that is
 * started before each test and shut down after it. The category tests set CoreManager's static
 * knowledgeServerUrl and countriesCode, and tearDown resets both. FindCategoryTask fills the list
 * it is given from the server's rList. UploadService.uploadToFarService returns a status string
 * that the tests match: "ok", "upload url invalid." or a text carrying the HTTP code.
 */
package com.hihonor.android.support.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.logservice.bean.UploadInfo;
import com.hihonor.android.support.logservice.service.UploadService;
import com.hihonor.android.support.task.basic.FindCategoryTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The support SDK's requests, sent to a local server through the SDK's own address settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportServerRequestTest {
    /**
     * A new server for each test, so its request count and response queue start empty.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // CoreManager's fields are static and outlive the test instance, so they are reset here.
        CoreManager.setKnowledgeServerUrl(null);
        CoreManager.countriesCode = null;
        server.shutdown();
    }

    @Test
    public void categoryTaskAsksKnowledgeServerAndKeepsCategories() throws Exception {
        CoreManager.setKnowledgeServerUrl(server.url("/").toString());
        CoreManager.countriesCode = "CN";
        server.enqueue(new MockResponse().setBody(
            "{\"returnCode\":\"0\",\"rList\":[{\"productCategoryCode\":\"c1\",\"productCategoryName\":\"Phones\"}]}"));
        List<CategoryBean> content = new ArrayList<>();

        // The list is checked only after takeRequest, which waits up to 5 s for the request to
        // arrive.
        new FindCategoryTask(null, new ReentrantReadWriteLock(), content).request();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The country code set above travels in the request body as countriesCode.
        assertTrue(request.getBody().readUtf8().contains("\"countriesCode\":\"CN\""));
        assertEquals(1, content.size());
        assertEquals("c1", content.get(0).getProductCategoryCode());
    }

    /**
     * No knowledge server url is set, because tearDown reset it, so no request reaches the server
     * and the list stays as it was.
     */
    @Test
    public void categoryTaskKeepsContentWithoutKnowledgeServer() {
        List<CategoryBean> content = new ArrayList<>();
        // One entry placed beforehand shows that the list is not cleared when no request is made.
        content.add(new CategoryBean());

        new FindCategoryTask(null, new ReentrantReadWriteLock(), content).request();

        assertEquals(1, content.size());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void sliceIsPutToTheGivenUrlWithItsHeadersOnly() throws Exception {
        File slice = File.createTempFile("slice", ".zip");
        Files.write(slice.toPath(), "log-bytes".getBytes(StandardCharsets.UTF_8));
        // The upload url carries a query string, which must reach the server unchanged; the
        // headers map sets Content-Length to 99 and adds one custom header.
        UploadInfo info = new Gson().fromJson("{\"uploadUrl\":\"" + server.url("/bucket/slice1?sig=x")
            + "\",\"headers\":{\"Content-Length\":\"99\",\"x-obs-meta\":\"m\"}}", UploadInfo.class);
        server.enqueue(new MockResponse().setResponseCode(200));

        assertEquals("ok", UploadService.uploadToFarService(slice, info));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("PUT", request.getMethod());
        assertEquals("/bucket/slice1?sig=x", request.getPath());
        assertEquals("m", request.getHeader("x-obs-meta"));
        // Only headers from UploadInfo are expected, so X-HW-ID must be absent.
        assertNull(request.getHeader("X-HW-ID"));
        // The given Content-Length of 99 is not sent; the 9 bytes of "log-bytes" decide the
        // header.
        assertEquals("9", request.getHeader("Content-Length"));
        assertEquals("log-bytes", request.getBody().readUtf8());
    }

    @Test
    public void sliceUploadReportsInvalidUrlAndServerRefusal() throws Exception {
        File slice = File.createTempFile("slice", ".zip");
        UploadInfo bad = new Gson().fromJson("{\"uploadUrl\":\"not a url\",\"headers\":{}}", UploadInfo.class);
        // "not a url" cannot be parsed as an address, so the fixed invalid-url message comes back.
        assertEquals("upload url invalid.", UploadService.uploadToFarService(slice, bad));

        server.enqueue(new MockResponse().setResponseCode(403));
        UploadInfo info = new Gson().fromJson("{\"uploadUrl\":\"" + server.url("/b/s") + "\",\"headers\":{}}",
            UploadInfo.class);
        // A 403 reply yields a message that contains code=403.
        assertTrue(UploadService.uploadToFarService(slice, info).contains("code=403"));
    }
}
