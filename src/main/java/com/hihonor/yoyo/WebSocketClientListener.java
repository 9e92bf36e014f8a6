/*
 * Translates OkHttp WebSocket events into EventCallback events and keeps the connected flag of its
 * WebSocketClient2 current. Open reports ON_INIT, binary frames are passed on as ON_TTS data, and
 * text frames go to the native VoiceKit layer through JNI. Failures become ON_ERROR, and both
 * closing and closed report ON_CLOSED. Each handler calls the instrumented superclass first.
 */
package com.hihonor.yoyo;

import androidx.annotation.Nullable;

import com.hihonor.voicekit.lite.VoiceKitSdkManagerJni;
import com.hihonor.yoyo.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.okhttp3.websocket.NBSWebSocketListener;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public final class WebSocketClientListener extends NBSWebSocketListener {
    public final WebSocketClient2 connection;
    public final EventCallback eventCallback;

    public WebSocketClientListener(WebSocketClient2 connection, EventCallback eventCallback) {
        this.connection = connection;
        this.eventCallback = eventCallback;
    }

    @Override
    public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
        super.onOpen(webSocket, response);
        Logger.info("WebSocketClient", "onOpen");
        connection.connected.set(true);
        eventCallback.onEvent(CallbackEvent.ON_INIT, "websocket open", 0, "SUCCESS", null);
    }

    @Override
    public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
        super.onMessage(webSocket, text);
        Logger.info("WebSocketClient", "onMessage " + text);
        // Text frames do not reach eventCallback; they are handed to the native layer with event
        // code 100.
        VoiceKitSdkManagerJni.getInstance().HandleEvent(100, text);
    }

    @Override
    public void onMessage(@NotNull WebSocket webSocket, @NotNull ByteString bytes) {
        super.onMessage(webSocket, bytes);
        final byte[] buffer = bytes.toByteArray();
        eventCallback.onEvent(CallbackEvent.ON_TTS, "", 0, "SUCCESS", buffer);
    }

    @Override
    public void onFailure(@NotNull WebSocket webSocket, @NotNull Throwable t, @Nullable Response response) {
        super.onFailure(webSocket, t, response);

        // Without a response, as when a connection is refused, code is 0 and the throwable's
        // message is used.
        final int code = response == null ? 0 : response.code();
        final String message = response == null ? t.getMessage() : response.message();

        Logger.info("WebSocketClient",
                "onFailure code=%d, message=%s", code, message);

        // A 401 keeps the HTTP code and message; every other failure is reported as code 16 with
        // ERR_NETWORK.
        if (code == 401) {
            eventCallback.onEvent(CallbackEvent.ON_ERROR, message, 401, message, null);
        } else {
            eventCallback.onEvent(CallbackEvent.ON_ERROR, t.getMessage(),
                    16, "ERR_NETWORK", null);
        }
    }

    @Override
    public void onClosing(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
        super.onClosing(webSocket, code, reason);
        Logger.info("WebSocketClient",
                "onClosing reason=" + reason);

        // OkHttp calls onClosing when the peer starts closing and onClosed once done, so one close
        // may report ON_CLOSED twice.
        connection.connected.set(false);
        eventCallback.onEvent(CallbackEvent.ON_CLOSED, reason, 0, "SUCCESS", null);
    }

    @Override
    public void onClosed(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
        super.onClosed(webSocket, code, reason);
        Logger.info("WebSocketClient",
                "onClosed reason=" + reason);

        connection.connected.set(false);
        eventCallback.onEvent(CallbackEvent.ON_CLOSED, reason, 0, "SUCCESS", null);
    }
}
