package com.hihonor.comp.common.lib.websocket;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.lang.ref.WeakReference;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Base class for the WebSocketStateListener Listener.
 *
 * @param <T> T
 */
public abstract class OnWebSocketConnectStateChangeListener<T>
        implements RouterWebSocket.OnRemoteWebSocketConnectStateListener {
    private static final  String TAG = OnWebSocketConnectStateChangeListener.class.getSimpleName();

    private final WeakReference<T> mReference;

    public OnWebSocketConnectStateChangeListener(T var) {
        mReference = new WeakReference<>(var);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        T var = mReference.get();
        if (var == null) {
            LogUtil.warn(TAG, "onClose: var is null");
            return;
        }
        onClose(var, code, reason, remote);
    }

    @Override
    public void onError(Exception ex) {
        T var = mReference.get();
        if (var == null) {
            LogUtil.warn(TAG, "onError: var is null");
            return;
        }
        onError(var, ex);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        T var = mReference.get();
        if (var == null) {
            LogUtil.warn(TAG, "onOpen: var is null");
            return;
        }
        onOpen(var, handshakedata);
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        T var = mReference.get();
        if (var == null) {
            LogUtil.warn(TAG, "onWebsocketPong: var is null");
            return;
        }
        onWebsocketPong(var, conn, f);
    }

    /**
     * When the webSocket close, callback.
     *
     * @param var a reference object of {@link T}
     * @param code code number
     * @param reason close reason
     * @param remote the reason is from remote
     */
    public abstract void onClose(T var, int code, String reason, boolean remote);

    /**
     * When the webSocket have some error, callback.
     *
     * @param var a reference object of {@link T}
     * @param ex Exception
     */
    public abstract void onError(T var, Exception ex);

    /**
     * When the webSocket open, callback.
     *
     * @param var a reference object of {@link T}
     * @param handshakedata handshakedata
     */
    public abstract void onOpen(T var, ServerHandshake handshakedata);

    /**
     * When the webSocket receives a pong frame, callback.
     *
     * @param var a reference object of {@link T}
     * @param conn {@link WebSocket}
     * @param f {@link Framedata}
     */
    public abstract void onWebsocketPong(T var, WebSocket conn, Framedata f);
}
