/*
 * Bridges string-labelled actions to a full-duplex WebSocket session and to an EventCallback.
 * onActionUpdate maps each label to a CallbackEvent, handles the connect, send, close and log
 * actions itself, and forwards every other event to the listener. Connecting builds a wss URL from
 * the current address and takes request headers from a CRLF-separated string. Text and binary
 * sends share the client's connected flag: while it is false, payloads are parked in receiveQueue
 * or sendQueue, and the next send made while connected drains the matching queue in order before
 * sending its own payload.
 */
package com.hihonor.voicekit.lite;

import android.content.Context;

import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;
import com.hihonor.yoyo.CallbackEvent;
import com.hihonor.yoyo.Config2;
import com.hihonor.yoyo.EventCallback;
import com.hihonor.yoyo.SecureContext;
import com.hihonor.yoyo.WebSocketClient2;
import com.hihonor.yoyo.WebSocketClientListener;
import com.hihonor.yoyo.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okio.ByteString;

@NBSInstrumented
public class SdkListenerWrapper {
    private static final String VOICE_KIT_LITE_TAG = "voice_kit_lite";

    private static final String TAG = "SdkListenerWrapper";

    /**
     * Label-to-enum index built once from CallbackEvent.values(); if two constants share a label,
     * put keeps the later one.
     */
    private static final Map<String, CallbackEvent> CALL_BACK_TYPE_ENUM_MAP = new HashMap<String, CallbackEvent>() {
        {
            for (CallbackEvent value : CallbackEvent.values()) {
                put(value.getLabel(), value);
            }
        }
    };

    private final EventCallback sdkListener;

    private final WebSocketClient2 webSocketClient;

    /**
     * Read each time callWsConnect builds its URL, so setAddress affects only connections opened
     * after it is called.
     */
    private String address = Config2.ttsHost;

    public SdkListenerWrapper(EventCallback sdkListener, Context context) {
        // The shared SecureContext is configured first, so it already carries the SSL factory,
        // trust manager and strict hostname verifier when it is handed to the new client.
        setSecureContext(context);
        this.webSocketClient = new WebSocketClient2(SecureContext.getInstance());
        this.sdkListener = sdkListener;
    }

    private void setSecureContext(Context context) {
        try {
            SecureSSLSocketFactory secureSslSocketFactory = SecureSSLSocketFactory.getInstance(context);
            SecureX509TrustManager trustManager = new SecureX509TrustManager(context);
            SecureContext.getInstance().setSslSocketFactory(secureSslSocketFactory);
            SecureContext.getInstance().setTrustManager(trustManager);
            SecureContext.getInstance().setHostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            Logger.info(TAG, "SecureSSL init success");
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IllegalAccessException | KeyManagementException e) {
            // A failure is only logged: construction goes on, and the client receives the
            // SecureContext with whatever settings were applied before the exception.
            Logger.info(TAG, "SecureSSL init: " + e.getClass().getSimpleName(), new Object[]{e});
        }
    }

    public void callSendMsg(String text) {
        // With no socket the text is dropped, not queued.
        if (webSocketClient.socket == null) {
            Logger.info("WebSocketClient", " webSocketClient is null");
            return;
        }
        if (!webSocketClient.connected.get()) {
            Logger.info("WebSocketClient", " connected is not");
            // Text sent before the connection is up waits in receiveQueue until a later call finds
            // connected true.
            webSocketClient.receiveQueue.add(text);
            return;
        }
        // Queued texts go out first, oldest first, so the server receives them before this one; a
        // null poll result is skipped.
        while (!webSocketClient.receiveQueue.isEmpty()) {
            Logger.info("WebSocketClient", " textRequests is not empty");
            String textRequest = webSocketClient.receiveQueue.poll();
            if (textRequest == null) {
                continue;
            }
            webSocketClient.socket.send(textRequest);
        }
        Logger.info("WebSocketClient", " request body " + text);
        webSocketClient.socket.send(text);
    }

