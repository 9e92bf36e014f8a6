/*
 * Keeps one router WebSocket connection per node id and turns its events into calls on a single
 * registered IRouterServiceCallback, all through static state shared by every caller.
 * initWebSocket finds the node id, reuses or creates a RouterWebSocket, attaches the two listener
 * classes, connects it, and caches it in sWebSocketMap. The listeners then report open, close,
 * error, pong and "notify" messages as onEvent calls, each carrying an "errorCode" in a Bundle.
 * The loginStatus flag links onOpen to the next onClose. A second path, ReconnectionHandler,
 * parses text frames into a WebSocketResponseModel and posts it to an Android Handler. Events
 * raised before setRouterServiceCallback is called are dropped.
 */
package com.hihonor.comp.link.entity.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.linkservice.IRouterServiceCallback;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.websocket.OnWebSocketConnectStateChangeListener;
import com.hihonor.comp.common.lib.websocket.OnWebSocketMessageChangeListener;
import com.hihonor.comp.common.lib.websocket.RouterWebSocket;
import com.hihonor.comp.common.lib.websocket.WebSocketConnection;
import com.hihonor.comp.link.entity.entity.model.WebSocketNewDeviceEntityModel;
import com.hihonor.comp.link.entity.entity.model.WebSocketResponseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocketUtil
 *
 */
public class WebSocketUtil {
    /**
     * RESPONSE ENTITY
     */
    public static final String WEB_SOCKET_RESPONSE_ENTITY = "websocket_entity";

    /**
     * RESPONSE WHAT
     */
    public static final int WEB_SOCKET_RESPONSE_WHAT = 1009;

    /**
     * MAC
     */
    private static final String WEB_SOCKET_MAC = "mac";

    /**
     * websocket create successful
     */
    public static final int WEB_SOCKET_CONNECT_SUCCESS = 1010;

    /**
     * download status
     */
    public static final String WEB_SOCKET_DOWNLOAD_STATUS = "downloadStatus";

    /**
     * installStatus status
     */
    public static final String WEB_SOCKET_INSTALL_STATUS = "installStatus";

    /**
     * rssi notify status
     */
    public static final String WEB_SOCKET_RSSI_NOTIFY = "rssiNotify";

    /**
     * onlineUpg status
     */
    public static final String WEB_SOCKET_ONLINE_UPG = "onlineUpg";

    /**
     * newdeviceAddonekey status
     */
    public static final String WEB_SOCKET_ADD_SUCCESS = "newdeviceAddonekey";

    /**
     * wifiabfa
     */
    public static final String WEB_SOCKET_WIFI_ABFA_NOTIFY = "wifiabfa";

    /**
     * newdeviceAdd
     */
    public static final String WEB_SOCKET_NEW_DEVICE_ADD = "newdeviceAdd";

    /**
     * newdeviceSyncpassword
     */
    public static final String WEB_SOCKET_NEW_SYNC_CIPHER = "newdeviceSyncpassword";

    /**
     * deviceNew
     */
    public static final String WEB_SOCKET_NEW_DEVICE = "deviceNew";

    /**
     * newdeviceChangesignal
     */
    public static final String WEB_SOCKET_NEW_DEVICE_CHANGE_SIGNAL = "newdeviceChangesignal";

    /**
     * plugin queues
     */
    public static final String WEB_SOCKET_MODEL_PLUGIN_QUEUES = "plugin_queues";

    /**
     * online update
     */
    public static final String WEB_SOCKET_MODEL_ONLINE_UPDATE = "online_update";

    /**
     * hi link notify
     */
    public static final String WEB_SOCKET_MODEL_HILINK = "hilink";

    private static final String TAG = WebSocketUtil.class.getSimpleName();

    /**
     * WEB_SOCKET_CONNECT_BLOCK_TIME
     */
    private static final int WEB_SOCKET_CONNECT_BLOCK_TIME = 5000;

