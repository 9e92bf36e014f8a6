/*
 * Bundles the state of one WebSocket connection: send and receive queues bounded at 10240 entries,
 * a connected flag, the socket reference, and an OkHttp client. WebSocketClientListener sets the
 * flag on open and clears it on closing or closed. The client is built once in the constructor
 * with the NBS instrumentation.
 */
package com.hihonor.yoyo;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

@NBSInstrumented
public final class WebSocketClient2 {
    public final LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>(10240);
    public final LinkedBlockingQueue<String> receiveQueue = new LinkedBlockingQueue<>(10240);
    public final AtomicBoolean connected = new AtomicBoolean(false);
    public WebSocket socket;

    public final OkHttpClient httpClient;

    public WebSocketClient2(SecureContext secureContext) {
        // Pings every 10 seconds keep the connection alive and detect a dead peer; TLS sockets,
        // trust manager and hostname checks come from the SecureContext.
        final OkHttpClient.Builder baseBuilder = NBSOkHttp3Instrumentation.init()
                .newBuilder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .sslSocketFactory(secureContext.getSslSocketFactory(), secureContext.getTrustManager())
                .hostnameVerifier(secureContext.getHostnameVerifier())
                .eventListener(new NetworkMeterEventListener());

        httpClient = baseBuilder != null ? NBSOkHttp3Instrumentation.builderInit(baseBuilder) : baseBuilder.build();
    }
}
