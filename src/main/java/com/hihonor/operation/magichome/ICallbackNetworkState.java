/*
 * Declares a Binder callback that carries one boolean, the network state, from the process that
 * knows it to the process that asked. The receiver extends Stub and implements onResult. The
 * sender wraps the received IBinder with Stub.asInterface, which gives either the local object or
 * a Proxy. The Proxy encodes the boolean as an int under DESCRIPTOR, and the Stub's onTransact
 * checks the token, decodes the flag and calls onResult.
 */
package com.hihonor.operation.magichome;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder callback reporting whether the network is available.
 */
public interface ICallbackNetworkState extends IInterface {

    /**
     * Token written at the head of each proxy call and verified by enforceInterface, so both ends
     * must agree on it.
     */
    String DESCRIPTOR = "com.hihonor.operation.magichome.ICallbackNetworkState";

    /**
     * isNetWork crosses as an int, 1 for true and 0 for false.
     */
    void onResult(boolean isNetWork) throws RemoteException;

    class Default implements ICallbackNetworkState {
        @Override
        public void onResult(boolean isNetWork) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ICallbackNetworkState {
        static final int TRANSACTION_onResult = 1;

        /**
         * Registering under DESCRIPTOR is what lets asInterface return this object directly to a
         * caller in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Null binder gives null. A local object with a matching descriptor is returned unwrapped.
         * Anything else becomes a Proxy.
         */
        public static ICallbackNetworkState asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof ICallbackNetworkState) {
                return (ICallbackNetworkState) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check covers call codes only; INTERFACE_TRANSACTION arrives without a
            // token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResult: {
                    // Any nonzero int reads as true, so only 0 yields false; for example 1 gives
                    // true and 0 gives false.
                    boolean _arg0 = data.readInt() != 0;
                    onResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unrecognized codes fall through to Binder's default handling, which returns false
            // for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ICallbackNetworkState {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Sends the flag synchronously with flags 0, so this blocks until the receiver's
             * onResult finishes. readException rethrows any exception the receiver reported, and
             * finally recycles both parcels even when the call throws.
             */
            @Override
            public void onResult(boolean isNetWork) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Must stay the only value after the token, since the stub reads exactly one
                    // int here.
                    _data.writeInt(isNetWork ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

    /**
     * Helpers for optional parcelables: a marker int of 1 and then the object, or a lone 0 for
     * null.
     */
    class _Parcel {
        public static Object readNullableParcelable(Parcel source, Parcelable.Creator<?> creator) {
            return source.readInt() != 0 ? creator.createFromParcel(source) : null;
        }

        public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