    /**
     * WEBSOCKET_RETRY_CONNECT_TIME
     */
    private static final long WEBSOCKET_RETRY_CONNECT_TIME = 5 * 60 * 1000;

    /**
     * WEB_SOCKET_PAYLOAD
     */
    private static final String WEB_SOCKET_PAYLOAD = "Payload";

    /**
     * WEB_SOCKET_BUNDLE_NEW
     */
    private static final String WEB_SOCKET_BUNDLE_NEW = "bundleNew";

    /**
     * 400 Bad Request
     */
    private static final String LOGIN_INVALID = "400 Bad Request";

    /**
     * IRouterServiceCallback
     */
    private static IRouterServiceCallback sRouterServiceCallback;

    /**
     * LOCK
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * sWebSocketConnection
     */
    private static volatile WebSocketConnection sWebSocketConnection;

    /**
     * ReconnectionHandler
     */
    private static volatile ReconnectionHandler sConnectionHandler;

    /**
     * sSocketClient
     */
    private static RouterWebSocket sSocketClient;

    /**
     * initWebSocket count
     */
    private static int initCount;

    private final HashMap<String, RouterWebSocket> socketHashMap = new HashMap<>();

    /**
     * 记录Web Mesh告警登陆接口时，登陆异常信息
     */
    public static boolean loginStatus = false;

    /**
     * Client cache keyed by the node id from App. initWebSocket fills it after each connect
     * attempt, even a failed one. onClose removes the entry, so the next init builds a new client
     * instead of reconnecting the old one.
     */
    private static ConcurrentHashMap<String, RouterWebSocket> sWebSocketMap = new ConcurrentHashMap<>();

    /**
     * ReconnectionHandler
     */
    public static class ReconnectionHandler
            implements com.hihonor.comp.common.lib.websocket.WebSocket.ConnectionHandler {
        /**
         * Stays null when the constructor gets a null handler; onOpen and onTextMessage then do
         * nothing.
         */
        private Handler mOutHandler;

        /**
         * constructor
         *
         * @param handler param handler
         */
        public ReconnectionHandler(Handler handler) {
            if (handler != null) {
                mOutHandler = handler;
            }
        }

        @Override
        public void onOpen() {
            LogUtil.info(TAG, "webSocket connect successful");
            if (mOutHandler != null) {
                // Posts only the what code 1010, with no data. The receiving handler tells this
                // apart from parsed responses, which arrive with what 1009.
                mOutHandler.sendEmptyMessage(WEB_SOCKET_CONNECT_SUCCESS);
            }
        }

        @Override
        public void onClose(int closeCode, String message) {
            LogUtil.info(TAG, "webSocket connect onClose ");
        }

        @Override
        public void onTextMessage(String payload) {
            LogUtil.filter(TAG, "webSocket response: ", payload);
            if (mOutHandler != null) {
                // Parsing runs on the callback thread; only the finished model is handed over,
                // through the handler's queue.
                handleWebSocketResponse(payload, mOutHandler);
            }
        }

        @Override
        public void onRawTextMessage(byte[] payload) {
            LogUtil.info(TAG, "webSocket onRawTextMessage");
        }

        @Override
        public void onBinaryMessage(byte[] payload) {
            LogUtil.info(TAG, "webSocket connect onBinaryMessage");
        }
    }

    /**
     * OnSocketMessageChangeListener
     */
    public static class OnSocketMessageChangeListener
            extends OnWebSocketMessageChangeListener<WebSocketUtil> {
        /**
         * constructor
         *
         * @param webSocketUtilWeakReference param util
         */
        public OnSocketMessageChangeListener(WebSocketUtil webSocketUtilWeakReference) {
            super(webSocketUtilWeakReference);
        }

        @Override
        public void onMessage(WebSocketUtil object, String message) {
            if (!TextUtils.isEmpty(message) && object != null) {
                // Empty messages never reach the parser, so parsHilinkMsg is spared parsing an
                // empty string.
                object.parsHilinkMsg(message);
            }
        }
    }

