/*
 * Defines a Binder IPC contract with one call that returns a Bundle and two void calls that pass a
 * callback binder for results. Stub is the receiving side: onTransact checks the interface token,
 * rebuilds the request Bundle from a presence flag and dispatches to the implementing subclass.
 * Proxy is the calling side: it writes the same layout into a Parcel, transacts, and reads back
 * any exception and response. Both sides must agree on DESCRIPTOR, the transaction codes and the
 * flag-then-Bundle layout. A process-wide default implementation can answer calls the remote does
 * not handle.
 */
package com.hihonor.magichome.edu;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Call extends IInterface {

    Bundle execute(Bundle request) throws RemoteException;

    void enqueue(Bundle request, Callback callback) throws RemoteException;

    void enqueue2(Bundle request, Callback2 callback) throws RemoteException;

    /**
     * Receiving side; subclasses implement the three methods, and the constructor attaches this
     * object so that asInterface in the same process returns it directly.
     */
    abstract class Stub extends Binder implements Call {

        private static final String DESCRIPTOR = "com.hihonor.magichome.edu.Call";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and do not follow declaration order:
         * enqueue is +0, execute +1, enqueue2 +2. Proxy and onTransact must use the same numbers,
         * or calls reach the wrong method.
         */
        static final int TRANSACTION_enqueue = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_enqueue2 = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a Proxy that marshals every call.
         */
        public static Call asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (iin != null && iin instanceof Call) ? ((Call)iin) : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Lets a caller query the descriptor without invoking a method.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_enqueue:
                    // Rejects parcels whose interface token was not written with this DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle request;
                    // A leading 0 means the caller passed a null Bundle; any other int means a
                    // Bundle follows.
                    if (0 != data.readInt()) {
                        request = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    // Wraps the caller's callback binder; it is null if the caller sent none.
                    Callback callback = Callback.Stub.asInterface(data.readStrongBinder());
                    enqueue(request, callback);
                    // Writes a no-exception header so that the proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_execute:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle request2;
                    if (0 != data.readInt()) {
                        request2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        request2 = null;
                    }
                    Bundle response = execute(request2);
                    reply.writeNoException();
                    // The reply mirrors the request layout: 1 then the Bundle, or 0 for null; flag
                    // 1 is PARCELABLE_WRITE_RETURN_VALUE.
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_enqueue2:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle request3;
                    if (0 != data.readInt()) {
                        request3 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        request3 = null;
                    }
                    Callback2 callback2 = Callback2.Stub.asInterface(data.readStrongBinder());
                    enqueue2(request3, callback2);
                    reply.writeNoException();
                    return true;
                // Binder's own onTransact returns false for codes it does not know, and the proxy
                // takes that as the cue to try the default implementation.
                default: return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling side for binders from another process; mRemote is the remote binder.
         */
        public static class Proxy implements Call {

            private IBinder mRemote;

            /**
             * Shared fallback for transactions the remote reports as unhandled; it is set through
             * Stub.setDefaultImpl.
             */
            public static Call sDefaultImpl;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void enqueue(Bundle request, Callback callback) throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, on success
                // or failure.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null callback is sent as a null binder, which Stub turns back into null.
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    boolean result = mRemote.transact(TRANSACTION_enqueue, data, reply, 0);
                    // transact returns false when the remote did not handle the code; if a default
                    // implementation is set, the call goes to it and the reply is not read.
                    if (!result && getDefaultImpl() != null) {
                        getDefaultImpl().enqueue(request, callback);
                        return;
                    }
                    // Rethrows any exception the remote side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void enqueue2(Bundle request, Callback2 callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Same layout as enqueue; only the transaction code and callback type differ.
                    data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    boolean result = mRemote.transact(TRANSACTION_enqueue2, data, reply, 0);
                    if (!result && getDefaultImpl() != null) {
                        getDefaultImpl().enqueue2(request, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle execute(Bundle request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    Bundle response;
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean result = mRemote.transact(TRANSACTION_execute, data, reply, 0);
                    // When the remote handled the call, or no default exists, the reply is parsed
                    // in order: exception header, presence flag, then the Bundle.
                    if (result || getDefaultImpl() == null) {
                        reply.readException();
                        response = null;
                        if (reply.readInt() != 0) {
                            response = Bundle.CREATOR.createFromParcel(reply);
                        }
                        return response;
                    } else {
                        return getDefaultImpl().execute(request);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        public static Call getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Succeeds only once. A second call after a default is set throws IllegalStateException,
         * and passing null returns false and leaves it unset.
         */
        public static boolean setDefaultImpl(Call impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * No-op implementation: execute returns null, both enqueue methods do nothing, and asBinder
     * returns null.
     */
    class Default implements Call {
        @Override
        public Bundle execute(Bundle request) {
            return null;
        }

        @Override
        public void enqueue(Bundle request, Callback callback) {
        }

        @Override
        public void enqueue2(Bundle request, Callback2 back) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
