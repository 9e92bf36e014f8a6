/*
 * Defines a one-method binder interface that delivers a Bundle result across processes, with the
 * usual Stub and Proxy pair. The calling side holds a Proxy, whose onResponse writes the interface
 * token and the bundle into a parcel and transacts. The receiving side's Stub.onTransact checks
 * the token, reads the bundle back with Call._Parcel and calls its own onResponse. asInterface
 * returns the local object when the binder lives in the same process, so no parcel is used there.
 */
package com.hihonor.magichome.universal_aidl_core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 请求结果的AIDL回调，Call.enqueue 的结果通过它返回
 */
public interface Callback extends IInterface {
    /**
     * Both sides must use the same descriptor, because enforceInterface rejects transactions
     * written with a different token.
     */
    String DESCRIPTOR = "com.hihonor.magichome.universal_aidl_core.Callback";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements Callback {
        /**
         * The only call code. Proxy.onResponse and onTransact must agree on it.
         */
        static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it in the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static Callback asInterface(IBinder iBinder) {
            // A null binder gives a null Callback rather than a Proxy around nothing.
            if (iBinder == null) {
                return null;
            }
            IInterface iIn = iBinder.queryLocalInterface(DESCRIPTOR);
            if ((iIn != null) && (iIn instanceof Callback)) {
                return (Callback) iIn;
            }
            // A binder from another process, or one registered under a different descriptor, is
            // wrapped in a Proxy.
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry an interface token. System codes such as
            // INTERFACE_TRANSACTION arrive without one, so enforcing the token for them would
            // fail.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                // Answers a descriptor query from a remote caller with this interface's name.
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onResponse) {
                // This read must mirror the write in Proxy.onResponse, since both sides go through
                // Call._Parcel.
                Bundle result = Call._Parcel.readParcelable(data, Bundle.CREATOR);
                this.onResponse(result);
                // Writes an empty exception header so that the proxy's readException returns
                // normally.
                reply.writeNoException();
                return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements Callback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResponse(Bundle result) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token first, payload second, which is the order onTransact expects.
                    _parcel.writeInterfaceToken(DESCRIPTOR);
                    Call._Parcel.writeParcelable(_parcel, result, 0);
                    this.mRemote.transact(TRANSACTION_onResponse, _parcel, _reply, 0);
                    // Rethrows here any exception that the remote stub wrote into the reply.
                    _reply.readException();
                } finally {
                    // Recycled in finally so both parcels return to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _parcel.recycle();
                }
            }
        }
    }

    /**
     * 请求结果
     *
     * @param result 结果数据
     * @throws RemoteException 需要处理的AIDL异常
     */
    void onResponse(Bundle result) throws RemoteException;
}