    /**
     * OnRemoteWebSocketConnectStateChangedListener
     */
    public static class OnRemoteWebSocketConnectStateChangedListener
            extends OnWebSocketConnectStateChangeListener<WebSocketUtil> {
        /**
         * constructor
         *
         * @param webSocketUtil WebSocketUtil param
         */
        public OnRemoteWebSocketConnectStateChangedListener(WebSocketUtil webSocketUtil) {
            super(webSocketUtil);
        }

        @Override
        public void onClose(WebSocketUtil object, int arg0, String arg1, boolean arg2) {
            if (object != null) {
                // Removes the entry for the node id current at close time, so a later
                // initWebSocket creates a fresh client.
                sWebSocketMap.remove(App.getInstance().getHonorTransInfo().getNodeId());
                LogUtil.warn(TAG, "Mesh WebSocketLoginState ", String.valueOf(loginStatus));
                if (sRouterServiceCallback != null) {
                    LogUtil.warn(TAG, "close webSocket");
                    Bundle bundleClose = new Bundle();
                    // loginStatus is true only if onOpen ran since the last close. Open then close
                    // gives onEvent(1, errorCode 1) and resets the flag. A close with no prior
                    // open gives onEvent(0, errorCode 1006).
                    if (loginStatus) {
                        loginStatus = false;
                        bundleClose.putInt("errorCode", 1);
                        sRouterServiceCallback.onEvent(1, bundleClose);
                    } else {
                        bundleClose.putInt("errorCode", 1006);
                        sRouterServiceCallback.onEvent(0, bundleClose);
                    }
                }
            }
        }

        @Override
        public void onError(WebSocketUtil object, Exception arg1) {
            LogUtil.error(TAG, "mesh websocket error!");
            if (sRouterServiceCallback != null) {
                Bundle bundleError = new Bundle();
                // An error neither clears loginStatus nor evicts the cached client; only onClose
                // does that.
                bundleError.putInt("errorCode", 1009);
                sRouterServiceCallback.onEvent(0, bundleError);
            }
        }

        @Override
        public void onOpen(WebSocketUtil object, ServerHandshake arg2) {
            LogUtil.info(TAG, "Link WebSocket connect success!");
            if (sRouterServiceCallback != null) {
                Bundle bundleOpen = new Bundle();
                bundleOpen.putInt("errorCode", 1);
                sRouterServiceCallback.onEvent(0, bundleOpen);
            }
            // Set even when no callback is registered, so the following close is still reported as
            // event 1.
            loginStatus = true;
        }

        @Override
        public void onWebsocketPong(WebSocketUtil object, WebSocket webSocket, Framedata f) {
            // Every pong frame produces an event of type 3, so the callback receives one event per
            // pong.
            if (sRouterServiceCallback != null) {
                Bundle bundlePong = new Bundle();
                bundlePong.putInt("errorCode", 1);
                sRouterServiceCallback.onEvent(3, bundlePong);
            }
        }

    }

    /**
     * The instance of the web socket core class
     */
    private static volatile WebSocketUtil sWebSocketUtil;

    private WebSocketUtil() {
    }

    /**
     * getInstance
     *
     * @return WebSocketUtil
     */
    public static WebSocketUtil getInstance() {
        // Double-checked locking; the volatile field makes sure other threads see a fully built
        // instance. LOCK is shared with the other lazy getters below.
        if (sWebSocketUtil == null) {
            synchronized (LOCK) {
                if (sWebSocketUtil == null) {
                    sWebSocketUtil = new WebSocketUtil();
                }
            }
        }
        return sWebSocketUtil;
    }

