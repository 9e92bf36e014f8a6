/*
 * Wraps every call made on the channel. Before the call starts, it copies the given headers into
 * the request metadata. When the response headers arrive, it parses their "code" entry as an
 * integer, reports it to the listener and then passes the headers on. A null header map or a null
 * listener skips that side.
 */
package com.net.api.base;

import java.util.Map;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

/**
 * Adds the given headers to each call and hands the result code of the response headers ("code")
 * to the call's listener.
 */
public class HeaderClientInterceptor implements ClientInterceptor {
    static final Metadata.Key<String> CODE = Metadata.Key.of("code", Metadata.ASCII_STRING_MARSHALLER);

    private final Map<String, String> headers;
    private final OnHeaderRespListener listener;

    public HeaderClientInterceptor(Map<String, String> headers, OnHeaderRespListener listener) {
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method,
                                                               CallOptions callOptions, Channel next) {
        return new ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
            @Override
            public void start(Listener<RespT> responseListener, Metadata metadata) {
                // The map is null for the token refresh interceptor, which adds no headers.
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        // Each key goes through Metadata.Key.of, which rejects names that are not
                        // valid ASCII header names; values are sent as given.
                        metadata.put(Metadata.Key.of(e.getKey(), Metadata.ASCII_STRING_MARSHALLER), e.getValue());
                    }
                }
                super.start(new ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(responseListener) {
                    @Override
                    public void onHeaders(Metadata respHeaders) {
                        String code = respHeaders.get(CODE);
                        if (listener != null && code != null) {
                            try {
                                // Surrounding spaces are trimmed, so " 200 " reports 200; text
                                // that is not a number reports nothing.
                                listener.onHeadResp(Integer.parseInt(code.trim()));
                            } catch (NumberFormatException ignored) {
                                // not a result code
                            }
                        }
                        // The headers are forwarded in every case, so the call's own listener
                        // still receives them.
                        super.onHeaders(respHeaders);
                    }
                }, metadata);
            }
        };
    }
}
