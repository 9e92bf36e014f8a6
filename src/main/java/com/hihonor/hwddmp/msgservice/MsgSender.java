/*
 * Sends message bytes to a peer device over either a Bluetooth authenticated connection or a bus
 * session, and tells callers which of the two to use for a device. A single process-wide instance
 * keeps one Bluetooth connection map and one bus session map, both keyed by device id, and guards
 * each with its own lock. init must run first: it stores the package name, sets up the Bluetooth
 * manager and registers the bus session server, and sendMsgViaBus refuses to send until that
 * registration has succeeded. unInit closes every bus session and then removes the session server.
 */
package com.hihonor.hwddmp.msgservice;

import android.content.Context;
import android.util.Log;

import com.hihonor.hwddmp.authmanager.bluetooth.BTAuthManager;
import com.hihonor.hwddmp.authmanager.bluetooth.IBTAuthConn;
import com.hihonor.hwddmp.authmanager.bluetooth.SendListener;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.IDeviceInfoOperation;
import com.hihonor.hwddmp.sessionservice.ISessionListener;
import com.hihonor.hwddmp.sessionservice.Session;
import com.hihonor.hwddmp.sessionservice.SessionService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Message Sender
 */
public class MsgSender {
    /**
     * Result codes for the int-returning methods. On an actual send, the transport's own return
     * value is passed through unchanged, so a caller sees these codes and the transport's values
     * in the same int.
     */
    public static final int ERROR_BUS_OPERATION = -1;

    public static final int ERROR_NO_PERMISSION = 1;

    public static final int ERROR_GET_CONTENT_RESOVLER = 2;

    public static final int ERROR_PROVIDER_CALL_EXCEPTION = 3;

    public static final int ERROR_UNKNOWN_MSG_CMD = 4;

    public static final int ERROR_TIME_OUT = 5;

    public static final int ERROR_BUILD_MSG = 6;

    public static final int ERROR_INPUT = 7;

    public static final int ERROR_SEND_VIA_BT = 8;

    public static final int ERROR_BIND_SERVICE_FAILED = 9;

    public static final int ERROR_SERVICE_CALL_EXCEPTION = 10;

    public static final int ERROR_DEVICE_OPERATION = 11;

    public static final int ERROR_INVALID_PARAM = 12;

    public static final int ERROR_REGISTER_LISTENER = 13;

    public static final int SEND_SUCCESS = 0;

    private static final String TAG = "MsgSender";
    /**
     * Used both as the local and the peer session name when opening a session, and as the server
     * name when registering or removing the session server.
     */
    public static final String MSG_MIDDLEWARE_SESSION_NAME = "com.hihonor.nearby.MsgMiddleware";

    /**
     * Stays null until init runs, and every method that uses it checks for null first.
     */
    private BTAuthManager authManager = null;

    /**
     * Guards authConnMap.
     */
    private final Object connMapLock = new Object();

    /**
     * Keeps the lookup, open and post steps of sendMsgViaBT in one piece, so two senders cannot
     * both open a connection for the same device.
     */
    private final Object sendBtLock = new Object();

    /**
     * Makes each create or remove call to the session server atomic with the update of
     * registeredToBus.
     */
    private final Object initLock = new Object();

    /**
     * Guards only lookups and inserts in sessionMap. Opening and closing a session is guarded by
     * that node's own lock.
     */
    private final Object sessionMapLock = new Object();

    /**
     * Set to true only after createSessionServer returns 0, and set back to false only when
     * removeSessionServer returns 0.
     */
    private AtomicBoolean registeredToBus = new AtomicBoolean(false);

    private Context context;

    private String pkgName;

    private Map<String, IBTAuthConn> authConnMap = new HashMap<String, IBTAuthConn>();

    private Map<String, SessionNode> sessionMap = new HashMap<String, SessionNode>();

    private IDeviceInfoOperation deviceInfoOperation;

    /**
     * Constructor
     */
    private MsgSender() {
        deviceInfoOperation = null;
    }

    /**
     * Holder class. Its static field is created when the class is first loaded, which is the first
     * getInstance call, so the JVM's class initialisation makes the singleton lazy and
     * thread-safe.
     */
    public static final class MsgSenderInner {
        private MsgSenderInner() {
        }

        private static MsgSender messageSender = new MsgSender();
    }