    /**
     * get instance
     *
     * @return handler
     */
    private static ReconnectionHandler getInstanceHandler(Handler handler) {
        // Only the handler passed on the first call is kept. Later calls return the same instance,
        // whatever handler they pass.
        if (sConnectionHandler == null) {
            synchronized (LOCK) {
                if (sConnectionHandler == null) {
                    ReconnectionHandler connectionHandler = new ReconnectionHandler(handler);
                    sConnectionHandler = connectionHandler;
                }
            }
        }
        return sConnectionHandler;
    }

    /**
     * get instance recently
     *
     * @return WebSocketConnection
     */
    private static WebSocketConnection getInstanceWebSocket() {
        if (sWebSocketConnection == null) {
            synchronized (LOCK) {
                if (sWebSocketConnection == null) {
                    WebSocketConnection webSocketConnection = new WebSocketConnection();
                    sWebSocketConnection = webSocketConnection;
                }
            }
        }
        return sWebSocketConnection;
    }

    /**
     * Disconnect from the web socket
     */
    public static void closeWebSocketConnect() {
        LogUtil.info(TAG, "closeWebSocketConnect");
        // Creates the WebSocketConnection if none exists, then disconnects it. The RouterWebSocket
        // clients in sWebSocketMap are not touched.
        sWebSocketConnection = getInstanceWebSocket();
        sWebSocketConnection.disconnect();
    }

    /**
     * getSocketClient
     *
     * @return RouterWebSocket
     */
    public RouterWebSocket getSocketClient() {
        // Holds the client chosen by the latest initWebSocket, or null until one has been
        // assigned.
        return sSocketClient;
    }

    /**
     * Every caller reports with event type 0. The bundle is simply dropped when no callback is
     * set.
     */
    private static void callbackEvent(Bundle bundle, int error) {
        if (sRouterServiceCallback != null) {
            bundle.putInt("errorCode", error);
            sRouterServiceCallback.onEvent(0, bundle);
        }
    }

