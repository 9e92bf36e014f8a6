/*
 * Stand-in for the awareness SDK's result callback interface (an AIDL interface; the SDK's
 * service-interface classes are not in the tree and no registry serves them).
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WorkingEventListener extends IInterface {
    void onResult(WorkingEvent event) throws RemoteException;

    /** The local side: results sent to this binder are handed to onResult. */
    abstract class Stub extends Binder implements WorkingEventListener {
        static final String DESCRIPTOR = "com.hihonor.awareness.client.serviceInterface.WorkingEventListener";

        static final int TRANSACTION_ON_RESULT = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static WorkingEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof WorkingEventListener) {
                return (WorkingEventListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_RESULT) {
                data.enforceInterface(DESCRIPTOR);
                WorkingEvent event = data.readInt() != 0 ? WorkingEvent.CREATOR.createFromParcel(data) : null;
                onResult(event);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements WorkingEventListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(WorkingEvent event) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_ON_RESULT, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
