/*
 * Builds an OkHttpClient whose first interceptor is the RetryInterceptor under test. The second
 * interceptor never calls proceed. Instead it answers from a queue: queued IOExceptions are
 * thrown, and queued strings are returned as 200 JSON bodies. Once the queue is empty, every call
 * gets {"ok"}. The handler asks for a retry on a SocketTimeoutException or on a body containing
 * "busy", and the calls field counts how many attempts reached the fake server.
 */
package com.hihonor.hm.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayDeque;
import java.util.Deque;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Retry: one more attempt when the handler asks for it, from the plain body or the failure. */
@RunWith(RobolectricTestRunner.class)
public class RetryInterceptorTest {
    /**
     * JUnit creates a new test instance per test method, but within one method the count builds up
     * across requests and must be reset by hand.
     */
    private int calls;

    private OkHttpClient client(Deque<Object> answers) {
        RetryInterceptor retry = new RetryInterceptor((response, error) ->
                error instanceof SocketTimeoutException
                        || (response != null && response.peekBody(64).string().contains("\"busy\"")));
        // No request leaves the process: this interceptor builds the response itself, so the
        // unresolvable host in get is never contacted.
        return new OkHttpClient.Builder().addInterceptor(retry).addInterceptor(chain -> {
            calls++;
            Object next = answers.isEmpty() ? "{\"ok\"}" : answers.poll();
            if (next instanceof IOException) {
                throw (IOException) next;
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body(ResponseBody.create((String) next, MediaType.parse("application/json")))
                    .build();
        }).build();
    }

    private String get(Deque<Object> answers) throws IOException {
        try (Response response = client(answers).newCall(
                new Request.Builder().url("https://cloud.invalid/x").build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void busyBodyOrTimeoutIsRetriedOnce() throws IOException {
        // The busy body causes one retry, which finds the queue empty and gets {"ok"}: two
        // attempts in total.
        assertEquals("{\"ok\"}", get(new ArrayDeque<>(java.util.List.of("{\"busy\"}"))));
        assertEquals(2, calls);
        // Reset before the second request, so the next check counts only its own attempts.
        calls = 0;
        assertEquals("{\"ok\"}", get(new ArrayDeque<>(java.util.List.of(new SocketTimeoutException("slow")))));
        assertEquals(2, calls);
    }

    @Test
    public void otherFailuresAndAnswersPassThrough() throws IOException {
        assertEquals("{\"fine\"}", get(new ArrayDeque<>(java.util.List.of("{\"fine\"}"))));
        assertEquals(1, calls);
        // A plain IOException does not match the handler, so it is not retried and escapes from
        // execute.
        assertThrows(IOException.class, () -> get(new ArrayDeque<>(java.util.List.of(new IOException("reset")))));
    }
}