    /**
     * init web socket
     *
     * @param routerIpName param routerIpName
     * @param uniqueId     param uniqueId
     */
    public static synchronized void initWebSocket(String routerIpName, String uniqueId) {
        // Check order matters. An empty node id stops with 1010 before the cache is checked. A
        // cached client is reused, and 1012 reported, even when routerIpName is empty. On reuse,
        // routerIpName and uniqueId are ignored. The method is synchronized so two callers cannot
        // both create a client for the same node.
        String info = App.getInstance().getHonorTransInfo().getNodeId();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(info)) {
            callbackEvent(bundle, 1010);
            return;
        }
        // reuse the web socket already created for this node
        if (sWebSocketMap.containsKey(info)) {
            LogUtil.info(TAG, "webSocket has been create");
            // 1012 is reported before the reconnect attempt, so it says nothing about whether the
            // reuse succeeds.
            callbackEvent(bundle, 1012);
            sSocketClient = sWebSocketMap.get(info);
            openWebSocket();
            return;
        }
        if (TextUtils.isEmpty(routerIpName)) {
            callbackEvent(bundle, 1011);
            return;
        }
        sSocketClient = RouterWebSocket.getInstance(routerIpName, uniqueId);
        if (sSocketClient == null) {
            LogUtil.debug(TAG, "create WebSocket is null");
            callbackEvent(bundle, 1013);
            return;
        }
        // Both listeners receive the singleton, which they require to be non-null before acting. A
        // new client gets fresh listeners each time; a reused one keeps its own.
        sSocketClient.setMessageChangeListener(new OnSocketMessageChangeListener(getInstance()));
        sSocketClient.setSocketConnectStateListener(new OnRemoteWebSocketConnectStateChangedListener(getInstance()));
        // Blocks for up to 5000 ms on a first connect. The client is cached afterwards whatever
        // the outcome.
        openWebSocket();
        // cache the web socket by node id
        sWebSocketMap.put(info, sSocketClient);
    }

    /**
     * Requires sSocketClient to be non-null; both callers assign it first. An already open socket
     * is left alone.
     */
    private static void openWebSocket() {
        // connect or reconnect depending on the current ready state
        if (!sSocketClient.isOpen()) {
            try {
                // A NOT_YET_CONNECTED client is connected with a 5000 ms wait. If connectBlocking
                // throws IllegalStateException, reconnectBlocking is tried instead. CLOSED or
                // CLOSING clients are reconnected. Any other state, such as one still connecting,
                // is only logged.
                if (sSocketClient.getReadyState().equals(ReadyState.NOT_YET_CONNECTED)) {
                    LogUtil.info(TAG, "webSocket connect...");
                    try {
                        sSocketClient.connectBlocking(WEB_SOCKET_CONNECT_BLOCK_TIME, TimeUnit.MILLISECONDS);
                    } catch (IllegalStateException exception) {
                        sSocketClient.reconnectBlocking();
                    }
                } else if (sSocketClient.getReadyState().equals(ReadyState.CLOSED)
                        || sSocketClient.getReadyState().equals(ReadyState.CLOSING)) {
                    LogUtil.info(TAG, "webSocket reconnect...");
                    sSocketClient.reconnectBlocking();
                } else {
                    LogUtil.info(TAG, "webSocket ReadyState = " + sSocketClient.getReadyState());
                }
            } catch (InterruptedException interruptedException) {
                LogUtil.error(TAG, "webSocket connect failed");
                // Only an interrupted blocking call reports 1003.
                callbackEvent(new Bundle(), 1003);
            }
        }
    }

    /**
     * parsHilinkMsg
     *
     * @param payLoad payLoad
     */
    public void parsHilinkMsg(String payLoad) {
        LogUtil.info(TAG, "receive msg:", CommonLibUtil.fuzzyData(payLoad));
        JSONObject temp = JSON.parseObject(payLoad);
        // Messages whose top-level "Method" is not exactly "notify" are ignored. Those that match
        // are forwarded as event type 6, with the raw text under "response".
        if (!"notify".equals(temp.get("Method"))) {
            return;
        }
        if (sRouterServiceCallback != null) {
            Bundle bundleParsMsg = new Bundle();
            bundleParsMsg.putInt("errorCode", 1);
            bundleParsMsg.putString("response", payLoad);
            sRouterServiceCallback.onEvent(6, bundleParsMsg);
        }
    }


    /**
     * getRouterServiceCallback
     *
     * @return IRouterServiceCallback
     */
    public static IRouterServiceCallback getRouterServiceCallback() {
        return sRouterServiceCallback;
    }

    /**
     * getMap
     *
     * @param jsonMap jsonMap
     * @return payload as map
     */
    private static Map<String, Object> getMap(Map<String, Object> jsonMap) {
        // Converts only the "Payload" value. Because of getStringObjectMap, the result is an empty
        // map rather than null when conversion fails.
        return getStringObjectMap(jsonMap.get(WEB_SOCKET_PAYLOAD));
    }

    /**
     * getStringObjectMap
     *
     * @param entity entity
     * @return map
     */
    private static <T> Map<String, Object> getStringObjectMap(T entity) {
        // Never returns null, so callers can call get on the result directly. A missing or
        // unconvertible entity gives an empty map.
        Map<String, Object> data = ObjectConvertUtils.convertToMapObject(entity);
        if (data == null) {
            data = new HashMap<>(10);
        }
        return data;
    }

    private static void otherEventTypeModifyResponseModel(Map<String, Object> jsonMap,
                                                          WebSocketResponseModel responseModel) {
        // A Map payload adds one device. A List payload adds one device per Map element and skips
        // other elements; for example, [{...}, "x", {...}] adds two. Any other payload, missing
        // included, only logs a warning and leaves the list unchanged.
        if (jsonMap.get(WEB_SOCKET_PAYLOAD) instanceof Map) {
            WebSocketNewDeviceEntityModel newDeviceEntityModel = new WebSocketNewDeviceEntityModel();
            Map<String, Object> newDeviceResponse = getStringObjectMap(jsonMap.get(WEB_SOCKET_PAYLOAD));
            Object mac = newDeviceResponse.get(WEB_SOCKET_MAC);
            if (mac != null) {
                // Only a masked form of the MAC is logged.
                LogUtil.debug(TAG, "webSocket device mac :", CommonLibUtil.fuzzyData(mac.toString()));
            }
            // The model is filled from the converted map before it is added to the list.
            Parser.setEntityValue(newDeviceResponse, newDeviceEntityModel);
            responseModel.getNewDeviceList().add(newDeviceEntityModel);
        } else if (jsonMap.get(WEB_SOCKET_PAYLOAD) instanceof List) {
            List<Object> devices = (List<Object>) jsonMap.get(WEB_SOCKET_PAYLOAD);
            for (Object device : devices) {
                if (device instanceof Map) {
                    WebSocketNewDeviceEntityModel newDeviceEntityModel = new WebSocketNewDeviceEntityModel();
                    Map<String, Object> newDeviceResponse = getStringObjectMap(device);
                    Object mac = newDeviceResponse.get(WEB_SOCKET_MAC);
                    LogUtil.debug(TAG,
                            "webSocket device list mac :",
                            mac != null ? CommonLibUtil.setMacHint(mac.toString()) : "null");
                    Parser.setEntityValue(newDeviceResponse, newDeviceEntityModel);
                    responseModel.getNewDeviceList().add(newDeviceEntityModel);
                }
            }
        } else {
            LogUtil.warn(TAG, "otherEventTypeModifyResponseModel jsonMap.get(WEB_SOCKET_PAYLOAD)");
        }
    }

    /**
     * Copies four top-level keys as strings; absent keys become null. Non-string values keep their
     * toString form, so a numeric Timestamp of 1700 becomes "1700".
     */
    private static WebSocketResponseModel getWebSocketResponseModel(Map<String, Object> jsonMap) {
        WebSocketResponseModel responseModel = new WebSocketResponseModel();
        Object method = jsonMap.get("Method");
        responseModel.setMethod(method != null ? method.toString() : null);
        Object module = jsonMap.get("Module");
        responseModel.setModule(module != null ? module.toString() : null);
        Object eventType = jsonMap.get("EventType");
        responseModel.setEventType(eventType != null ? eventType.toString() : null);
        Object timestamp = jsonMap.get("Timestamp");
        responseModel.setTimestamp(timestamp != null ? timestamp.toString() : null);
        return responseModel;
    }

    private static void handleWebSocketResponse(String payload, Handler handler) {
        // Empty frames produce no message at all.
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        Map<String, Object> jsonMap = JsonParser.loadJsonToMap(payload);
        WebSocketResponseModel responseModel = getWebSocketResponseModel(jsonMap);

        // collect the payload devices into the new device list
        otherEventTypeModifyResponseModel(jsonMap, responseModel);
        // One message is posted per frame, even when the payload yields no devices.
        sendMessageToMain(handler, responseModel);
    }

    private static void sendMessageToMain(Handler handler, WebSocketResponseModel model) {
        LogUtil.info(TAG, "handleWebSocketResponse.sendMessage");
        // obtainMessage takes a pooled Message already aimed at this handler. The receiver reads
        // the model from the bundle under WEB_SOCKET_RESPONSE_ENTITY when what is 1009.
        Message message = handler.obtainMessage();
        message.what = WEB_SOCKET_RESPONSE_WHAT;
        Bundle bundle = new Bundle();
        bundle.putSerializable(WEB_SOCKET_RESPONSE_ENTITY, model);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * setRouterServiceCallback
     *
     * @param routerServiceCallback param routerServiceCallback
     */
    public void setRouterServiceCallback(IRouterServiceCallback routerServiceCallback) {
        // An instance method that writes static state, so the callback applies to every listener
        // and client. A new call replaces the old callback, and null silences all events.
        WebSocketUtil.sRouterServiceCallback = routerServiceCallback;
    }
}
