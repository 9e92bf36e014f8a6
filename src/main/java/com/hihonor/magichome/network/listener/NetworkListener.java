/*
 * Times the stages of each OkHttp call and reports them once the call ends or fails. Each call
 * gets a listener from a pool, and every event stores its elapsedRealtime under an event name in
 * the listener's NetworkRequestInfo. End events turn pairs of those timestamps into durations. On
 * callEnd or callFailed the listener maps any IOException to an error code, adds the foreground
 * state, sends the fields to HAOpsUtil.reportHttpInfo, clears its info and returns itself to the
 * pool, so it must not be used for that call afterwards.
 */
package com.hihonor.magichome.network.listener;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.hihonor.magichome.network.listener.bean.NetworkRequestInfo;
import com.hihonor.magichome.network.listener.util.TypeUtils;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 网络请求事件监听，记录请求各阶段耗时，在请求结束或失败时上报，之后回收到对象池复用
 */
public class NetworkListener extends EventListener {
    private static final String TAG = "NetworkListener";

    /**
     * Keeps at most 40 idle listeners for reuse; acquire and release are synchronized, so calls on
     * different threads can share the pool.
     */
    public static final Pools.SynchronizedPool<NetworkListener> instancePool = new Pools.SynchronizedPool<>(40);

    /**
     * State of the call currently using this listener; it is cleared and reused for the next call
     * after reset.
     */
    public final NetworkRequestInfo requestInfo = new NetworkRequestInfo();

    /**
     * 创建 EventListener.Factory，每次调用从对象池获取监听器
     * @return OkHttpClient 的 EventListener.Factory
     */
    public static Factory createFactory() {
        // The call is not inspected; every new call simply obtains a listener.
        return call -> createListener(call);
    }

    /**
     * 计算两个事件的间隔
     *
     * @param eventTimeMap 事件时间 map
     * @param firstEvent 第一个事件
     * @param secondEvent 第二个事件
     * @return 时延，单位为毫秒
     */
    public static long durationBetween(Map<String, Long> eventTimeMap, String firstEvent,
                                       String secondEvent) {
        // Returns 0 when either event was never recorded, such as connectStart on a call that
        // reuses a pooled connection. For example, callStart at 1000 and callEnd at 1350 give 350.
        if (!eventTimeMap.containsKey(firstEvent) || !eventTimeMap.containsKey(
                secondEvent)) {
            return 0;
        }
        return eventTimeMap.get(secondEvent) - eventTimeMap.get(firstEvent);
    }

    private static EventListener createListener(Call call) {
        return obtain();
    }

    @NonNull
    public static NetworkListener obtain() {
        NetworkListener obtain = instancePool.acquire();
        // An empty pool yields a new listener, so the pool size never limits how many calls run at
        // once.
        return obtain != null ? obtain : new NetworkListener();
    }

    private void finishAndReport(final String eventName, final IOException ioe) {
        NetworkRequestInfo networkRequestInfo = recordEvent(eventName);
        if (ioe != null) {
            String errMsg;
            int errCode;
            // Error codes are 901 for an unknown host, 902 for ConnectException, 903 for the
            // Apache connect timeout and 904 for anything else. For example,
            // SocketTimeoutException with the message "timeout" gives 904 and
            // "SocketTimeoutException: timeout".
            if (ioe instanceof UnknownHostException) {
                errMsg = "dnsException: " + ioe.getMessage();
                errCode = 901;
            } else if (ioe instanceof ConnectException) {
                errMsg = "connectException: " + ioe.getMessage();
                errCode = 902;
            } else if (ioe instanceof ConnectTimeoutException) {
                errMsg = "connectTimeoutException: " + ioe.getMessage();
                errCode = 903;
            } else {
                errMsg = ioe.getClass().getSimpleName() + ": " + ioe.getMessage();
                errCode = 904;
            }
            // Overwrites any HTTP code stored at responseHeadersEnd, so a call that fails after
            // the headers arrive reports 90x.
            networkRequestInfo.setCode(errCode);

            // 上报错误原因
            networkRequestInfo.setErrMsg(TextUtils.isEmpty(errMsg) ? "" : errMsg);
        }
        networkRequestInfo.setCallEndFront(SysUtil.isAppForeground());
        report(networkRequestInfo);
        // Must come last: after reset the info is cleared and another call may acquire this
        // listener.
        reset();
    }

