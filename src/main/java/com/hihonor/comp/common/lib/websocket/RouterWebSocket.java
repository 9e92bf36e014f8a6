/*
 * A WebSocket client for a device event endpoint. getInstance builds a wss URI from the device
 * URL, adds an optional Cookie header, and attaches one SSLSocketFactory that every instance
 * shares and that is loaded from a bks asset. Library callbacks go to two optional listeners: text
 * messages up to 2 MiB go to the message listener, and open, close and pong go to the state
 * listener. Errors and binary messages are only logged. The library's connection-lost timer is
 * replaced by a log call, so liveness depends on callers using sendPingMsg and watching pong
 * callbacks.
 */
package com.hihonor.comp.common.lib.websocket;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.httpclient.ExHttpClient;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.PingFrame;
import org.java_websocket.framing.PongFrame;
import org.java_websocket.handshake.ServerHandshake;

/**
 * RouterWebSocket
 *
 */
public class RouterWebSocket extends WebSocketClient {
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes. onMessage drops text whose UTF-8 encoding is longer than
     * this.
     */
    private static final int DATA_LENGTH_MAX = 2 * 1024 * 1024;

    private static final String TAG = RouterWebSocket.class.getSimpleName();

    /**
     * Name of the bks trust store asset that the shared socket factory is built from.
     */
    private static final String HILINK_CER_FILE_FOR_ROUTER = "router_ca.bks";

    private static final String SCHEME = "wss://";

    private static final String URI_PATH = "/wss://event";

    /**
     * OnRemoteWebSocketMessageChangeListener.
     */
    public interface OnRemoteWebSocketMessageChangeListener {
        /**
         * onMessage
         * @param message String
         */
        void onMessage(String message);
    }

    /**
     * OnRemoteWebSocketConnectStateListener
     */
    public interface OnRemoteWebSocketConnectStateListener {
        /**
         * onWebsocketPong
         * @param conn WebSocket
         * @param f framedata
         */
        void onWebsocketPong(WebSocket conn, Framedata f);

        /**
         * onOpen
         * @param paramServerHandshake ServerHandshake
         */
        void onOpen(ServerHandshake paramServerHandshake);

        /**
         * onClose
         * @param code code
         * @param reason reason
         * @param remote remote
         */
        void onClose(int code, String reason, boolean remote);

        /**
         * onError
         * @param ex Exception
         */
        void onError(Exception ex);
    }

    /**
     * getInstance holds this lock, which also serializes the lazy creation of sSSLSocketFactory in
     * setSslSocket when it is called from there.
     */
    private static final Object LOCK = new Object();

    /**
     * Created at most once and reused by every instance. If construction throws, it stays null and
     * the next getInstance tries again.
     */
    private static SSLSocketFactory sSSLSocketFactory;

    /**
     * When null, text messages are only logged.
     */
    private RouterWebSocket.OnRemoteWebSocketMessageChangeListener mMessageChangeListener;

    /**
     * When null, open, close and pong events are only logged.
     */
    private RouterWebSocket.OnRemoteWebSocketConnectStateListener mSocketConnectStateListener;

    /**
     * RouterWebSocket
     * @param serverUri URI
     * @param d Draft
     * @param headers Map
     * @param connectTimeout int
     */
    public RouterWebSocket(URI serverUri, Draft d, Map<String, String> headers, int connectTimeout) {
        super(serverUri, d, headers, connectTimeout);
    }

    /**
     * Closes the raw socket directly, so close() ends the connection in this call rather than
     * relying only on the library's closing handshake. An IOException here is logged and
     * swallowed.
     */
    private void closeSocket() {
        Socket socket = getSocket();
        if (null != socket) {
            try {
                socket.close();
            } catch (IOException e) {
                LogUtil.error(TAG, "closeSocket IOException");
            }
        }
    }

    /**
     * A null or empty cookie gives an empty header map. Otherwise the map holds a single "Cookie"
     * entry, hence the initial capacity of 1.
     */
    private static Map<String, String> generateCookie(String cookie) {
        Map<String, String> headerMap = new HashMap<>(1);
        if (TextUtils.isEmpty(cookie)) {
            return headerMap;
        }
        headerMap.put("Cookie", cookie);
        return headerMap;
    }

    /**
     * Get remote websocket Instance
     * @param cookie cookie
     * @param deviceUrl deviceUrl
     * @return remote websocket
     */
    @Nullable
    public static RouterWebSocket getInstance(String cookie, String deviceUrl) {
        synchronized (LOCK) {
            LogUtil.debug(TAG, "getInstance enter ...");
            try {
                Map<String, String> cookieMap = generateCookie(cookie);
                String socketUri;
                // An empty deviceUrl returns null before any client is created.
                if (TextUtils.isEmpty(deviceUrl)) {
                    return null;
                } else {
                    socketUri = SCHEME + deviceUrl + URI_PATH;
                    LogUtil.debug(TAG, "socketUri = " + CommonLibUtil.fuzzyData(socketUri));
                }
                // Uses the RFC 6455 draft with a 10000 ms connect timeout.
                RouterWebSocket remoteWebSocket = new RouterWebSocket(new URI(socketUri),
                    new Draft_6455(), cookieMap, 10000);
                // Failures here are only logged, so the instance is returned even if no socket
                // factory was attached.
                setSslSocket(remoteWebSocket);
                return remoteWebSocket;
            } catch (URISyntaxException e) {
                // A malformed URI built from deviceUrl returns null instead of throwing.
                LogUtil.error(TAG, "getInstance exception");
                return null;
            }
        }
    }

