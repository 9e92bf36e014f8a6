/*
 * Last interceptor in the chain: it gives the request a default User-Agent if it has none, runs it
 * through the chain's task and stamps send and receive times on the response. It relies on the
 * chain being a RealInterceptorChain, which is what BuildInSubmit builds.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.Version;
import com.hihonor.cloudservice.framework.network.restclient.websocket.WebSocket;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.framework.common.StringUtils;

import java.io.IOException;

/**
 * 请求发送
 */
public class CallServerInterceptor implements Interceptor {
    public WebSocket webSocket;

    public CallServerInterceptor(WebSocket webSocket) {
        this.webSocket = webSocket;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Taken before execute, so the send time covers the whole task run, retries included.
        long sendRequestMillis = System.currentTimeMillis();
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Response response = realChain.getTask().execute(addUserAgent(chain.request()), webSocket);
        // A null result passes through unchanged, without timestamps.
        return null == response ? null : response.newBuilder().sentRequestAtMillis(sendRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis()).build();
    }

    /**
     * 为请求设置默认UA
     *
     * @param request 请求体
     * @return Request实例
     */
    public Request addUserAgent(Request request) {
        final Headers headers = request.getHeaders();
        for (int index = 0; index < headers.size(); index++) {
            String name = headers.name(index);
            // The match ignores case, so "user-agent" or "USER-AGENT" both count and the request
            // is returned untouched.
            if (name != null && StringUtils.toLowerCase(name).equals("user-agent")) {
                return request;
            }
        }
        // Only when no such header exists is a copy built with the platform user agent added.
        return request.newBuilder().addHeader("User-Agent", Version.getUserAgent(ContextUtil.getContext())).build();
    }
}
