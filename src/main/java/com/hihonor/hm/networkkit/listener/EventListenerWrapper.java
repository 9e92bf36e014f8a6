/*
 * Relays every OkHttp EventListener callback to a list of child listeners, each child in list
 * order, and then calls the base implementation. The nested factory is the piece installed on a
 * client. For each new Call it asks every registered child factory for a listener and wraps the
 * results, so each call gets its own set of children. The calls share no state except the
 * factories list. The wrapper adds no ordering of its own beyond the sequence in which OkHttp
 * raises events.
 */
package com.hihonor.hm.networkkit.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class EventListenerWrapper extends EventListener {

    /**
     * Holds the children in dispatch order. The caller's list is stored by reference, not copied,
     * so later changes to it show up in dispatch. The field is final, but the list contents are
     * not.
     */
    public final List<EventListener> listeners;

    /**
     * Null is not rejected here, which is why every override checks listeners for null before it
     * iterates.
     */
    public EventListenerWrapper(@NonNull List<EventListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * This is the factory to register on the OkHttpClient. It merges several factories into one,
     * because the client takes a single EventListener factory.
     */
    public static class EventListenerWrapperFactory implements Factory {

        /**
         * This field is read on every create, so factories set or changed later apply only to
         * calls created afterwards. A null or empty list gives a wrapper with no children, and
         * then only the empty base callbacks run.
         */
        public List<Factory> factories;

        @Override
        public EventListener create(Call call) {
            // A new list is built for each call. With two factories, each Call gets a wrapper that
            // holds exactly two listeners, one from each factory, in the factories' order.
            List<EventListener> listeners = new ArrayList<EventListener>();
            if (factories != null && !factories.isEmpty()) {
                for (Factory factory : factories) {
                    listeners.add(factory.create(call));
                }
            }
            return new EventListenerWrapper(listeners);
        }
    }

    /**
     * Every override follows one pattern: relay the event to each child in list order, then call
     * super. A child that throws stops the loop, so later children and super miss that event.
     */
    @Override
    public void cacheConditionalHit(@NonNull Call call, @NonNull Response cachedResponse) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.cacheConditionalHit(call, cachedResponse);
            }
        }
        super.cacheConditionalHit(call, cachedResponse);
    }

    @Override
    public void cacheHit(@NonNull Call call, @NonNull Response response) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.cacheHit(call, response);
            }
        }
        super.cacheHit(call, response);
    }

    @Override
    public void cacheMiss(@NonNull Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.cacheMiss(call);
            }
        }
        super.cacheMiss(call);
    }

    /**
     * This is the terminal event for a call that finished without failure. OkHttp reports either
     * this or callFailed for each call.
     */
    @Override
    public void callEnd(@NonNull Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.callEnd(call);
            }
        }
        super.callEnd(call);
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        // The same exception object goes to every child, so a child that wraps or logs it does not
        // change what later children receive.
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.callFailed(call, ioe);
            }
        }
        super.callFailed(call, ioe);
    }

    @Override
    public void callStart(@NonNull Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.callStart(call);
            }
        }
        super.callStart(call);
    }

    /**
     * The wrapper keeps no per-call state, so a child that needs to know a call was canceled must
     * track that itself.
     */
    @Override
    public void canceled(@NonNull Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.canceled(call);
            }
        }
        super.canceled(call);
    }

    /**
     * protocol is nullable and is passed through as given, so children must tolerate null.
     */
    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress,
        @NonNull Proxy proxy, @Nullable Protocol protocol) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.connectEnd(call, inetSocketAddress, proxy, protocol);
            }
        }
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    /**
     * protocol is nullable here as in connectEnd, and all children share the same exception
     * instance.
     */
    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress,
        @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            }
        }
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress,
        @NonNull Proxy proxy) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.connectStart(call, inetSocketAddress, proxy);
            }
        }
        super.connectStart(call, inetSocketAddress, proxy);
    }

    /**
     * connectionAcquired and connectionReleased hand the same Connection object to every child, so
     * children can pair the two events by identity.
     */
    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.connectionAcquired(call, connection);
            }
        }
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.connectionReleased(call, connection);
            }
        }
        super.connectionReleased(call, connection);
    }

    /**
     * The same inetAddressList instance goes to each child in turn, so any change one child makes
     * to it is seen by the next.
     */
    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName,
        @NonNull List<InetAddress> inetAddressList) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.dnsEnd(call, domainName, inetAddressList);
            }
        }
        super.dnsEnd(call, domainName, inetAddressList);
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.dnsStart(call, domainName);
            }
        }
        super.dnsStart(call, domainName);
    }

    /**
     * proxies is shared across the children in the same way as the DNS address list.
     */
    @Override
    public void proxySelectEnd(@NonNull Call call, @NonNull HttpUrl url,
        @NonNull List<Proxy> proxies) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.proxySelectEnd(call, url, proxies);
            }
        }
        super.proxySelectEnd(call, url, proxies);
    }

    @Override
    public void proxySelectStart(@NonNull Call call, @NonNull HttpUrl url) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.proxySelectStart(call, url);
            }
        }
        super.proxySelectStart(call, url);
    }

    /**
     * byteCount is relayed unchanged, so every child records the same request body size.
     */
    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.requestBodyEnd(call, byteCount);
            }
        }
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.requestBodyStart(call);
            }
        }
        super.requestBodyStart(call);
    }

    @Override
    public void requestFailed(@NonNull Call call, @NonNull IOException ioe) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.requestFailed(call, ioe);
            }
        }
        super.requestFailed(call, ioe);
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.requestHeadersEnd(call, request);
            }
        }
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.requestHeadersStart(call);
            }
        }
        super.requestHeadersStart(call);
    }

    /**
     * Response body byte counts are forwarded unchanged, so each child sees the same total.
     */
    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.responseBodyEnd(call, byteCount);
            }
        }
        super.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.responseBodyStart(call);
            }
        }
        super.responseBodyStart(call);
    }

    @Override
    public void responseFailed(@NonNull Call call, @NonNull IOException ioe) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.responseFailed(call, ioe);
            }
        }
        super.responseFailed(call, ioe);
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.responseHeadersEnd(call, response);
            }
        }
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.responseHeadersStart(call);
            }
        }
        super.responseHeadersStart(call);
    }

    @Override
    public void satisfactionFailure(@NonNull Call call, @NonNull Response response) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.satisfactionFailure(call, response);
            }
        }
        super.satisfactionFailure(call, response);
    }

    /**
     * handshake is nullable, and children receive null as it is when OkHttp reports no handshake.
     */
    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.secureConnectEnd(call, handshake);
            }
        }
        super.secureConnectEnd(call, handshake);
    }

    /**
     * For TLS connections this event comes before secureConnectEnd. Both are relayed in the same
     * child order, so each child sees its own start before its end.
     */
    @Override
    public void secureConnectStart(@NonNull Call call) {
        if (listeners != null && !listeners.isEmpty()) {
            for (EventListener listener : listeners) {
                listener.secureConnectStart(call);
            }
        }
        super.secureConnectStart(call);
    }
}
