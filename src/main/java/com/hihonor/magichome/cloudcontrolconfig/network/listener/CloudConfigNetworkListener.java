/*
 * Records the timings and outcome of each HTTP call and hands the result to
 * HAEventCallbackManager. Each lifecycle callback stores an elapsed-realtime stamp under an event
 * name in this listener's CloudConfigNetworkRequestInfo. recordEvent then turns pairs of those
 * stamps into DNS, connect, wait and total durations. callStart also captures URL, host, path,
 * method and foreground state, and the header callbacks capture content type and response status.
 * When the call ends or fails, finishCall classifies any error, dispatches the record and returns
 * the listener to a shared pool for a later call.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.listener;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.network.listener.bean.CloudConfigNetworkRequestInfo;
import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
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

public class CloudConfigNetworkListener extends EventListener {
    private static final String TAG = "NetworkListener";

    /**
     * Keeps at most 40 released listeners; an instance released while the pool is full is not
     * kept. acquire returns null when the pool is empty, which obtainListener handles by creating
     * a new listener.
     */
    public static final Pools.SynchronizedPool<CloudConfigNetworkListener> listenerPool = new Pools.SynchronizedPool<>(40);
    /**
     * Per-call record. Because listeners are reused, recycle clears it before the instance goes
     * back into the pool.
     */
    public final CloudConfigNetworkRequestInfo requestInfo = new CloudConfigNetworkRequestInfo();

    /**
     * Factory for the client's event listeners. The Call argument is ignored, and every call gets
     * a listener of its own, either pooled or new.
     */
    public static Factory createFactory() {
        return call -> createListener(call);
    }

    /**
     * Returns the difference of the two stamps in milliseconds, or 0 when either event was not
     * recorded. For example, dnsStart 1000 and dnsEnd 1040 give 40.
     */
    public static long durationBetween(Map<String, Long> eventsTimeMap, String startEvent, String endEvent) {
        if (eventsTimeMap.containsKey(startEvent) && eventsTimeMap.containsKey(endEvent)) {
            Long endTime = eventsTimeMap.get(endEvent);
            Long startTime = eventsTimeMap.get(startEvent);
            return endTime - startTime;
        }
        return 0;
    }

    public static EventListener createListener(Call call) {
        return obtainListener();
    }

    public static CloudConfigNetworkListener obtainListener() {
        // Pooled instances come back already cleared by recycle.
        CloudConfigNetworkListener listener = listenerPool.acquire();
        if (listener == null) {
            listener = new CloudConfigNetworkListener();
        }
        return listener;
    }

    @Override
    public void callEnd(@NotNull Call call) {
        super.callEnd(call);
        // This is the last event of a successful call. After finishCall, this instance may already
        // be serving another call.
        finishCall("callEnd", null);
    }

    @Override
    public void callFailed(@NotNull Call call, @NotNull IOException ioe) {
        super.callFailed(call, ioe);
        // The failure path passes the exception on so that finishCall can assign an error code.
        finishCall("callFail", ioe);
    }

    @Override
    public void callStart(@NotNull Call call) {
        super.callStart(call);
        // Errors while reading the request are logged rather than thrown, so the call itself goes
        // on.
        try {
            recordCallStart(call);
        } catch (Exception e) {
            LogUtil.logErrorMessage(TAG + "callStart" + " Exception: " + e.getMessage());
        }
    }

    @Override
    public void connectEnd(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        recordEvent("connectEnd");
    }

    @Override
    public void connectFailed(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy, @Nullable Protocol protocol, @NotNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A failed connect also sets connectDuration, measured from the latest connectStart.
        recordEvent("connectFail");
    }

    @Override
    public void connectStart(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress, @NotNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        recordEvent("connectStart");
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);
        recordEvent("connectionAcquired");
    }

    @Override
    public void dnsEnd(@NotNull Call call, @NotNull String domainName, @NotNull List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        recordEvent("dnsEnd");
    }

    @Override
    public void dnsStart(@NotNull Call call, @NotNull String domainName) {
        super.dnsStart(call, domainName);
        recordEvent("dnsStart");
    }

    public CloudConfigNetworkRequestInfo getRequestInfo() {
        return requestInfo;
    }

    /**
     * Stamps evt with SystemClock.elapsedRealtime, which keeps counting through deep sleep and
     * ignores wall-clock changes, then sets the duration that the event closes. A repeated event
     * overwrites its earlier stamp, so after a retried connect only the last attempt is measured.
     * Any exception yields a detached empty record, so callers need no null check, but their
     * writes to it are lost.
     */
    public final CloudConfigNetworkRequestInfo recordEvent(String evt) {
        try {
            CloudConfigNetworkRequestInfo requestInfo = getRequestInfo();
            if (requestInfo == null) {
                return new CloudConfigNetworkRequestInfo();
            } else {
                Map<String, Long> eventsTimeMap = requestInfo.getEventsTimeMap();
                eventsTimeMap.put(evt, SystemClock.elapsedRealtime());
                // callEnd and callFail both close the whole call, so the total duration runs from
                // callStart. Other names with no pairing below are only stamped.
                if (!TextUtils.equals(evt, "callEnd") && !TextUtils.equals(evt, "callFail")) {
                    if (TextUtils.equals(evt, "connectEnd")) {
                        requestInfo.setConnectDuration(durationBetween(eventsTimeMap, "connectStart", evt));
                    } else if (TextUtils.equals(evt, "connectFail")) {
                        requestInfo.setConnectDuration(durationBetween(eventsTimeMap, "connectStart", evt));
                    } else if (TextUtils.equals(evt, "dnsEnd")) {
                        requestInfo.setDnsDuration(durationBetween(eventsTimeMap, "dnsStart", evt));
                    } else if (TextUtils.equals(evt, "connectionAcquired")) {
                        // Wait is measured from callStart to connection acquisition, including any
                        // DNS and connect time. For example, callStart 1000 and connectionAcquired
                        // 1250 give 250.
                        requestInfo.setWaitDuration(durationBetween(eventsTimeMap, "callStart", evt));
                    }
                } else {
                    requestInfo.setDuration(durationBetween(eventsTimeMap, "callStart", evt));
                }

                return requestInfo;
            }
        } catch (Exception e) {
            LogUtil.logErrorMessage(TAG, "recordEvent " + "exception " + e.getMessage());
            return new CloudConfigNetworkRequestInfo();
        }
    }

    /**
     * Error codes by exception type are 901 for an unknown host, 902 for ConnectException, 903 for
     * a connect timeout and 904 for anything else. Each message is prefixed with the exception
     * kind. On success, code and errMsg keep whatever responseHeadersEnd stored.
     */
    public final void finishCall(String evt, IOException exception) {
        CloudConfigNetworkRequestInfo requestInfo = recordEvent(evt);
        if (exception != null) {
            String errMsg = "";
            int code;
            if (exception instanceof UnknownHostException) {
                errMsg = "dnsException" + ": " + exception.getMessage();
                code = 901;
            } else if (exception instanceof ConnectException) {
                errMsg = "connectException" + ": " + exception.getMessage();
                code = 902;
            } else if (exception instanceof ConnectTimeoutException) {
                errMsg = "connectTimeoutException" + ": " + exception.getMessage();
                code = 903;
            } else {
                errMsg = exception.getClass().getSimpleName() + ": " + exception.getMessage();
                code = 904;
            }
            requestInfo.setCode(code);
            requestInfo.setErrMsg(TextUtils.isEmpty(errMsg) ? "fail" : errMsg);
        }

        // Foreground state is sampled again at the end, so callStartFront and callEndFront differ
        // when the app changes state during the call.
        requestInfo.setCallEndFront(!CloudConfigParam.getInstance().isBackground());
        dispatchEvent(requestInfo);
        // This must follow dispatch because recycle clears requestInfo, and the callback received
        // that same object. A consumer that keeps it after onEvent will see it reset and reused.
        recycle();
    }

    public final void recordCallStart(@NotNull Call call) {
        CloudConfigNetworkRequestInfo requestInfo = recordEvent("callStart");
        Request request = call.request();
        requestInfo.setUrl(request.url().toString());
        requestInfo.setHost(request.url().host());
        // encodedPath keeps percent-escapes, such as '/a%20b', and leaves out the query.
        requestInfo.setInterfaceName(request.url().encodedPath());
        requestInfo.setMethod(request.method());
        // Foreground at start is the inverse of CloudConfigParam's background flag.
        requestInfo.setCallStartFront(!CloudConfigParam.getInstance().isBackground());
    }

    public final void recordRequestHeaders(Request request) {
        CloudConfigNetworkRequestInfo requestInfo = recordEvent("requestHeadersEnd");
        String contentType = request.headers().get("Content-Type");
        requestInfo.setContentType(contentType);
    }

    /**
     * Stores the HTTP status and reason phrase. If the call later fails, finishCall overwrites
     * both.
     */
    public final void recordResponseHeaders(int requestCode, String message) {
        CloudConfigNetworkRequestInfo requestInfo = recordEvent("responseHeadersEnd");
        requestInfo.setCode(requestCode);
        requestInfo.setErrMsg(message);
    }

    /**
     * Clears the per-call data and offers the instance back to the pool, where a later call may
     * obtain it at once.
     */
    public void recycle() {
        requestInfo.initAttr();
        listenerPool.release(this);
    }

    public final void dispatchEvent(CloudConfigNetworkRequestInfo requestInfo) {
        // With no callback registered, the record is dropped.
        HAEventCallbackManager.getInstance().dispatch(requestInfo);
    }

    @Override
    public void requestHeadersEnd(@NotNull Call call, @NotNull Request request) {
        super.requestHeadersEnd(call, request);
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
        recordResponseHeaders(response.code(), response.message());
    }

    @Override
    public void responseHeadersStart(@NotNull Call call) {
        super.responseHeadersStart(call);
        recordEvent("responseHeadersStart");
    }
}
