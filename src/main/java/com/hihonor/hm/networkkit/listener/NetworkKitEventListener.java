/*
 * Collects per-call timing metrics for OkHttp and forwards every event to an optional list of
 * wrapped listeners. callStart creates a RealMetrics.Builder for the Call in metricsBuilders, and
 * the intermediate events only stamp timestamps on a builder that already exists. The terminal
 * events (callEnd, callFailed, canceled) remove the builder, wait on any lock registered for the
 * Call in callLocks, and build the metrics. They then pass the metrics to wrapped listeners that
 * implement RequestMetricsListener. callEnd and callFailed also commit a success or failure event
 * through NetworkKitReporter and notify the deprecated report listener. The nested Factory builds
 * one instance per Call, together with fresh delegates from the wrapped factories.
 */
package com.hihonor.hm.networkkit.listener;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.networkkit.info.EvenListerInfo;
import com.hihonor.hm.networkkit.listener.model.Metrics;
import com.hihonor.hm.networkkit.report.NetworkKitReporter;
import com.hihonor.hm.networkkit.util.DeviceUtils;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打点采集监听 CallEnd 成功 CallFail 失败<br>
 * 记录 call 的请求开始结束时间戳，<br>
 * 每一个业务线程遵循各起始时间戳发生顺序，  构造参数List为okhttpClient.eventListner所添加的listenser
 *
 */
public class NetworkKitEventListener extends EventListener implements MetricsAppendable, CallEndLockable {

    private static final String TAG = "NKEventListener";

    /**
     * Used to get the NetworkKitReporter instance and to read the current network type when a call
     * finishes.
     */
    public final Context context;

    /**
     * Read-only view of the delegates, or null when none were given; every overridden event is
     * forwarded to each entry in list order.
     */
    @Nullable
    public final List<EventListener> listeners;

    /**
     * One builder per in-flight Call, inserted only by callStart and removed by the first terminal
     * event; later events for the same Call find no builder and record nothing.
     */
    @NonNull
    public final ConcurrentHashMap<Call, RealMetrics.Builder> metricsBuilders = new ConcurrentHashMap<>(10);

    /**
     * Optional per-call monitor objects; a terminal event waits on the one for its Call before
     * building metrics, then removes the entry.
     */
    public final ConcurrentHashMap<Call, Object> callLocks = new ConcurrentHashMap<>(10);

    /**
     * @param context 上下文
     * @param list 添加listener
     */
    public NetworkKitEventListener(Context context, @Nullable List<EventListener> list) {
        this.context = context;
        // Collections.unmodifiableList wraps the caller's list rather than copying it, so changes
        // the caller makes to that list still show through.
        this.listeners = list == null ? null : Collections.unmodifiableList(list);
    }

    /**
     * Delegates that do not implement RequestMetricsListener are skipped, and so are calls whose
     * metrics are null because callStart never created a builder for them.
     */
    public final void notifyRequestMetrics(@NonNull EventListener eventListener, @Nullable RealMetrics realMetrics) {
        if (eventListener instanceof RequestMetricsListener && realMetrics != null) {
            ((RequestMetricsListener) eventListener).onMetricsCollected(realMetrics);
        }
    }

    /**
     * Commits a failure record with URL, method, network type, the exception's simple class name
     * (for example "SocketTimeoutException") and the total call time. SQLiteException is logged
     * and swallowed; any other exception reaches handleCallFailure.
     */
    public final void reportFailEvent(Exception exception, @Nullable Metrics metrics) {
        // Metrics is null when the Call had no builder, for example when canceled already consumed
        // it.
        if (metrics == null) {
            NKLogger.logVerbose(TAG, "The metrics is null.");
            return;
        }

        try {
            NetworkKitReporter.getInstance(context).newCommitter("885601010012").addDimension("Url", metrics.getUrl())
                    .addDimension("Method", metrics.getMethod()).addDimension("NetworkType", metrics.getNetworkType())
                    .addDimension("ExceptionType", exception.getClass().getSimpleName())
                    .addMeasure("Duration", "call_total_time", metrics.getDuration().getCallTotalTime())
                    .setVersionStats(NetworkKitReporter.getInstance(context).createVersionStats("885601010012")).commit();

            NKLogger.logVerbose(TAG, "FailEvent add to database.");
        } catch (SQLiteException e) {
            NKLogger.logVerbose(TAG, e.getMessage());
        }
    }