    private void recordCallStart(@NotNull Call call) {
        // The callStart timestamp is the base for both duration and waitDuration.
        NetworkRequestInfo networkRequestInfo = recordEvent("callStart");
        Request request = call.request();
        networkRequestInfo.setUrl(request.url().toString());
        networkRequestInfo.setHost(request.url().host());
        // The encoded path, e.g. "/api/v1/devices", is reported as interfaceName and is also
        // passed to TypeUtils when the content type is resolved.
        networkRequestInfo.setInterfaceName(request.url().encodedPath());
        networkRequestInfo.setMethod(request.method());
        networkRequestInfo.setCallStartFront(SysUtil.isAppForeground());
    }

    private void recordRequestHeaders(Request request) {
        NetworkRequestInfo networkRequestInfo = recordEvent("requestHeadersEnd");
        String contentTypeHeader = request.headers().get("Content-Type");
        String type = TypeUtils.resolveContentType(networkRequestInfo.getInterfaceName(), contentTypeHeader);

        // File uploads, form bodies and unresolved types are reported with an empty type.
        if (TypeUtils.isFileRequest(request) || TypeUtils.isFormContentType(type) || type == null) {
            networkRequestInfo.setContentType("");
        } else {
            networkRequestInfo.setContentType(type);
        }
    }

    private void recordResponseHeaders(int code, String message) {
        NetworkRequestInfo networkRequestInfo = recordEvent("responseHeadersEnd");
        // A later failure replaces this code and message in finishAndReport.
        networkRequestInfo.setCode(code);
        networkRequestInfo.setErrMsg(message);
    }

    @Override
    public void callEnd(@NotNull Call call) {
        super.callEnd(call);
        finishAndReport("callEnd", null);
    }

    @Override
    public void callFailed(@NotNull Call call, @NotNull IOException ioe) {
        super.callFailed(call, ioe);
        finishAndReport("callFail", ioe);
    }

    @Override
    public void callStart(@NotNull Call call) {
        super.callStart(call);
        // A failure while reading the request is only logged, so the call itself is not affected.
        try {
            recordCallStart(call);
        } catch (Exception e) {
            LogUtil.logError("NetworkListenercallStart Exception: " + e.getMessage());
        }
    }

    @Override
    public void connectEnd(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress,
                           @NotNull Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        recordEvent("connectEnd");
    }

    @Override
    public void connectFailed(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress,
                              @NotNull Proxy proxy, @Nullable Protocol protocol,
                              @NotNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // Failed attempts also set connectDuration. A retried connectStart overwrites the start
        // time, so the next duration covers only the new attempt.
        recordEvent("connectFail");
    }

