/*
 * Defines a two-method Binder interface and its marshalling. A caller gets a Call through
 * Stub.asInterface, which returns the local object in the same process or a Proxy that writes each
 * request into a Parcel and sends it with transact. On the receiving side Stub.onTransact reads
 * the same fields in the same order and dispatches to enqueue or execute, which a subclass
 * implements. Each bundle travels as an int presence flag followed, when non-zero, by the bundle
 * itself, so a null bundle arrives as null. enqueue also carries a Callback binder, while execute
 * returns its bundle in the reply.
 */
package com.hihonor.capability;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface of the capability kit service: a request bundle names the service and function;
 * enqueue answers through a callback, execute answers at once.
 */
public interface Call extends IInterface {
    void enqueue(Bundle bundle, Callback callback) throws RemoteException;

    Bundle execute(Bundle bundle) throws RemoteException;

    /**
     * Local side of the interface.
     */
    abstract class Stub extends Binder implements Call {
        /**
         * Interface token written by the proxy and checked by enforceInterface on the stub side;
         * if the two strings differ, enforceInterface throws and the call is not dispatched.
         */
        private static final String DESCRIPTOR = "com.hihonor.capability.Call";

        /**
         * Transaction codes shared by Proxy and onTransact; a code changed on one side only makes
         * the other side fall through to super.onTransact.
         */
        static final int TRANSACTION_ENQUEUE = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_EXECUTE = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static Call asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the Stub itself when the binder lives in this process,
            // so calls skip parceling; any other binder is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof Call) {
                return (Call) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ENQUEUE: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag written by writeBundle, and a zero flag gives a null
                    // bundle; a null callback binder becomes a null Callback through asInterface.
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    enqueue(bundle, Callback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_EXECUTE: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Bundle result = execute(bundle);
                    // The no-exception header must come before the result, because Proxy.execute
                    // calls readException before it reads the flag and bundle.
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        // The int 1 tells Proxy.execute that a bundle follows;
                        // PARCELABLE_WRITE_RETURN_VALUE marks it as a return value.
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements Call {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void enqueue(Bundle bundle, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeBundle(data, bundle);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 makes this a blocking two-way call: the caller waits until the
                    // remote enqueue returns, even though the answer itself arrives later through
                    // the callback.
                    mRemote.transact(TRANSACTION_ENQUEUE, data, reply, 0);
                    // Rethrows an exception that the remote side reported in the reply header.
                    reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain and are recycled in finally, also when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle execute(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeBundle(data, bundle);
                    mRemote.transact(TRANSACTION_EXECUTE, data, reply, 0);
                    reply.readException();
                    // Mirrors onTransact: flag 0 means the remote execute returned null.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Shared by both proxy methods, so the request layout stays what onTransact reads:
             * flag 1 plus the bundle, or flag 0 alone.
             */
            private static void writeBundle(Parcel data, Bundle bundle) {
                if (bundle != null) {
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }
        }
    }
}
