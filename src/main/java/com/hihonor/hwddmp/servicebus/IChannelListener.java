/*
 * Declares the callbacks a session server implements to learn of channels opening and closing,
 * data arriving and peers or links going away, plus a Stub base class that ties an implementing
 * object to a binder. The bus holds the listener as an IBinder and gets this interface back
 * through Stub.asInterface, so an implementation has to extend Stub for that lookup to succeed.
 */
package com.hihonor.hwddmp.servicebus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks the data bus makes on the listener a session server registered with addChannelListener.
 * The bus runs in this process: Stub.asInterface hands back the local object of the binder.
 */
public interface IChannelListener extends IInterface {
    int onChannelEvent(String event, String param) throws RemoteException;

    void onDeviceOffline(String peerDeviceId) throws RemoteException;

    int onDirectChannelClosed(long channelId) throws RemoteException;

    /**
     * Each channel kind has an opened and closed pair keyed by a long channelId, and the opened
     * callback also carries an info object of that kind.
     */
    int onDirectChannelOpened(long channelId, DirectChannel channelInfo) throws RemoteException;

    int onFileChannelClosed(long channelId) throws RemoteException;

    int onFileChannelOpened(long channelId, FileChannel channelInfo) throws RemoteException;

    void onGroupOffline(String groupId) throws RemoteException;

    void onLinkShutdown(String peerDeviceId, int routeType) throws RemoteException;

    int onMessageReceived(long channelId, byte[] data) throws RemoteException;

    int onNstackxChannelClosed(long channelId) throws RemoteException;

    /**
     * The Nstackx result callbacks both carry a msgId: the receive result brings the data, the
     * send result an int result.
     */
    int onNstackxChannelMsgRecvResult(long channelId, int msgId, byte[] data) throws RemoteException;

    int onNstackxChannelMsgSendResult(long channelId, int msgId, int result) throws RemoteException;

    int onNstackxChannelOpened(long channelId, NstackxStubChannel channelInfo) throws RemoteException;

    int onProxyChannelClosed(long channelId) throws RemoteException;

    int onProxyChannelOpened(long channelId, StubChannel channelInfo) throws RemoteException;

    int onSendMsgStatusResultCallback(long channelId, long sessionId, int status) throws RemoteException;

    int onSheerChannelClosed(long channelId) throws RemoteException;

    int onSheerChannelOpened(long channelId, SheerChannel channelInfo) throws RemoteException;

    int onSheerDataReceived(long channelId, byte[] data) throws RemoteException;

    /**
     * Takes the same channelId and data as onSheerDataReceived, plus an MLCharacteristic.
     */
    int onSheerDataReceivedExMLink(long channelId, MLCharacteristic channelInfo, byte[] data) throws RemoteException;

    /**
     * Binder side of IChannelListener.
     */
    abstract class Stub extends Binder implements IChannelListener {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.servicebus.IChannelListener";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on its own binder
            // returns it; without this call asInterface would return null for every Stub.
            attachInterface(this, DESCRIPTOR);
        }

        public static IChannelListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from another process has no local interface here, so the result is null,
            // and callers must handle that just as they handle a null binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IChannelListener) {
                return (IChannelListener) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder, so asInterface(asBinder()) gives back this same
            // instance.
            return this;
        }
    }
}
