/*
 * Runs DeviceCloudHttpsProxy against a MockWebServer started fresh for each test. The proxy's base
 * URL is the server root, and its account is "user-1" with "token-1". One test queues a success
 * reply and inspects the recorded path, bearer header and JSON body. Another queues a 401 and
 * expects AccessTokenExpiredException and a single call of the expired-token callback. The last
 * deletes without connectForOutDevice and expects an HttpsException with no request made.
 */
package com.hihonor.devicemanager.network.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hihonor.devicemanager.network.https.engine.exception.AccessTokenExpiredException;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Deleting a device goes to the device cloud with the account's token; a rejected token asks for
 * a new one and fails the call; nothing is sent before the proxy is connected.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCloudHttpsProxyTest {
    private MockWebServer server;

    private DeviceCloudHttpsProxy proxy;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // server.url("/") is the mock's root, so the paths checked below are relative to it.
        proxy = new DeviceCloudHttpsProxy(RuntimeEnvironment.getApplication(), server.url("/").toString());
        proxy.setAccountInfo("user-1", "token-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void deleteIsSentWithTheAccountToken() throws Exception {
        proxy.connectForOutDevice();
        // Replies must be queued before the call, since MockWebServer answers requests from its
        // queue in order.
        server.enqueue(new MockResponse().setBody("{\"errorCode\":0,\"errorDesc\":\"\"}"));

        proxy.deviceDelete("cloud-7");

        // takeRequest blocks until a request arrives and returns the first one recorded.
        RecordedRequest request = server.takeRequest();
        assertEquals("/device/mgmt/v1/delete", request.getPath());
        assertEquals("Bearer token-1", request.getHeader("Authorization"));
        assertTrue(request.getBody().readUtf8().contains("\"devId\":\"cloud-7\""));
    }

    @Test
    public void rejectedTokenIsRefreshedAndFails() {
        AtomicInteger expired = new AtomicInteger();
        // Each expiry notice adds one, so a count of 1 means a single notice for the single 401.
        proxy.setOnTokenExpiredCallback(expired::incrementAndGet);
        proxy.connectForOutDevice();
        server.enqueue(new MockResponse().setResponseCode(401));
        try {
            proxy.deviceDelete("cloud-7");
            fail("an expired token must fail the call");
        } catch (AccessTokenExpiredException e) {
            assertEquals(1, expired.get());
        } catch (HttpsException e) {
            fail("wrong failure " + e);
        }
    }

    @Test
    public void nothingIsSentBeforeConnect() {
        try {
            proxy.deviceDelete("cloud-7");
            fail("an unconnected proxy must refuse");
        } catch (HttpsException e) {
            // A request count of 0 shows the call was refused before anything went out.
            assertEquals(0, server.getRequestCount());
        }
    }
}