    /**
     * Commits one success record with the URL, the method, "code_" plus the status code (200 gives
     * "code_200"), the protocol or "Unknown" when it is null, the network type, and eleven
     * duration measures taken from metrics.getDuration().
     */
    public final void reportSuccessEvent(Metrics metrics) {
        if (metrics == null) {
            NKLogger.logVerbose(TAG, "The Metrics is null.");
            return;
        }

        try {
            NetworkKitReporter.getInstance(context).newCommitter("885601010011")
              .addDimension("Url", metrics.getUrl())
              .addDimension("Method", metrics.getMethod())
              .addDimension("Code", "code_" + metrics.getCode())
              .addDimension("Protocol", (metrics.getProtocol() == null) ? "Unknown" : metrics.getProtocol())
              .addDimension("NetworkType", metrics.getNetworkType())
              .addMeasure("Duration", "call_total_time", metrics.getDuration().getCallTotalTime())
              .addMeasure("Duration", "queue_waiting_duration", metrics.getDuration().getQueueWaitingDuration())
              .addMeasure("Duration", "dns_resolution_duration", metrics.getDuration().getDnsResolutionDuration())
              .addMeasure("Duration", "tcp_connection_duration", metrics.getDuration().getTcpConnectionDuration())
              .addMeasure("Duration", "tls_connection_duration", metrics.getDuration().getTlsConnectionDuration())
              .addMeasure("Duration", "total_connection_duration", metrics.getDuration().getTotalConnectionDuration())
              .addMeasure("Duration", "client_processing_request_duration",
                      metrics.getDuration().getClientProcessingRequestDuration())
              .addMeasure("Duration", "request_sending_duration", metrics.getDuration().getRequestSendingDuration())
              .addMeasure("Duration", "server_processing_duration", metrics.getDuration().getServerProcessingDuration())
              .addMeasure("Duration", "response_receiving_duration",
                      metrics.getDuration().getResponseReceivingDuration())
              .addMeasure("Duration", "response_body_parsing_duration",
                      metrics.getDuration().getResponseBodyParsingDuration())
              .setVersionStats(NetworkKitReporter.getInstance(context).createVersionStats("885601010011"))
              .commit();
            NKLogger.logVerbose(TAG, "SuccessEvent add to database.");
        } catch (SQLiteException e) {
            NKLogger.logVerbose(TAG, e.getMessage());
        }
    }