    /**
     * Called with sessionMapLock held. A second node for the same id replaces the first.
     */
    private void addBusSessionMap(String deviceId, SessionNode sessionNode) {
        sessionMap.put(deviceId, sessionNode);
        Log.i(TAG, "addBusSessionMap, MapSize: " + sessionMap.size());
    }

    /**
     * A non-null authConn is the stale, unavailable one, and it is closed before a new connection
     * is opened. If opening fails, null is returned and no entry is written to the map.
     */
    private IBTAuthConn addToConnMap(String deviceId, IBTAuthConn authConn) {
        if (authManager == null) {
            Log.e(TAG, "addToConnMap, authManager is null, please restart the DMS");
            return null;
        }

        if (authConn != null) {
            Log.i(TAG, "addToConnMap, close the old connection");
            authManager.closeBTAuthConn(deviceId);
        }

        IBTAuthConn newAuthConn = authManager.openBTAuthConn(deviceId);
        if (newAuthConn != null) {
            synchronized (connMapLock) {
                Log.i(TAG, "addToConnMap, openBTAuthConn and add it to Map");
                authConnMap.put(deviceId, newAuthConn);
            }
        }
        return newAuthConn;
    }

    /**
     * Finds the node under the map lock, then closes under the node's lock. A channel id of -1
     * means there is no open channel, and that case returns ERROR_BUS_OPERATION. The node stays in
     * the map.
     */
    private int closeBusSession(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            Log.e(TAG, "closeBusSession, deviceId invalid");
            return ERROR_INVALID_PARAM;
        }

        SessionNode sessionNode;
        synchronized (sessionMapLock) {
            sessionNode = getBusSessionFromMap(deviceId);
            if (sessionNode == null) {
                Log.e(TAG, "closeBusSession, session is null");
                return ERROR_BUS_OPERATION;
            }
        }