    private static void setSslSocket(RouterWebSocket remoteWebSocket) {
        if (remoteWebSocket == null) {
            LogUtil.warn(TAG, "RemoteWebSocket client == null");
            return;
        }
        try {
            if (sSSLSocketFactory == null) {
                // An uninitialized bks KeyStore is passed together with the asset name to the
                // factory constructor.
                KeyStore trusted = KeyStore.getInstance("bks");
                LogUtil.info(TAG, "----SetSSL1.2---start--");
                LogUtil.info(TAG, "----SetSSL---start--: ", HILINK_CER_FILE_FOR_ROUTER);
                sSSLSocketFactory = new ExHttpClient.TempSslSocketFactoryEx(trusted,
                        HILINK_CER_FILE_FOR_ROUTER);
            }
            // This must be set before connecting, because the library opens its socket through
            // this factory.
            remoteWebSocket.setSocketFactory(sSSLSocketFactory);
        } catch (KeyManagementException | KeyStoreException | NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "setSslSocket exception");
        }
    }

    @Override
    public void close() {
        // Runs the library close first, then closes the socket itself.
        super.close();
        closeSocket();
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtil.debug(TAG, "WebSocket is closed by: ", reason);
        if (mSocketConnectStateListener != null) {
            // Forwards the close code, the reason and whether the remote side initiated the close.
            mSocketConnectStateListener.onClose(code, reason, remote);
        }
    }

    @Override
    public void onError(Exception ex) {
        // The exception is only logged. The state listener's onError is never called from this
        // class.
        LogUtil.debug(TAG, "onError");
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        // The binary payload is decoded from the buffer's backing array and logged. It is not
        // passed to either listener.
        super.onMessage(bytes);
        String message = new String(bytes.array());
        LogUtil.debug(TAG, "received: ", message);
    }

    @Override
    public void onMessage(String message) {
        LogUtil.debug(TAG, "received: ", message);
        try {
            // The check uses a strict greater-than. For example, a 2,097,152-byte message passes
            // and a 2,097,153-byte message is dropped.
            if (message.getBytes("UTF-8").length > DATA_LENGTH_MAX) {
                LogUtil.debug(TAG, "data length is over 2M！");
                return;
            }
        } catch (UnsupportedEncodingException e) {
            // If the encoding lookup fails, the size check is skipped and the message is still
            // forwarded.
            LogUtil.error(TAG, "get message failed");
        }
        if (mMessageChangeListener != null) {
            mMessageChangeListener.onMessage(message);
        }
    }

    @Override
    public void onOpen(ServerHandshake serverHandshake) {
        LogUtil.info(TAG, "opened connection");
        if (mSocketConnectStateListener != null) {
            mSocketConnectStateListener.onOpen(serverHandshake);
        }
    }

    @Override
    public void onSetSSLParameters(SSLParameters sslParameters) {
        // Only logs. sslParameters is left exactly as the library passed it in.
        LogUtil.info(TAG, "version compatibility handling");
    }

    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        LogUtil.info(TAG, "msgno=", "| websock heart success ");
        // Lets the state listener treat each pong as proof that the connection is alive.
        if (mSocketConnectStateListener != null) {
            mSocketConnectStateListener.onWebsocketPong(conn, f);
        }
    }

    /**
     * For websocket Send String data.
     * @param text String
     * @throws NotYetConnectedException NotYetConnectedException
     */
    @Override
    public void send(String text) throws NotYetConnectedException {
        super.send(text);
    }

    /**
     * For websocket Send a frame
     * @param f Framedata
     */
    @Override
    public void sendFrame(Framedata f) {
        // The library throws WebsocketNotConnectedException when the connection is not open, which
        // sendPingMsg and sendPongMsg catch.
        super.sendFrame(f);
    }

    /**
     * sendPingMsg
     * @return int
     */
    public int sendPingMsg() {
        // Returns 0 once the ping frame is handed to the library and -1 if the socket is not
        // connected. Any other exception propagates.
        try {
            sendFrame(new PingFrame());
            return 0;
        } catch (WebsocketNotConnectedException e) {
            LogUtil.error(TAG, "sendPingMsg not Connected Exception");
            return -1;
        }
    }

    /**
     * sendPongMsg
     * @return int
     */
    public int sendPongMsg() {
        // Sends an unsolicited pong and uses the same 0 / -1 result convention as sendPingMsg.
        try {
            sendFrame(new PongFrame());
            return 0;
        } catch (WebsocketNotConnectedException e) {
            LogUtil.error(TAG, "sendPongMsg not Connected Exception");
            return -1;
        }
    }

    /**
     * Set the message event listener.
     * @param messageChangeListener OnRemoteWebSocketMessageChangeListener
     */
    public void setMessageChangeListener(@Nullable OnRemoteWebSocketMessageChangeListener messageChangeListener) {
        // Passing null detaches the listener. Later text messages are then only logged.
        this.mMessageChangeListener = messageChangeListener;
    }

    /**
     * Set the connect state event listener
     * @param socketConnectStateListener OnRemoteWebSocketConnectStateListener
     */
    public void setSocketConnectStateListener(@Nullable OnRemoteWebSocketConnectStateListener socketConnectStateListener) {
        // Passing null detaches the listener for open, close and pong events.
        this.mSocketConnectStateListener = socketConnectStateListener;
    }

    @Override
    public void startConnectionLostTimer() {
        // Replacing the library method with a log call means the library's own lost-connection
        // check never starts through this method.
        LogUtil.debug(TAG, "startConnectionLostTimer");
    }
}
