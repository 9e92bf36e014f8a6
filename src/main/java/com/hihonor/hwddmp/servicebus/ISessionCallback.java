/*
 * Receives session events: incoming data, new clients and the service dying.
 */
package com.hihonor.hwddmp.servicebus;

public interface ISessionCallback {
    boolean onDataAvailable(ISession session);

    boolean onNewClient(ISession session);

    void onServiceDied();
}
