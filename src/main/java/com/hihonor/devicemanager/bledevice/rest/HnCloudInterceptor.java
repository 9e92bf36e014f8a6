/*
 * Signs each request and retries it once after a 401. It adds a bearer token, a millisecond
 * timestamp and an HMAC-SHA256 signature, keyed by app id, user id and timestamp joined with a
 * pipe. On a 401 it calls the listener, then waits on a two-party barrier until setAccountInfo
 * supplies new credentials or 15 seconds pass, and resends with a fresh timestamp and signature.
 */
package com.hihonor.devicemanager.bledevice.rest;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.HashUtil;

import java.io.IOException;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 提供token、sign转换、拦截器
 */
public class HnCloudInterceptor implements Interceptor {
    private static final String TAG = "HnCloudInterceptor";
    private static final long BARRIER_TIME_OUT = 15L;
    private final RestClient.OnTokenInvalidListener listener;
    /**
     * Trips only when both parties have arrived: the request thread waiting after a 401 and a
     * thread in setAccountInfo.
     */
    private final CyclicBarrier barrier;
    private volatile String userId = "";
    private volatile String accessToken = "";

    public HnCloudInterceptor(RestClient.OnTokenInvalidListener listener) {
        this.listener = listener;
        this.barrier = new CyclicBarrier(2);
    }

    /**
     * A timeout or an interruption is only logged, so the caller goes on with whatever token is
     * current.
     */
    private void barrierAwait() {
        try {
            this.barrier.await(BARRIER_TIME_OUT, TimeUnit.SECONDS);
        } catch (BrokenBarrierException | InterruptedException | TimeoutException e) {
            DMLog.e(TAG, "barrier exception: " + e.getMessage());
        }
    }

    private String generateKey(String timestamp) {
        return HnCloudConfig.APP_ID + "|" + this.userId + "|" + timestamp;
    }

    /**
     * GET signs devicemanager|BleDevice, while POST and DELETE append a pipe and the body. For
     * example, body {"k":"v"} gives devicemanager|BleDevice|{"k":"v"}, and no body leaves a
     * trailing pipe; other methods sign an empty string.
     */
    @NonNull
    private String getDataForSigning(Request request) throws IOException {
        String str = "";
        String method = request.method();
        switch (method) {
            case "GET":
                str = HnCloudConfig.APP_NAME + "|" + HnCloudConfig.DATA_TYPE;
                break;
            case "POST":
            case "DELETE":
                try (Buffer buffer = new Buffer()) {
                    RequestBody body = request.body();
                    if (body != null) {
                        body.writeTo(buffer);
                        byte[] bodyBytes = buffer.readByteArray();
                        str = new String(bodyBytes);
                    }
                }
                str = HnCloudConfig.APP_NAME + "|" + HnCloudConfig.DATA_TYPE + "|" + str;
                break;
            default:
                break;
        }
        return str;
    }

    private String signData(String timestamp, String data) {
        return HashUtil.hmacSha256(generateKey(timestamp), data);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().addHeader("Authorization", "Bearer " + this.accessToken).addHeader("x-hn-timestamp", timestamp);
        // Computed once and reused on retry, so the body is read only once.
        String dataForSigning = getDataForSigning(request);
        builder.addHeader("x-hn-sign", signData(timestamp, dataForSigning));
        Response response = chain.proceed(builder.build());
        if (response.code() == 401) {
            this.listener.onTokenInvalid();
            barrierAwait();
            String newTimestamp = String.valueOf(System.currentTimeMillis());
            String newSign = signData(newTimestamp, dataForSigning);
            DMLog.i(TAG, newTimestamp + " : " + newSign);
            // header() replaces the values set by addHeader above rather than adding second
            // copies.
            builder.header("Authorization", "Bearer " + this.accessToken);
            builder.header("x-hn-timestamp", newTimestamp);
            builder.header("x-hn-sign", newSign);
            // The first response is closed before proceeding again so that its connection is
            // released.
            response.close();
            response = chain.proceed(builder.build());
        }
        return response;
    }

    public void setAccountInfo(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
        // Arrives at the barrier only if a request thread is already waiting, which releases that
        // thread to resend; otherwise the values are just stored for later requests.
        if (this.barrier.getNumberWaiting() == 1) {
            barrierAwait();
        }
    }
}
