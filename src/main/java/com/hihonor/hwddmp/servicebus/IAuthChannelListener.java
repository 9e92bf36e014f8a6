package com.hihonor.hwddmp.servicebus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks the data bus makes on an authentication channel listener (addAuthChannelListener).
 * The bus runs in this process: Stub.asInterface hands back the local object of the binder.
 */
public interface IAuthChannelListener extends IInterface {
    void onChannelOpened(long channelId, String pkgName, String sessKey, boolean isServer) throws RemoteException;

    void onChannelClosed(long channelId, String pkgName) throws RemoteException;

    void onMsgReceived(long channelId, byte[] msg) throws RemoteException;

    /**
     * Binder side of IAuthChannelListener.
     */
    abstract class Stub extends Binder implements IAuthChannelListener {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.servicebus.IAuthChannelListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAuthChannelListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAuthChannelListener) {
                return (IAuthChannelListener) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
