package com.hihonor.hwddmp.servicebus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener the block chain service registers to receive authentication data (registerAuthListener).
 * The bus runs in this process: Stub.asInterface hands back the local object of the binder.
 */
public interface IAuthListener extends IInterface {
    int onAuthDataReceived(String deviceId, byte[] data) throws RemoteException;

    /**
     * Binder side of IAuthListener.
     */
    abstract class Stub extends Binder implements IAuthListener {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.servicebus.IAuthListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAuthListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAuthListener) {
                return (IAuthListener) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
