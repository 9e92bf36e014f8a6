/*
 * Binder interface for three requests, each taking one string parameter and a Callback. The reply
 * parcel carries only exception status, so every answer arrives through Callback.onResponse. A
 * caller obtains an ICommonManager from asInterface, which yields the local Stub in-process and a
 * Proxy otherwise. The Proxy writes the interface token, the string and the callback's binder. The
 * Stub's onTransact reads them back in that order and dispatches by transaction code to the
 * implementation's method.
 */
package com.hihonor.dornero.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Common requests of the scene service (manager name "CommonManager").
 */
public interface ICommonManager extends IInterface {
    abstract class Stub extends Binder implements ICommonManager {
        private static final String DESCRIPTOR = "com.hihonor.dornero.api.ICommonManager";
        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position. The sending Proxy and
         * the dispatching Stub must use identical numbers, so renumbering breaks any process that
         * sends the current values.
         */
        static final int TRANSACTION_getCapabilityWithAction = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_changeEnvironment = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getSwitchStatus = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder registered in this process gives the Stub itself,
         * skipping parcels. Anything else is wrapped in a Proxy.
         */
        public static ICommonManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICommonManager) {
                return (ICommonManager) iin;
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
                // Answers the framework's descriptor query; no interface token is checked for this
                // code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getCapabilityWithAction: {
                    // Throws if the caller's token differs from DESCRIPTOR, before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // A null binder written by the Proxy comes back as null here, because
                    // Callback.Stub.asInterface maps null to null. An implementation can therefore
                    // receive a null callback.
                    Callback _arg1 = Callback.Stub.asInterface(data.readStrongBinder());
                    getCapabilityWithAction(_arg0, _arg1);
                    // Marks the reply as exception-free, which the Proxy's readException then
                    // consumes. Nothing else is written, since results go through the callback.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changeEnvironment: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Callback _arg1 = Callback.Stub.asInterface(data.readStrongBinder());
                    changeEnvironment(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSwitchStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as the other two requests: one string, then the callback binder.
                    String _arg0 = data.readString();
                    Callback _arg1 = Callback.Stub.asInterface(data.readStrongBinder());
                    getSwitchStatus(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here go to Binder's own handling, which reports them as not
                    // handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a binder in another process. Its only state is the remote binder, which
         * asBinder returns so the object can be passed on.
         */
        private static class Proxy implements ICommonManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void getCapabilityWithAction(String param, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    // A null callback is sent as a null binder rather than failing here.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Blocks until the remote onTransact returns. The actual answer comes later
                    // through the callback, not through reply.
                    mRemote.transact(Stub.TRANSACTION_getCapabilityWithAction, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void changeEnvironment(String param, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Uses its own code, so the receiving Stub calls changeEnvironment although
                    // the parcel layout matches the other two requests.
                    mRemote.transact(Stub.TRANSACTION_changeEnvironment, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getSwitchStatus(String param, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getSwitchStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * In the receiving process these run from onTransact, after the arguments have been read. Each
     * answers, if at all, through the callback it was given.
     */
    void getCapabilityWithAction(String param, Callback callback) throws RemoteException;

    void changeEnvironment(String param, Callback callback) throws RemoteException;

    void getSwitchStatus(String param, Callback callback) throws RemoteException;
}
