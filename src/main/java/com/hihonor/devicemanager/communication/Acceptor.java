/*
 * Base for listeners that accept incoming peers through a NearbyNeighbourSensor. Subclasses
 * implement accept and stop, while this class keeps the local port and a shared list of
 * IMessageHandler instances that subclasses can read.
 */
package com.hihonor.devicemanager.communication;

import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Accept other devices through a specific interconnection scheme.
 *
 */
public abstract class Acceptor {
    private static final String TAG = "Acceptor";

    protected String localPort;

    /**
     * The list is wrapped as synchronized so that add and remove calls from different threads
     * don't corrupt it, but code that iterates it still needs a synchronized block on the list.
     */
    protected List<IMessageHandler> handlers = Collections.synchronizedList(new ArrayList<>());

    public Acceptor(String localPort) {
        this.localPort = localPort;
    }

    public abstract void accept(NearbyNeighbourSensor nearbyNeighbourSensor) throws ChannelException;

    public void addMessageHandler(IMessageHandler handler) {
        if (handler == null) {
            DMLog.e(TAG, "addMessageHandler: handler is null");
            return;
        }
        DMLog.i(TAG, "add one message handler, hashcode is " + handler.hashCode());
        // Duplicates are not checked, so adding the same handler twice registers it twice.
        handlers.add(handler);
    }

    public void removeMessageHandler(IMessageHandler handler) {
        if (handler == null) {
            DMLog.e(TAG + hashCode(), "removeMessageHandler: handler is null");
            return;
        }
        DMLog.i(TAG + hashCode(), "remove one message handler, hashcode is " + handler.hashCode());
        // Removes only the first entry that matches by equals.
        handlers.remove(handler);
    }

    public abstract void stop() throws ChannelException;
}
