/*
 * Records per-call timestamps for OkHttp's connection and request lifecycle so that each call's
 * phase times can be reported relative to its start. callStart creates a Timings entry keyed by
 * the Call in a concurrent map. Each later lifecycle callback looks that entry up and stamps the
 * current wall-clock milliseconds into one field. responseBodyStart formats a report while the
 * call is still running. callEnd stamps the end, formats the final report and removes the entry.
 * Callbacks for a call with no entry change nothing.
 */
package com.hihonor.yoyo;

import androidx.annotation.Nullable;

import com.hihonor.yoyo.utils.Logger;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class NetworkMeterEventListener extends EventListener {

    /**
     * Read and written from OkHttp's callback threads, hence the concurrent map; the initial
     * capacity of 4 is only a sizing hint.
     */
    public final ConcurrentHashMap<Call, Timings> timeMap = new ConcurrentHashMap<>(4);

    /**
     * Null is tested first because ConcurrentHashMap throws NullPointerException for a null key.
     * The containsKey check and the get are separate steps, so an entry removed in between gives
     * null, which ofNullable turns into an empty result.
     */
    public final Optional<Timings> getTimings(Call call) {
        if (call == null || !timeMap.containsKey(call)) {
            return Optional.empty();
        }
        return Optional.ofNullable(timeMap.get(call));
    }

    /**
     * Empty when call is null.
     */
    public static Optional<HttpUrl> getRequestUrl(Call call) {
        return Optional.ofNullable(call).map(Call::request).map(Request::url);
    }

    // The runnable is created but never submitted
    public final void scheduleRemoval(final Call call) {
        if (call == null) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                printAndRemoveNetMeter(call);
            }
        };
    }

    /**
     * Needs both an entry and a URL. The event name is the last path segment: "/v1/chat/" loses
     * its trailing slash to become "/v1/chat", and the text after the last '/' gives "chat". The
     * root path "/" gives an empty name.
     */
    public final void printNetMeter(Call call) {
        Optional<Timings> optionalTimings = getTimings(call);
        Optional<HttpUrl> optionalUrl = getRequestUrl(call);
        if (optionalTimings.isPresent() && optionalUrl.isPresent()) {
            Timings timings = optionalTimings.get();
            HttpUrl httpUrl = optionalUrl.get();
            String event = "";
            try {
                event = httpUrl.encodedPath();
                if (event.endsWith("/")) {
                    event = event.substring(0, event.length() - 1);
                }
                int index = event.lastIndexOf('/');
                event = event.substring(index >= 0 ? index + 1 : 0);
            } catch (IndexOutOfBoundsException exception) {
                Logger.info("NetworkMeterEventListener", "IndexOutOfBoundsException for httpurl");
            }
            String.format(Locale.ROOT, "event = %s, time cost = %s", event, timings.toString());
        }
    }

    /**
     * Acts only when the map holds an entry for the call; it then reports and removes that entry,
     * as callEnd does.
     */
    private void printAndRemoveNetMeter(Call call) {
        if (timeMap.containsKey(call)) {
            if (call == null) {
                Logger.info("NetworkMeterEventListener", "printAndRemoveNetMeter: call == null");
            } else if (timeMap.containsKey(call)) {
                printNetMeter(call);
                timeMap.remove(call);
            } else {
                Logger.info("NetworkMeterEventListener", "printAndRemoveNetMeter: timeMap.containsKey(call) false");
            }
        }
    }

    @Override
    public void callStart(@NotNull Call call) {
        // Every phase field starts at startTime - 1, so a phase that never fires prints as -1 in
        // toString. For example, a reused pooled connection skips DNS and connect and shows
        // dnsStart:-1.
        Timings timings = new Timings();
        timings.startTime = System.currentTimeMillis();
        long currentTime = timings.startTime - 1;
        // init timings
        timings.dnsStart = currentTime;
        timings.dnsEnd = currentTime;
        timings.connectStart = currentTime;
        timings.secureConnectStart = currentTime;
        timings.secureConnectEnd = currentTime;
        timings.connectEnd = currentTime;
        timings.connectionAcquired = currentTime;
        timings.requestHeadersStart = currentTime;
        timings.requestHeadersEnd = currentTime;
        timings.requestBodyStart = currentTime;
        timings.requestBodyEnd = currentTime;
        timings.responseHeadersStart = currentTime;
        timings.responseHeadersEnd = currentTime;
        timings.responseBodyStart = currentTime;
        timings.responseBodyEnd = currentTime;
        timings.callEnd = currentTime;
        // The entry must exist before any other callback runs, because each of them only updates
        // an existing entry.
        timeMap.put(call, timings);
        scheduleRemoval(call);
    }

    @Override
    public void callEnd(@NotNull Call call) {

        Logger.info("NetworkMeterEventListener", "callEnd");

        // The end is stamped before printing so that the report includes it. The entry is then
        // removed so that finished calls do not stay in the map.
        getTimings(call).ifPresent(NetworkMeterEventListener::setCallEnd);

        if (call == null) {
            Logger.info("NetworkMeterEventListener", "printAndRemoveNetMeter: call == null");
        } else if (timeMap.containsKey(call)) {
            printNetMeter(call);
            timeMap.remove(call);
        } else {
            Logger.info("NetworkMeterEventListener", "printAndRemoveNetMeter: timeMap.containsKey(call) false");
        }
    }

    @Override
    public void dnsStart(@NotNull Call call, @NotNull String domainName) {
        getTimings(call).ifPresent(NetworkMeterEventListener::setDnsStart);
    }

    @Override
    public void dnsEnd(@NotNull Call call, @NotNull String domainName,
                       @NotNull List<InetAddress> inetAddressList) {
        // Stamped before the empty-list return, so dnsEnd is recorded even when no addresses come
        // back.
        getTimings(call).ifPresent(NetworkMeterEventListener::setDnsEnd);
        if (inetAddressList.isEmpty()) {
            return;
        }
        final StringBuilder sb = new StringBuilder();
        // Null addresses are skipped, and each host address is followed by a space, so two
        // addresses give "A B ".
        for (InetAddress inetAddress : inetAddressList) {
            if (inetAddress == null) {
                continue;
            }
            sb.append(inetAddress.getHostAddress()).append(" ");
        }
        String.format(Locale.ROOT, "domainName = %s ", domainName);

        String.format(Locale.ROOT, "[dnsEnd] %s .. %s",
                "移动通信网络数据连接传送数据|WLAN网络连接传送数据", sb.toString());
    }

    @Override
    public void connectStart(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress,
                             @NotNull Proxy proxy) {
        getTimings(call).ifPresent(NetworkMeterEventListener::setConnectStart);
    }

    @Override
    public void connectEnd(@NotNull Call call, @NotNull InetSocketAddress inetSocketAddress,
                           @NotNull Proxy proxy, @Nullable Protocol protocol) {
        getTimings(call).ifPresent(NetworkMeterEventListener::setConnectEnd);
    }

    @Override
    public void secureConnectStart(@NotNull Call call) {
        // OkHttp fires this only for TLS connections, so for plain HTTP sslStart and sslEnd stay
        // at -1.
        getTimings(call).ifPresent(NetworkMeterEventListener::setSecureConnectStart);
    }

    @Override
    public void secureConnectEnd(@NotNull Call call, @Nullable Handshake handshake) {
        getTimings(call).ifPresent(NetworkMeterEventListener::setSecureConnectEnd);
    }

    @Override
    public void connectionAcquired(@NotNull Call call, @NotNull Connection connection) {
        // Fired for both pooled and new connections, so connAcquired is set even when DNS and
        // connect stay at -1.
        getTimings(call).ifPresent(NetworkMeterEventListener::setConnectionAcquired);
    }

    @Override
    public void requestHeadersStart(@NotNull Call call) {
        getTimings(call).ifPresent(NetworkMeterEventListener::setRequestHeadersStart);
    }

    @Override
    public void requestHeadersEnd(@NotNull Call call, @NotNull Request request) {
        getTimings(call).ifPresent(NetworkMeterEventListener::setRequestHeadersEnd);
    }

    @Override
    public void requestBodyStart(@NotNull Call call) {
        getTimings(call).ifPresent(NetworkMeterEventListener::setRequestBodyStart);
    }

    @Override
    public void requestBodyEnd(@NotNull Call call, long l) {
        getTimings(call).ifPresent(NetworkMeterEventListener::setRequestBodyEnd);
    }

    @Override
    public void responseHeadersStart(@NotNull Call call) {
        getTimings(call).ifPresent(NetworkMeterEventListener::setResponseHeadersStart);
    }

    @Override
    public void responseHeadersEnd(@NotNull Call call, @NotNull Response response) {
        getTimings(call).ifPresent(NetworkMeterEventListener::setResponseHeadersEnd);
    }

    @Override
    public void responseBodyStart(@NotNull Call call) {
        Logger.info("NetworkMeterEventListener", "responseBodyStart");
        // Reports midway, before responseBodyEnd and callEnd are stamped, so both still read -1
        // here; the entry is kept for callEnd.
        getTimings(call).ifPresent(NetworkMeterEventListener::setResponseBodyStart);
        if (timeMap.containsKey(call)) {
            printNetMeter(call);
        } else {
            Logger.info("NetworkMeterEventListener", "printNetMeter: timeMap.containsKey(call) false");
        }
    }

    @Override
    public void responseBodyEnd(@NotNull Call call, long l) {
        Logger.info("NetworkMeterEventListener", "responseBodyEnd");
        getTimings(call).ifPresent(NetworkMeterEventListener::setResponseBodyEnd);
    }

    /**
     * Each setter overwrites its field with wall-clock milliseconds. A phase that fires more than
     * once, such as connectStart when OkHttp retries another route, keeps only the last time.
     */
    public static void setCallEnd(Timings timings) {
        timings.callEnd = System.currentTimeMillis();
    }

    public static void setConnectEnd(Timings timings) {
        timings.connectEnd = System.currentTimeMillis();
    }

    public static void setConnectStart(Timings timings) {
        timings.connectStart = System.currentTimeMillis();
    }

    public static void setConnectionAcquired(Timings timings) {
        timings.connectionAcquired = System.currentTimeMillis();
    }

    public static void setDnsEnd(Timings timings) {
        timings.dnsEnd = System.currentTimeMillis();
    }

    public static void setDnsStart(Timings timings) {
        timings.dnsStart = System.currentTimeMillis();
    }

    public static void setRequestBodyEnd(Timings timings) {
        timings.requestBodyEnd = System.currentTimeMillis();
    }

    public static void setRequestBodyStart(Timings timings) {
        timings.requestBodyStart = System.currentTimeMillis();
    }

    public static void setRequestHeadersEnd(Timings timings) {
        timings.requestHeadersEnd = System.currentTimeMillis();
    }

    public static void setRequestHeadersStart(Timings timings) {
        timings.requestHeadersStart = System.currentTimeMillis();
    }

    public static void setResponseBodyEnd(Timings timings) {
        timings.responseBodyEnd = System.currentTimeMillis();
    }

    public static void setResponseBodyStart(Timings timings) {
        timings.responseBodyStart = System.currentTimeMillis();
    }

    public static void setResponseHeadersEnd(Timings timings) {
        timings.responseHeadersEnd = System.currentTimeMillis();
    }

    public static void setResponseHeadersStart(Timings timings) {
        timings.responseHeadersStart = System.currentTimeMillis();
    }

    public static void setSecureConnectEnd(Timings timings) {
        timings.secureConnectEnd = System.currentTimeMillis();
    }

    public static void setSecureConnectStart(Timings timings) {
        timings.secureConnectStart = System.currentTimeMillis();
    }

    /**
     * Holds raw epoch-millisecond stamps; only toString turns them into offsets.
     */
    public static final class Timings {

        public long callEnd;
        public long connectEnd;
        public long connectStart;
        public long connectionAcquired;
        public long dnsEnd;
        public long dnsStart;
        public long requestBodyEnd;
        public long requestBodyStart;
        public long requestHeadersEnd;
        public long requestHeadersStart;
        public long responseBodyEnd;
        public long responseBodyStart;
        public long responseHeadersEnd;
        public long responseHeadersStart;
        public long secureConnectEnd;
        public long secureConnectStart;
        public long startTime;

        @Override
        @NotNull
        public String toString() {
            // Each value is the field minus startTime, so startTime 1000 and dnsEnd 1042 print
            // dnsEnd:42, and -1 marks a phase never reached. Fields print in lifecycle order, not
            // declaration order.
            return "{"
                    + "dnsStart:" + (dnsStart - startTime)
                    + ",dnsEnd:" + (dnsEnd - startTime)
                    + ",connStart:" + (connectStart - startTime)
                    + ",sslStart:" + (secureConnectStart - startTime)
                    + ",sslEnd:" + (secureConnectEnd - startTime)
                    + ",connEnd:" + (connectEnd - startTime)
                    + ",connAcquired:" + (connectionAcquired - startTime)
                    + ",reqHeaderStart:" + (requestHeadersStart - startTime)
                    + ",reqHeaderEnd:" + (requestHeadersEnd - startTime)
                    + ",reqBodyStart:" + (requestBodyStart - startTime)
                    + ",reqBodyEnd:" + (requestBodyEnd - startTime)
                    + ",resHeaderStart:" + (responseHeadersStart - startTime)
                    + ",resHeaderEnd:" + (responseHeadersEnd - startTime)
                    + ",resBodyStart:" + (responseBodyStart - startTime)
                    + ",resBodyEnd:" + (responseBodyEnd - startTime)
                    + ",callEnd:" + (callEnd - startTime)
                    + "}";
        }
    }
}
