/*
 * A JDK HttpServer on loopback answers every request with whatever string the test has put in
 * answer. The SDK's request manager sends to it, and startSync blocks until the envelope is
 * unwrapped or turned into an exception. setUp starts the server and initialises SdkAppInfo before
 * any request is made; tearDown stops it.
 */
package com.hihonor.phoneservice.faq.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.hihonor.phoneservice.faq.base.entity.FaqLanguageCodeBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A FAQ request through the SDK's request manager: the service envelope is unwrapped into the
 * data type, and an envelope with an error code ends in FaqWebServiceException.
 */
@RunWith(RobolectricTestRunner.class)
public class FaqXUtilsRequestTest {
    /**
     * The handler runs on the server's thread and reads the value the test thread set, so the
     * value is kept in an AtomicReference.
     */
    private final AtomicReference<String> answer = new AtomicReference<>();

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which request() then reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read to its end before the answer is sent.
            exchange.getRequestBody().readAllBytes();
            byte[] out = answer.get().getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, so the answer goes out with a fixed length and ends
            // when the stream closes.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        SdkAppInfo.initAppInfo((Application) RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stops without delay, so the next test's server starts fresh.
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    private FaqRequest<FaqLanguageCodeBean> request() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/secured/CCPC/EN/ccpc/lang/";
        // resultType names the class that responseData is unwrapped into. An empty
        // FaqLanguageCodeBean is sent as the JSON body.
        return SdkWebApis.getRequestManager().request(url).resultType(FaqLanguageCodeBean.class)
            .jsonObjectParam(new FaqLanguageCodeBean());
    }

    @Test
    public void envelopeDataIsReturned() throws Throwable {
        // responseData holds the bean's fields, so startSync returns a bean whose langCode is
        // "zh-cn".
        answer.set("{\"responseCode\":200,\"responseDesc\":\"ok\",\"responseData\":{\"langCode\":\"zh-cn\"}}");

        assertEquals("zh-cn", request().startSync().getLangCode());
    }

    @Test
    public void envelopeErrorIsThrown() throws Throwable {
        // This envelope has no responseData. Its responseCode reaches the exception unchanged as
        // errorCode.
        answer.set("{\"responseCode\":500003,\"responseDesc\":\"token expired\"}");
        try {
            request().startSync();
            fail("no error for an error envelope");
        } catch (FaqWebServiceException e) {
            assertEquals(500003, e.errorCode);
        }
    }
}
