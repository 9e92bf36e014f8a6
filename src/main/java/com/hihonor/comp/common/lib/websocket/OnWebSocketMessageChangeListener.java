package com.hihonor.comp.common.lib.websocket;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.lang.ref.WeakReference;

/**
 * Base class for the WebSocket message listener Listener.
 *
 * @param <T> T
 */
public abstract class OnWebSocketMessageChangeListener<T>
        implements RouterWebSocket.OnRemoteWebSocketMessageChangeListener {
    private static final String TAG = OnWebSocketMessageChangeListener.class.getSimpleName();

    private WeakReference<T> mReference;

    public OnWebSocketMessageChangeListener(T var) {
        mReference = new WeakReference<>(var);
    }

    @Override
    public void onMessage(String message) {
        T var = mReference.get();
        if (var == null) {
            LogUtil.warn(TAG, "onMessage: var is null");
            return;
        }
        onMessage(var, message);
    }

    /**
     * Gets the message sent from the WebSocket.
     *
     * @param var the reference object of {@link T}
     * @param message message
     */
    public abstract void onMessage(T var, String message);
}