    @Override
    public void connectStart(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress,
                             @NotNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        recordEvent("connectStart");
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);
        // Sets waitDuration as the time from callStart to connectionAcquired, which report later
        // reduces by the DNS and connect times.
        recordEvent("connectionAcquired");
    }

    @Override
    public void dnsEnd(@NotNull Call call, @NotNull String s, @NotNull List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        recordEvent("dnsEnd");
    }

    @Override
    public void dnsStart(@NotNull Call call, @NotNull String s) {
        super.dnsStart(call, s);
        recordEvent("dnsStart");
    }

    public NetworkRequestInfo getRequestInfo() {
        return requestInfo;
    }

    public final NetworkRequestInfo recordEvent(String event) {
        try {
            NetworkRequestInfo networkRequestInfo = getRequestInfo();
            if (networkRequestInfo == null) {
                // 返回空对象，方便 成员函数 setXXX 调用
                return new NetworkRequestInfo();
            }
            Map<String, Long> eventTimeMap = networkRequestInfo.getEventsTimeMap();
            // A repeated event overwrites its earlier timestamp, so durations use the latest
            // occurrence.
            eventTimeMap.put(event, SystemClock.elapsedRealtime());

            if (TextUtils.equals(event, "callEnd") || TextUtils.equals(event, "callFail")) {
                // Each end event sets one duration from its start event. Events with no pair, like
                // requestHeadersStart, only store a timestamp.
                networkRequestInfo.setDuration(durationBetween(eventTimeMap, "callStart", event));
            } else if (TextUtils.equals(event, "connectEnd")) {
                networkRequestInfo.setConnectDuration(durationBetween(eventTimeMap, "connectStart", event));
            } else if (TextUtils.equals(event, "connectFail")) {
                networkRequestInfo.setConnectDuration(durationBetween(eventTimeMap, "connectStart", event));
            } else if (TextUtils.equals(event, "dnsEnd")) {
                networkRequestInfo.setDnsDuration(durationBetween(eventTimeMap, "dnsStart", event));
            } else if (TextUtils.equals(event, "connectionAcquired")) {
                networkRequestInfo.setWaitDuration(durationBetween(eventTimeMap, "callStart", event));
            }
            return networkRequestInfo;
        } catch (Exception ex) {
            LogUtil.logError(TAG, "recordEvent exception " + ex.getMessage());
        }
        // Returned after an exception so callers can still call setters; values set on it are not
        // reported.
        return new NetworkRequestInfo();
    }

    /**
     * 重置 networkRequestInfo 对象的属性，使其对象可以复用
     */
    public void reset() {
        requestInfo.initAttr();
        instancePool.release(this);
    }

    public final void report(NetworkRequestInfo networkRequestInfo) {
        // LinkedHashMap keeps the keys in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("host", TextUtils.isEmpty(networkRequestInfo.getHost())
            ? "" : networkRequestInfo.getHost());
        params.put("interfaceName", TextUtils.isEmpty(networkRequestInfo.getInterfaceName())
            ? "" : networkRequestInfo.getInterfaceName());
        params.put("method", TextUtils.isEmpty(networkRequestInfo.getMethod())
            ? "" : networkRequestInfo.getMethod());
        params.put("type", TextUtils.isEmpty(networkRequestInfo.getContentType())
            ? "" : networkRequestInfo.getContentType());
        params.put("code", String.valueOf(networkRequestInfo.getCode()));
        params.put("duration", String.valueOf(networkRequestInfo.getDuration()));
        params.put("dnsDuration", String.valueOf(networkRequestInfo.getDnsDuration()));
        params.put("connectDuration", String.valueOf(networkRequestInfo.getConnectDuration()));
        // The reported wait excludes DNS and connect time: a connection acquired 500 ms after
        // start, with DNS at 80 and connect at 120, gives 300.
        params.put("waitDuration", String.valueOf(networkRequestInfo.getWaitDuration()
            - networkRequestInfo.getConnectDuration() - networkRequestInfo.getDnsDuration()));
        // frontDesk is the foreground state at call end; front is 1 only if the app was in the
        // foreground at both start and end.
        params.put("frontDesk",
            networkRequestInfo.isCallEndFront() ? "1" : "0");
        params.put("front", networkRequestInfo.isCallStartFront() && networkRequestInfo.isCallEndFront() ? "1" : "0");
        params.put("errMsg", !TextUtils.isEmpty(networkRequestInfo.getErrMsg()) ? networkRequestInfo.getErrMsg() : "");
        // Only code 200 counts as success; 204 or any 90x error reports fail.
        params.put("status", networkRequestInfo.getCode() == HttpURLConnection.HTTP_OK ? "success" : "fail");
        HAOpsUtil.reportHttpInfo(params);
    }

    @Override
    public void requestHeadersEnd(@NotNull Call call, @NotNull Request request) {
        super.requestHeadersEnd(call, request);
        // Stores the resolved content type along with the timestamp.
        recordRequestHeaders(request);
    }

    @Override
    public void requestHeadersStart(@NotNull Call call) {
        super.requestHeadersStart(call);
        recordEvent("requestHeadersStart");
    }

    @Override
    public void responseHeadersEnd(@NotNull Call call, @NotNull Response response) {
        super.responseHeadersEnd(call, response);
        // The status and reason phrase are stored here, and a 200 later counts as success.
        recordResponseHeaders(response.code(), response.message());
    }

    @Override
    public void responseHeadersStart(@NotNull Call call) {
        super.responseHeadersStart(call);
        recordEvent("responseHeadersStart");
    }
}
