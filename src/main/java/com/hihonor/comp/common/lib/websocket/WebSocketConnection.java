package com.hihonor.comp.common.lib.websocket;

import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * The router web socket connection that WebSocketUtil keeps: disconnecting closes the socket that
 * is open, if any.
 */
public class WebSocketConnection implements WebSocket {
    private static final String TAG = "WebSocketConnection";

    private RouterWebSocket mWebSocket;

    public void setWebSocket(RouterWebSocket webSocket) {
        mWebSocket = webSocket;
    }

    /**
     * Closes the open socket.
     */
    @Override
    public void disconnect() {
        RouterWebSocket webSocket = mWebSocket;
        mWebSocket = null;
        if (webSocket == null) {
            LogUtil.info(TAG, "disconnect: no socket");
            return;
        }
        webSocket.close();
    }
}
