/*
 * Binder contract for a single AT-expired notice, in the usual AIDL layout: Stub is the receiving
 * side to subclass, Proxy marshals calls to a remote binder, and Default does nothing. A Proxy
 * call writes the descriptor token and sends transaction 1. The Stub checks the token, calls
 * onATExpired and writes an empty success reply.
 */
package com.hihonor.devicemanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 注册监听账号AT过期回调的回调接口
 */
public interface IAccountCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.callback.IAccountCallback";

    void onATExpired() throws RemoteException;

    class Default implements IAccountCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onATExpired() throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IAccountCallback {
        static final int TRANSACTION_onATExpired = 1;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object itself when the binder lives in this process, a Proxy when it
         * is remote, and null for a null binder.
         */
        public static IAccountCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof IAccountCallback)) {
                return new Proxy(iBinder);
            }
            return (IAccountCallback) localInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 must carry this descriptor token; enforceInterface throws if the
            // caller wrote another.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Code 1598968902 is answered with the descriptor without a token check, and codes
            // other than 1 go to Binder's default handling.
            if (code != 1598968902) {
                if (code == 1) {
                    onATExpired();
                    reply.writeNoException();
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString(DESCRIPTOR);
            return true;
        }

        public static class Proxy implements IAccountCallback {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onATExpired() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call wait for the reply; readException rethrows any
                    // exception recorded by the receiving side.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
