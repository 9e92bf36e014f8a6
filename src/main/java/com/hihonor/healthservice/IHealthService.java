/*
 * Exposes a Binder service that hands out other binders, chosen either by a string name or by a
 * Bundle of arguments. Stub runs in the serving process: onTransact reads each call's arguments
 * from the incoming Parcel, calls the subclass's getInterface or getInterface2, and writes the
 * returned binder into the reply. Proxy runs in the calling process and writes the same arguments
 * in the same order before it transacts on the remote binder. asInterface picks between the two,
 * so a caller in the serving process gets the Stub itself and skips parceling.
 */
package com.hihonor.healthservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Entry service of the health app: hands out the binders of its sub-interfaces by name.
 */
public interface IHealthService extends IInterface {
    IBinder getInterface(String name) throws RemoteException;

    IBinder getInterface2(Bundle args) throws RemoteException;

    abstract class Stub extends Binder implements IHealthService {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IHealthService";

        /**
         * Stub and Proxy share these transaction codes; if one side numbered the methods
         * differently, calls would land on the wrong method.
         */
        static final int TRANSACTION_getInterface = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getInterface2 = IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * Registering the descriptor lets queryLocalInterface on this binder return the object
         * itself, which asInterface relies on.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder from this process that carries this descriptor
         * comes back as itself, and any other binder is wrapped in a Proxy that forwards every
         * call across the process boundary.
         */
        public static IHealthService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IHealthService) {
                return (IHealthService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getInterface: {
                    // Rejects a parcel whose interface token does not match, so a call meant for
                    // another interface is not read as this one.
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    IBinder result = getInterface(name);
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                case TRANSACTION_getInterface2: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int says whether a Bundle follows: 0 means null, and any other
                    // value means the Bundle's contents come next. This mirrors the Proxy's write
                    // in getInterface2.
                    Bundle args = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    IBinder result = getInterface2(args);
                    reply.writeNoException();
                    reply.writeStrongBinder(result);
                    return true;
                }
                default:
                    // Codes not handled here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHealthService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IBinder getInterface(String name) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    mRemote.transact(TRANSACTION_getInterface, data, reply, 0);
                    // Rethrows, in this process, any exception the remote side wrote into the
                    // reply, before the binder is read.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getInterface2(Bundle args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the Bundle, or 0 for null. This is the flag the Stub
                    // reads back before it decides whether to unparcel a Bundle.
                    if (args != null) { data.writeInt(1); args.writeToParcel(data, 0); } else { data.writeInt(0); }
                    mRemote.transact(TRANSACTION_getInterface2, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