    public void callWsConnect(String msg) {
        Logger.info(TAG, "callWsConnect msg=" + msg);
        String url = "wss://" + address + "/aicloud/v1/voice/fullduplex";
        Headers.Builder headersBuilder = new Headers.Builder();
        // msg holds one header per CRLF-separated line, e.g. "Authorization: abc\r\nX-Id: 7"
        // yields Authorization=abc and X-Id=7; only the value is trimmed, the name is used exactly
        // as written.
        String[] headers = msg.split("\\r\\n");
        for (String header : headers) {
            // A line with no colon gives sep -1, and substring(0, -1) throws
            // StringIndexOutOfBoundsException, which ends the connect before any socket is
            // created.
            int sep = header.indexOf(":");
            headersBuilder.add(header.substring(0, sep), header.substring(sep + 1).trim());
        }
        Request request = new Request.Builder().url(url).headers(headersBuilder.build()).build();
        // Resets the flag and drops pending binary data before the new socket is requested;
        // receiveQueue is left as is, so texts queued earlier stay for this connection.
        webSocketClient.connected.set(false);
        webSocketClient.sendQueue.clear();
        Logger.info("WebSocketClient", "start to connect wss");
        OkHttpClient httpClient = webSocketClient.httpClient;
        WebSocketClientListener listener = new WebSocketClientListener(webSocketClient, sdkListener);
        webSocketClient.socket = httpClient == null ? httpClient.newWebSocket(request, listener)
                : NBSOkHttp3Instrumentation.newWebSocket(httpClient, request, listener);
    }

    /**
     * @param type 3-警告、2-错误、1-调试、0-信息
     * @param msg  message to log
     */
    public void dealLog(int type, String msg) {
        // Codes outside 0 to 3 reach the empty default and are dropped without logging.
        switch (type) {
            case 3:
                Logger.warn(VOICE_KIT_LITE_TAG, msg);
                break;
            case 2:
                Logger.error(VOICE_KIT_LITE_TAG, msg);
                break;
            case 1:
                Logger.debug(VOICE_KIT_LITE_TAG, msg);
                break;
            case 0:
                Logger.info(VOICE_KIT_LITE_TAG, msg);
                break;
            default:
        }
    }

    /**
     * Update action.
     *
     * @param actionType    action type.
     * @param msg           message.
     * @param result        result code.
     * @param intent        params.
     * @param audioDataBuff audioDataBuff.
     */
    public void onActionUpdate(String actionType, String msg, int result, String intent, byte[] audioDataBuff) {
        // Unknown labels are logged as errors and never reach the listener.
        CallbackEvent callbackType = CALL_BACK_TYPE_ENUM_MAP.get(actionType);
        if (callbackType == null) {
            Logger.error(TAG, "do not support this type:" + actionType);
            return;
        }
        switch (callbackType) {
            case CALL_WSS_CONNECT:
                callWsConnect(msg);
                break;
            case CALL_SEND_MSG:
                Logger.info(TAG, "CALL_SEND_MSG");
                callSendMsg(msg);
                break;
            case CALL_WSS_CLOSE:
                Logger.info(TAG, "CALL_WSS_CLOSE");
                // Closes with code 1000, the WebSocket normal-closure status, and clears both
                // queues; the socket reference stays set, so later sends pass the null check and
                // queue while connected is false.
                if (webSocketClient.socket != null) {
                    webSocketClient.connected.set(false);
                    webSocketClient.socket.close(1000, "close session");
                    webSocketClient.sendQueue.clear();
                    webSocketClient.receiveQueue.clear();
                }
                break;
            case CALL_LOG:
                // For log actions, the result argument carries the level code that dealLog
                // switches on.
                dealLog(result, msg);
                break;
            default:
                // Every other event goes to the listener with all five arguments unchanged.
                sdkListener.onEvent(callbackType, msg, result, intent, audioDataBuff);
        }
    }

    /**
     * Send binary msg.
     *
     * @param audioBuff audio buff.
     */
    public void sendBinary(byte[] audioBuff) {
        // The binary counterpart of callSendMsg: dropped with no socket, parked in sendQueue while
        // disconnected, and sent after the queue is drained once connected.
        if (webSocketClient.socket == null) {
            return;
        }
        if (!webSocketClient.connected.get()) {
            webSocketClient.sendQueue.add(audioBuff);
        } else {
            // Draining before the new buffer keeps audio chunks in the order they were produced.
            while (!webSocketClient.sendQueue.isEmpty()) {
                byte[] textRequest = webSocketClient.sendQueue.poll();
                if (textRequest == null) {
                    continue;
                }
                ByteString request = ByteString.of(textRequest);
                webSocketClient.socket.send(request);
            }
            ByteString request = ByteString.of(audioBuff);
            webSocketClient.socket.send(request);
        }
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
