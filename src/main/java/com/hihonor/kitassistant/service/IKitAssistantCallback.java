/*
 * Hand-written binder interface that delivers a ResultCode back to the caller. Stub is the
 * receiving side: it registers itself under DESCRIPTOR, and onTransact unpacks the parcel and
 * calls onResult. Proxy is the sending side: onResult writes the interface token, a presence flag
 * and the result, then sends a one-way transaction. Both sides must agree on the descriptor, the
 * transaction code and the order of fields.
 */
package com.hihonor.kitassistant.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.kitassistant.service.result.ResultCode;

/**
 * One-way binder callback that carries the result of IKitAssistant.checkPermissionAsync.
 */
public interface IKitAssistantCallback extends IInterface {
    void onResult(ResultCode result) throws RemoteException;

    abstract class Stub extends Binder implements IKitAssistantCallback {
        private static final String DESCRIPTOR = "com.hihonor.kitassistant.service.IKitAssistantCallback";

        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object itself when the binder lives in this process and otherwise
         * wraps it in a Proxy; a null binder gives null.
         */
        public static IKitAssistantCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IKitAssistantCallback) {
                return (IKitAssistantCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onResult) {
                data.enforceInterface(DESCRIPTOR);
                // A leading int of zero means the result was null, and otherwise a ResultCode
                // follows. This must mirror the writes in Proxy.onResult.
                onResult(data.readInt() != 0 ? ResultCode.CREATOR.createFromParcel(data) : null);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IKitAssistantCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult(ResultCode result) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting, so no reply parcel is passed. The data
                    // parcel is recycled in finally even when transact throws.
                    mRemote.transact(TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
