package com.hihonor.hwddmp.servicebus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener of a data bus created with createDataBus.
 * The bus runs in this process: Stub.asInterface hands back the local object of the binder.
 */
public interface IDataBusListener extends IInterface {
    /**
     * Binder side of IDataBusListener.
     */
    abstract class Stub extends Binder implements IDataBusListener {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.servicebus.IDataBusListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataBusListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDataBusListener) {
                return (IDataBusListener) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