    /**
     * Finishes a successful call: stamps the end time, builds the metrics, forwards to delegates,
     * then reports success.
     */
    @Override
    public void callEnd(@NonNull Call call) {
        // remove rather than get, so this Call's builder is taken exactly once and the map does
        // not keep finished calls.
        RealMetrics.Builder builder = this.metricsBuilders.remove(call);
        if (builder != null) {
            builder.setCallEnd(System.currentTimeMillis());
            // The value passed to setHost is the network type from DeviceUtils, not a host name.
            builder.setHost(DeviceUtils.getNetworkType(context));
        }
        // Give a holder of this call's lock up to two seconds before the metrics are built.
        Object lock = this.callLocks.get(call);
        if (lock != null) {
            synchronized (lock) {
                try {
                    // wait returns early if the lock is notified and otherwise gives up after 2000
                    // ms. If an InterruptedException is caught here, it is only logged, and the
                    // thread's interrupt status stays cleared.
                    lock.wait(2000L);
                } catch (InterruptedException exception) {
                    NKLogger.logInfo(TAG, "wait lock timeout");
                } finally {
                    // In finally so the lock entry is dropped after both a normal wait and an
                    // interrupted one.
                    this.callLocks.remove(call);
                }
            }
        }
        // Built only after the wait. Metrics is null if callStart never ran for this Call.
        RealMetrics metrics = builder != null ? builder.build() : null;
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                // Each delegate gets callEnd first and then, if it is a RequestMetricsListener,
                // the built metrics.
                eventListener.callEnd(call);
                notifyRequestMetrics(eventListener, metrics);
            }
        }
        // Reporting runs after all delegates, on the thread OkHttp used to deliver callEnd.
        handleCallSuccess(metrics);
    }

    /**
     * Failure counterpart of callEnd with the same remove, wait, build and forward steps; it ends
     * by committing a failure event instead of a success event.
     */
    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException exception) {
        RealMetrics.Builder builder = this.metricsBuilders.remove(call);
        if (builder != null) {
            builder.setCallEnd(System.currentTimeMillis());
            builder.setHost(DeviceUtils.getNetworkType(context));
        }

        Object lock = this.callLocks.get(call);
        if (lock != null) {
            synchronized (lock) {
                try {
                    lock.wait(2000L);
                } catch (InterruptedException e) {
                    NKLogger.logInfo(TAG, "wait lock timeout");
                } finally {
                    this.callLocks.remove(call);
                }
            }
        }
        RealMetrics metrics = builder != null ? builder.build() : null;

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.callFailed(call, exception);
                notifyRequestMetrics(eventListener, metrics);
            }
        }
        // A null exception message is concatenated as the text "null".
        NKLogger.logInfo(TAG, "callFailed:" + "exception=" + exception.getMessage());
        // The IOException is passed on so its class name becomes the ExceptionType dimension.
        handleCallFailure(exception, metrics);
    }

    /**
     * Starts the metrics for a Call; if a builder is already mapped to this Call, it is reused and
     * its start time, URL and method are overwritten.
     */
    @Override
    public void callStart(@NonNull Call call) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder == null) {
            builder = new RealMetrics.Builder();
            this.metricsBuilders.put(call, builder);
        }
        builder.setCallStart(System.currentTimeMillis());
        // The full URL, including any query string, is stored and later becomes the Url dimension
        // of the report.
        builder.setUrl(call.request().url().toString());
        builder.setMethod(call.request().method());

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.callStart(call);
            }
        }
    }

    /**
     * Consumes the builder like the other terminal events, but commits nothing to
     * NetworkKitReporter and does not notify the report listener. It only forwards, hands metrics
     * to RequestMetricsListener delegates and logs. If callFailed arrives for the same Call
     * afterwards, it finds no builder, so no failure event is committed.
     */
    @Override
    public void canceled(@NonNull Call call) {
        RealMetrics.Builder builder = this.metricsBuilders.remove(call);
        if (builder != null) {
            builder.setCallEnd(System.currentTimeMillis());
            builder.setHost(DeviceUtils.getNetworkType(context));
        }
        Object lock = this.callLocks.get(call);
        if (lock != null) {
            synchronized (lock) {
                try {
                    lock.wait(2000L);
                } catch (InterruptedException e) {
                    NKLogger.logInfo(TAG, "wait lock timeout");
                } finally {
                    this.callLocks.remove(call);
                }
            }
        }
        RealMetrics metrics = builder != null ? builder.build() : null;

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.canceled(call);
                notifyRequestMetrics(eventListener, metrics);
            }
        }
        NKLogger.logError(TAG, "User Canceled.");
    }

    /**
     * Stamps the connect end time. Each connection attempt overwrites it, so the builder keeps the
     * last attempt's value.
     */
    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy,
                           @Nullable Protocol protocol) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setConnectEnd(System.currentTimeMillis());
        }

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.connectEnd(call, inetSocketAddress, proxy, protocol);
            }
        }
    }

    /**
     * A failed attempt also sets the connect end time, so a call that retries another route
     * measures from the latest connectStart to the latest end.
     */
    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy,
                              @Nullable Protocol protocol, @NonNull IOException ioe) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setConnectEnd(System.currentTimeMillis());
        }
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            }
        }
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        // With several route attempts, each connectStart replaces the previous start time.
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setConnectStart(System.currentTimeMillis());
        }

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.connectStart(call, inetSocketAddress, proxy);
            }
        }
    }

    /**
     * Only forwarded; acquiring a pooled connection records no timestamp.
     */
    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.connectionAcquired(call, connection);
            }
        }
    }

    /**
     * Only forwarded; no metric is recorded for release.
     */
    @Override
    public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.connectionReleased(call, connection);
            }
        }
    }

    /**
     * Wraps failure reporting so any exception from committing or from the report listener is
     * logged instead of propagating back into OkHttp's event callback.
     */
    public final void handleCallFailure(Exception exception, @Nullable Metrics metrics) {
        try {
            reportFailEvent(exception, metrics);
            notifyReportListener(false, metrics);
        } catch (Exception e) {
            NKLogger.logInfo(TAG, e.toString());
        }
    }

    /**
     * Stamps the DNS end time; together with dnsStart it gives the DNS part of the metrics.
     */
    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setDnsEnd(System.currentTimeMillis());
        }
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.dnsEnd(call, domainName, inetAddressList);
            }
        }
    }

    /**
     * When OkHttp reuses a pooled connection, no DNS events arrive, and both DNS timestamps keep
     * whatever default the builder has.
     */
    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setDnsStart(System.currentTimeMillis());
        }
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.dnsStart(call, domainName);
            }
        }
    }

    /**
     * Same guard as handleCallFailure. The most common caught case is a NullPointerException from
     * notifyReportListener when metrics is null but a report listener is set.
     */
    public final void handleCallSuccess(@Nullable Metrics metrics) {
        try {
            reportSuccessEvent(metrics);
            notifyReportListener(true, metrics);
        } catch (Exception e) {
            NKLogger.logInfo(TAG, e.toString());
        }
    }

    /** 打点监听器，接口弃用 */
    @Deprecated
    public final void notifyReportListener(Boolean result, Metrics metrics) throws Exception {
        if (reportListener == null) {
            return;
        }
        EvenListerInfo info = new EvenListerInfo.Builder().setCallTotalTime(metrics.getDuration().getCallTotalTime())
                .setQueueWaitingDuration(metrics.getDuration().getQueueWaitingDuration())
                .setDnsResolutionDuration(metrics.getDuration().getDnsResolutionDuration())
                .setTcpConnectionDuration(metrics.getDuration().getTcpConnectionDuration())
                .setTlsConnectionDuration(metrics.getDuration().getTlsConnectionDuration())
                .setTotalConnectionDuration(metrics.getDuration().getTotalConnectionDuration())
                .setClientProcessingRequestDuration(metrics.getDuration().getClientProcessingRequestDuration())
                .setRequestSendingDuration(metrics.getDuration().getRequestSendingDuration())
                .setServerProcessingDuration(metrics.getDuration().getServerProcessingDuration())
                .setResponseReceivingDuration(metrics.getDuration().getResponseReceivingDuration())
                .setResponseBodyParsingDuration(metrics.getDuration().getResponseBodyParsingDuration())
                .build();
        if (result) {
            reportListener.onReportEnd(info);
        } else {
            reportListener.onReportStart(info);
        }
    }

    /**
     * Public and unsynchronized; set directly, through setReportListener, or by Factory.create
     * when the factory has one.
     */
    public IEventReportListener reportListener;

    /** 打点监听器，接口弃用 */
    @Deprecated
    public void setReportListener(@NonNull IEventReportListener listener) {
        reportListener = listener;
    }

    @Override
    public void proxySelectStart(@NonNull Call call, @NonNull HttpUrl url) {
        // Proxy selection is only forwarded and adds nothing to the metrics.
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.proxySelectStart(call, url);
            }
        }
    }

    @Override
    public void proxySelectEnd(@NonNull Call call, @NonNull HttpUrl url, @NonNull List<Proxy> proxies) {
        // The list of proxies is passed to delegates unchanged.
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.proxySelectEnd(call, url, proxies);
            }
        }
    }

    /**
     * Overwrites the request end time set by requestHeadersEnd, so for a request with a body the
     * end time marks when the body was sent.
     */
    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setRequestEnd(System.currentTimeMillis());
        }
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.requestBodyEnd(call, byteCount);
            }
        }
    }

    /**
     * A failed write still stamps the request end time, so the send duration covers the time up to
     * the failure.
     */
    @Override
    public void requestFailed(@NonNull Call call, @NonNull IOException ioe) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setRequestEnd(System.currentTimeMillis());
        }
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.requestFailed(call, ioe);
            }
        }
    }

    /**
     * Request timing starts at header writing; the time before it belongs to the connection and
     * queue phases.
     */
    @Override
    public void requestHeadersStart(@NonNull Call call) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setRequestStart(System.currentTimeMillis());
        }
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.requestHeadersStart(call);
            }
        }
    }

    /**
     * Sets the request end time; for a GET without a body, no requestBodyEnd follows, so this
     * value stays final.
     */
    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setRequestEnd(System.currentTimeMillis());
        }

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.requestHeadersEnd(call, request);
            }
        }
    }

    /**
     * Overwrites the response end time set by responseHeadersEnd, so once a body is read the end
     * time marks when it finished.
     */
    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setResponseEnd(System.currentTimeMillis());
        }

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.responseBodyEnd(call, byteCount);
            }
        }
    }

    /**
     * A failed read still stamps the response end time at the moment of failure.
     */
    @Override
    public void responseFailed(@NonNull Call call, @NonNull IOException ioe) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setResponseEnd(System.currentTimeMillis());
        }

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.responseFailed(call, ioe);
            }
        }
    }

    /**
     * Also stamps the response end time, so a response whose body is never read ends at its
     * headers.
     */
    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setResponseEnd(System.currentTimeMillis());
            // The status code recorded here becomes the "code_" dimension in reportSuccessEvent.
            builder.setCode(response.code());
            // Protocol.toString gives OkHttp's wire names, such as "http/1.1" or "h2".
            builder.setProtocol(response.protocol().toString());
        }
        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.responseHeadersEnd(call, response);
            }
        }
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        // Marks when response headers begin, after the request was sent.
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setResponseStart(System.currentTimeMillis());
        }

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.responseHeadersStart(call);
            }
        }
    }

    /**
     * The handshake argument may be null; it is forwarded as is, and only the time is recorded.
     */
    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setSecureEnd(System.currentTimeMillis());
        }

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.secureConnectEnd(call, handshake);
            }
        }
    }

    /**
     * Only HTTPS connections fire this event, so for plain HTTP both TLS timestamps keep the
     * builder's default.
     */
    @Override
    public void secureConnectStart(@NonNull Call call) {
        RealMetrics.Builder builder = this.metricsBuilders.get(call);
        if (builder != null) {
            builder.setSecureStart(System.currentTimeMillis());
        }

        if (this.listeners != null) {
            Iterator<EventListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.secureConnectStart(call);
            }
        }
    }

    /**
     * Creates a separate NetworkKitEventListener per Call, because OkHttp asks its factory once
     * for each new Call.
     */
    public static class Factory implements EventListener.Factory {
        public final Context context;
        public final List<EventListener.Factory> factories;
        public IEventReportListener reportListener;

        public Factory(Context context, @Nullable List<EventListener.Factory> list) {
            this.context = context;
            // Null means the listeners built by this factory get no delegates.
            this.factories = list == null ? null : Collections.unmodifiableList(list);
        }

        /** 打点监听器，接口弃用 */
        @Deprecated
        public void setReportListener(@NonNull IEventReportListener listener) {
            // Stored here and copied into each listener when create runs, so it does not reach
            // listeners that already exist.
            reportListener = listener;
        }

        @Override
        @NonNull
        public EventListener create(@NonNull okhttp3.Call call) {
            // The list is sized to the number of factories and left null when there are none,
            // which keeps the created listener's delegate list null too.
            List<EventListener> eventListenerList = (factories != null) ? new ArrayList<EventListener>(factories.size()) : null;
            if (factories != null) {
                for (EventListener.Factory eventListenerFactory : factories) {
                    // Each wrapped factory is asked for its own delegate for this Call, in list
                    // order, which sets the forwarding order.
                    eventListenerList.add(eventListenerFactory.create(call));
                }
            }
            NetworkKitEventListener listener = new NetworkKitEventListener(context, eventListenerList);
            if (reportListener != null) {
                // Only set when present, so listeners created before setReportListener was called
                // keep a null report listener.
                listener.setReportListener(reportListener);
            }
            return listener;
        }
    }
}
