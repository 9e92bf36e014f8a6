/*
 * Stand-in for the awareness service's binder interface (an AIDL interface; the SDK's
 * service-interface classes are not in the tree and no registry serves them): requests are sent
 * one way, results come back through each request's listener.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAwarenessService extends IInterface {
    void accept(AwarenessRequest request) throws RemoteException;

    /** The service side: requests sent to this binder are handed to accept. */
    abstract class Stub extends Binder implements IAwarenessService {
        static final String DESCRIPTOR = "com.hihonor.awareness.client.serviceInterface.IAwarenessService";

        static final int TRANSACTION_ACCEPT = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAwarenessService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAwarenessService) {
                return (IAwarenessService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ACCEPT) {
                data.enforceInterface(DESCRIPTOR);
                accept(data.readInt() != 0 ? AwarenessRequest.CREATOR.createFromParcel(data) : null);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAwarenessService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void accept(AwarenessRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_ACCEPT, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