        synchronized (sessionNode.getLock()) {
            if (sessionNode.getSession() != null && sessionNode.getSession().getChannelId() != -1) {
                return SessionService.closeSession(sessionNode.getSession());
            }
        }
        return ERROR_BUS_OPERATION;
    }

    private IBTAuthConn getBTConn(String deviceId) {
        synchronized (connMapLock) {
            return authConnMap.get(deviceId);
        }
    }

    /**
     * Lazily creates a node per device and opens a session only when there is none or its channel
     * is -1. Example: the first send to "devA" creates the node and opens a session, a second send
     * reuses it, and once the channel id becomes -1 the next call reopens it. If opening fails,
     * null is returned and the node keeps its old session.
     */
    private Session getBusSession(String deviceId) {
        SessionNode sessionNode;
        synchronized (sessionMapLock) {
            sessionNode = getBusSessionFromMap(deviceId);
            if (sessionNode == null) {
                sessionNode = new SessionNode();
                addBusSessionMap(deviceId, sessionNode);
            }
        }

        synchronized (sessionNode.getLock()) {
            if (sessionNode.getSession() == null || sessionNode.getSession().getChannelId() == -1) {
                Log.i(TAG, "getBusSession, open new session");
                Session session = SessionService.openSession(
                            MSG_MIDDLEWARE_SESSION_NAME, MSG_MIDDLEWARE_SESSION_NAME, deviceId, "",
                        2);
                if (session == null) {
                    Log.e(TAG, "getBusSession, openSession failed");
                    return null;
                }

                sessionNode.setSession(session);
            }

            return sessionNode.getSession();
        }
    }

    private SessionNode getBusSessionFromMap(String deviceId) {
        return sessionMap.get(deviceId);
    }

    /**
     * Get the instance
     *
     * @return the instance
     */
    public static MsgSender getInstance() {
        return MsgSenderInner.messageSender;
    }

    /**
     * If already registered, returns true without calling createSessionServer again, so the
     * listener passed on a later call is ignored.
     */
    private boolean registerBusListener(ISessionListener sessionListener) {
        if (sessionListener == null || pkgName == null || pkgName.isEmpty()) {
            Log.i(TAG, "registerBusListener, invalid params");
            return false;
        }

        boolean ret;
        synchronized (initLock) {
            ret = registeredToBus.get();
            Log.i(TAG, "registerBusListener=" + ret);
            if (!ret) {
                int retCode = SessionService.createSessionServer(pkgName, MSG_MIDDLEWARE_SESSION_NAME, sessionListener);
                if (retCode == 0) {
                    Log.v(TAG, "createSessionServer SUCC, sessionName: " + MSG_MIDDLEWARE_SESSION_NAME);
                    ret = true;
                    registeredToBus.set(ret);
                } else {
                    Log.e(TAG, "createSessionServer FAILED, sessionName: " + MSG_MIDDLEWARE_SESSION_NAME);
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * A failed removal leaves registeredToBus true, so sendMsgViaBus still accepts sends.
     */
    private int removeSessionServer() {
        int retCode;
        synchronized (initLock) {
            retCode = SessionService.removeSessionServer(pkgName, MSG_MIDDLEWARE_SESSION_NAME);
            if (retCode == 0) {
                registeredToBus.set(false);
            }
        }
        Log.i(TAG, "removeSessionServer ret=" + retCode);
        return retCode;
    }

    /**
     * closeAllBusSession
     */
    public void closeAllBusSession() {
        Log.i(TAG, "closeAllBusSession");

        for (Map.Entry<String, SessionNode> entry : sessionMap.entrySet()) {
            String deviceId = entry.getKey();
            closeBusSession(deviceId);
        }
        sessionMap.clear();
    }

    /**
     * close all connections of the Bluetooth channel
     */
    public void closeConn() {
        Log.i(TAG, "close connection");
        if (authManager == null) {
            Log.e(TAG, "authManager is null");
            return;
        }
        synchronized (connMapLock) {
            for (Map.Entry<String, IBTAuthConn> entry : authConnMap.entrySet()) {
                String key = entry.getKey();
                if (key != null && !key.isEmpty()) {
                    authManager.closeBTAuthConn(key);
                }
            }
            authConnMap.clear();
        }
    }

    /**
     * close connections for a deviceId of the Bluetooth channel
     *
     * @param deviceId the device whose connection is closed
     */
    public void closeSingleBTConn(String deviceId) {
        IBTAuthConn authConn = getBTConn(deviceId);
        if (authConn == null || authManager == null) {
            Log.e(TAG, "closeSingleBTConn, authConn or authManager is null");
            return;
        }
        authManager.closeBTAuthConn(deviceId);

        synchronized (connMapLock) {
            authConnMap.remove(deviceId);
        }
    }

    /**
     * get local UUID
     *
     * @return localUuid
     */
    public String getLocalUuid() {
        if (deviceInfoOperation == null) {
            Log.e(TAG, "getLocalUuid, operation error");
            return "";
        }

        return deviceInfoOperation.getLocalUuid();
    }

    /**
     * get Middleware Device Uuid
     *
     * @param deviceId deviceId
     * @return if the device supports middleware, return nodeId of the device, otherwise return ""
     */
    public String getMiddlewareDeviceUuid(String deviceId) {
        Log.i(TAG, "getMiddlewareDeviceUuid");
        if (deviceId == null || deviceId.isEmpty() || deviceInfoOperation == null) {
            Log.e(TAG, "getMsgRouteType, params error");
            return "";
        }

        DeviceInfo deviceInfo = deviceInfoOperation.getDeviceInfoInMiddlewareDeviceList(deviceId);
        if (deviceInfo == null) {
            return "";
        }
        return deviceInfo.getNodeId();
    }

    /**
     * get Route Type between two devices
     *
     * @param deviceId deviceId
     * @return ROUTE_TYPE_BR or ROUTE_TYPE_BUS, or ERROR_DEVICE_OPERATION on invalid params
     **/
    public int getMsgRouteType(String deviceId) {

        Log.i(TAG, "getMsgRouteType");
        if (deviceId == null || deviceId.isEmpty() || deviceInfoOperation == null) {
            Log.e(TAG, "getMsgRouteType, params error");
            return ERROR_DEVICE_OPERATION;
        }

        DeviceInfo deviceInfo = deviceInfoOperation.getDeviceInfoInMiddlewareDeviceList(deviceId);
        if (deviceInfo == null) {
            Log.i(TAG, "getMsgRouteType, device is not in the Middleware List, using BR directly");
            return ROUTE_TYPE_BR;
        }

        String busVersion = deviceInfo.getSoftbusVersion();
        Log.i(TAG, "getMsgRouteType, busVersion=" + busVersion);
        // Only this exact string matches. Other versions, whether lower or higher, fall through to
        // BUS.
        if (busVersion == null || busVersion.isEmpty() || "11.0.0.001".equals(busVersion)) {
            return ROUTE_TYPE_BR;
        }

        return ROUTE_TYPE_BUS;
    }

    /**
     * initialize
     *
     * @param context         Message Output Context
     * @param sessionListener the callback interface of onBytes
     */
    public void init(Context context, ISessionListener sessionListener) {
        Log.i(TAG, "init");
        if (context == null || sessionListener == null) {
            Log.e(TAG, "init error, invalid params");
            return;
        }
        this.context = context;

        pkgName = this.context.getPackageName();

        authManager = BTAuthManager.getInstance();
        authManager.init(this.context);
        registerBusListener(sessionListener);
    }

    /**
     * reply the Msg via Bus
     *
     * @param session      Session
     * @param msgBodyBytes Message Entity which will be sent
     * @return 0 for success
     */
    public int replyMsgViaBus(Session session, byte[] msgBodyBytes) {
        Log.i(TAG, "replyMsgViaBus");

        if (session == null || session.getChannelId() == -1) {
            Log.e(TAG, "replyMsgViaBus, invalid params");
            return ERROR_INVALID_PARAM;
        }

        int ret = session.sendBytes(msgBodyBytes);
        Log.i(TAG, "replyMsgViaBus, ret: " + ret);
        return ret;
    }

    /**
     * Send msg message via the Bluetooth channel, opening a new connection if needed.
     *
     * @param msgCmd       The cmd of the message required by the App
     * @param deviceId     deviceId
     * @param msgBodyBytes Message Entity which will be sent
     * @param sendListener The result of sending BT
     */
    public void sendMsgViaBT(int msgCmd, String deviceId, byte[] msgBodyBytes, SendListener sendListener) {
        Log.i(TAG, "sendMsgViaBT");
        if (deviceId == null || deviceId.isEmpty()) {
            Log.e(TAG, "sendMsgViaBT, deviceId invalid");
            return;
        }
        IBTAuthConn authConn;
        synchronized (sendBtLock) {
            authConn = getBTConn(deviceId);
            if (authConn == null || !authConn.isAvailable()) {
                authConn = addToConnMap(deviceId, authConn);
            }

            if (authConn != null) {
                // The sequence number comes from the connection itself, and each post asks it for
                // one.
                int seq = authConn.getSeq();
                authConn.postBytes(msgCmd, seq, 0, msgBodyBytes, false, sendListener);
                return;
            }
            Log.e(TAG, "sendMsgViaBT authConn is null");
        }
    }

    /**
     * Send msg message via the Bus, opening a new session if needed.
     *
     * @param deviceId     deviceId
     * @param msgBodyBytes Message Entity which will be sent
     * @return the result of sending, or an error code
     */
    public int sendMsgViaBus(String deviceId, byte[] msgBodyBytes) {
        Log.i(TAG, "sendMsgViaBus");
        if (deviceId == null || deviceId.isEmpty()) {
            Log.e(TAG, "sendMsgViaBus, deviceId error");
            return ERROR_INVALID_PARAM;
        }

        if (!registeredToBus.get()) {
            Log.e(TAG, "sendMsgViaBus, listener has not been registered");
            return ERROR_REGISTER_LISTENER;
        }

        Session session = getBusSession(deviceId);
        if (session == null) {
            Log.e(TAG, "sendMsgViaBus, get session failed");
            return ERROR_BUS_OPERATION;
        }
        int ret = session.sendBytes(msgBodyBytes);
        Log.i(TAG, "sendMsgViaBus, ret: " + ret);
        return ret;
    }

    /**
     * set DeviceInfo Operation
     *
     * @param operation get DeviceInfo
     */
    public void setDeviceInfoOperation(IDeviceInfoOperation operation) {
        this.deviceInfoOperation = operation;
    }

    /**
     * uninitialization
     */
    public void unInit() {
        Log.i(TAG, "uninit");
        closeAllBusSession();
        removeSessionServer();
    }

    /**
     * Session Node
     *
     */
    public class SessionNode {
        Session session;

        Object lock;

        public SessionNode() {
            session = null;
            lock = new Object();
        }

        public Object getLock() {
            return lock;
        }

        public Session getSession() {
            return session;
        }

        public void setSession(Session session) {
            this.session = session;
        }
    }

    /**
     * Route values returned by getMsgRouteType. They differ from ERROR_DEVICE_OPERATION (11), so
     * callers can tell a route from an error.
     */
    public static final int ROUTE_TYPE_BR = 1;

    public static final int ROUTE_TYPE_BUS = 2;
}
