/*
 * Defines session management for a named bus: binding to the bus service, initialising with a
 * session callback, opening sessions by device and package, and closing or flushing them. Every
 * createInstance overload leads to the five-argument one, which always builds a TcpSessionManager.
 */
package com.hihonor.hwddmp.servicebus;

import android.content.Context;

public interface ISessionManager {
    String LOG_TAG = "ISessionManager";

    interface ServiceBindListener {
        void onServiceConnected();

        void onServiceDisconnected();
    }

    void bindBusService();

    boolean bindBusServiceSync();

    void clean();

    boolean closeSession(ISession session);

    void closeSessionByDeviceId(String deviceId);

    int flushDevice(String deviceId, boolean immediately);

    String getBusName();

    boolean init(ISessionCallback sessionCallback);

    ISession openSession(String deviceId, String packageName);

    ISession openSession(String deviceId, String packageName, int sessionType);

    ISession openSession(String deviceId, String packageName, String sessionName);

    ISession openSession(
            String deviceId, String packageName, String sessionName, int sessionType);

    void unbindBusService();

    /**
     * Uses the defaults of no context, PROTOCOL_AUTO and no bind listener.
     */
    static ISessionManager createInstance(String busName, boolean reliable) {
        return createInstance(null, busName, reliable, ProtocolType.PROTOCOL_AUTO, null);
    }

    /**
     * The shorter overloads pass null for the context and the listener, so TcpSessionManager's
     * constructor receives null for those whenever they are used.
     */
    static ISessionManager createInstance(
            Context context,
            String busName,
            boolean reliable,
            ProtocolType protocolType,
            ServiceBindListener listener) {
        return new TcpSessionManager(
                context, busName, reliable, protocolType, listener);
    }

    /**
     * Works like the two-argument form but lets the caller choose the protocol.
     */
    static ISessionManager createInstance(String busName, boolean reliable, ProtocolType protocolType) {
        return createInstance(null, busName, reliable, protocolType, null);
    }

    static ISessionManager createInstance(
            Context context, String busName, boolean reliable, ServiceBindListener listener) {
        return createInstance(context, busName, reliable, ProtocolType.PROTOCOL_AUTO, listener);
    }

}
