/*
 * Caches one OkHttpClient per host tag. Each client gets a connection pool, a single timeout
 * value, redirect following, HTTP/2 and HTTP/1.1, and the hostname verifier, socket factory and
 * trust manager from NetworkSslProvider, all wrapped by the network monitoring instrumentation.
 * Callers use getClient, which clamps the requested timeout and builds through buildClientSafely
 * when a tag has no client or the timeout changed. It then returns the cached client. getClient
 * reads and updates the static map and last-timeout field under the class lock.
 */
package com.hihonor.honorid.http;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import cloudservice.ipc.sdk.core.log.HnLogger2;
import network.ssl.NetworkSslProvider;

/**
 * OkHttpClient manager.
 */
@NBSInstrumented
public class RestHttpClientHolder {
    /**
     * Keyed by host tag; a HashMap also accepts a null tag as a key.
     */
    public static Map<String, OkHttpClient> clients = new HashMap<>();
    /**
     * Seconds used by the last getClient call for any tag, starting at the minimum of 5.
     */
    public static int connectionTime = 5;

    /**
     * Build client.
     *
     * @param context Context
     * @param tag     host name
     * @return OkHttpClient
     */
    public static OkHttpClient buildClient(Context context, String tag, int connectionTime) throws IOException {
        // Read, connect and write timeouts all use the same value in seconds; the pool keeps at
        // most 8 idle connections for up to 10 minutes each.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectionPool(new ConnectionPool(8, 10, TimeUnit.MINUTES))
                .readTimeout(connectionTime, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .connectTimeout(connectionTime, TimeUnit.SECONDS)
                .writeTimeout(connectionTime, TimeUnit.SECONDS)
                .hostnameVerifier(NetworkSslProvider.getInstance().getSafeHostnameVerifier(tag));
        if (clientBuilder instanceof OkHttpClient.Builder) {
            NBSOkHttp3Instrumentation.builderInit(clientBuilder);
        } else {
            clientBuilder.build();
        }
        // Protocols and SSL settings are applied to the builder before the final instrumented
        // build below.
        clientBuilder.protocols(Collections
                .unmodifiableList(Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1)))
                .sslSocketFactory(NetworkSslProvider.getInstance().getSslSocketFactory(context),
                        NetworkSslProvider.getInstance().getTrustManager(context));
        // The dispatcher from one instrumented build is put back on the builder before the last
        // build is returned.
        clientBuilder.dispatcher(NBSOkHttp3Instrumentation.builderInit(clientBuilder).dispatcher());
        return NBSOkHttp3Instrumentation.builderInit(clientBuilder);
    }

    /**
     * Get Okhttpclent.
     *
     * @param context Context
     * @param tag     host name
     * @return OkHttpClient
     */
    public static synchronized OkHttpClient getClient(Context context, String tag, int connectionTimeFromSetting) throws IOException {
        // Values below 5 are raised to 5, so 3 becomes 5 while 8 stays 8.
        int connectionTimeSecond = connectionTimeFromSetting >= 5 ? connectionTimeFromSetting : 5;
        if (clients.get(tag) == null) {
            HnLogger2.d("HnIdRestHttpClient", "getOkHttpClient == null " + " buildOkHttpClient", true);
            clients.put(tag, buildClientSafely(context, tag, connectionTimeSecond));
        } else if (connectionTime != connectionTimeSecond) {
            //when the connectionTime changed, remove the previous client
            clients.remove(tag);
            // connectionTime holds the last value for any tag, so a change rebuilds this tag's
            // client. For example, tag A at 5, then tag B at 10, then A at 5 again rebuilds A.
            clients.put(tag, buildClientSafely(context, tag, connectionTimeSecond));
            HnLogger2.d("HnIdRestHttpClient", "remove add", true);
        }
        // Recorded after the map update so the next call compares against this timeout.
        connectionTime = connectionTimeSecond;
        HnLogger2.d("HnIdRestHttpClient", "getOkHttpClient " + "host:" + tag + "-connectionTime="
                + connectionTimeFromSetting + "--size = " + clients.size(), false);
        // Non-null here because a failed build throws before reaching this line.
        return clients.get(tag);
    }

    /**
     * Wraps the IOException or any other build exception in a RuntimeException, so a failed build
     * leaves getClient without storing a new entry.
     */
    public static OkHttpClient buildClientSafely(Context context, String tag, int connectTimeOutSeconds){
        try {
            return buildClient(context, tag, connectTimeOutSeconds);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
