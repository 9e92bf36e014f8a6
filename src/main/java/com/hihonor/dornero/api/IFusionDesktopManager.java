/*
 * Binder interface for six fusion-desktop requests. Three send only a Callback, two send one
 * string plus a Callback, and verifyAndRegister sends three strings plus a Callback. Every answer
 * comes back through Callback.onResponse, while the reply parcel carries only exception status.
 * The Proxy writes the interface token, then the string arguments in declaration order, then the
 * callback binder. Stub.onTransact checks the token, reads the arguments back in that same order
 * and calls the implementation.
 */
package com.hihonor.dornero.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Fusion-desktop requests of the scene service (manager name "FusionDesktopManager").
 */
public interface IFusionDesktopManager extends IInterface {
    abstract class Stub extends Binder implements IFusionDesktopManager {
        private static final String DESCRIPTOR = "com.hihonor.dornero.api.IFusionDesktopManager";
        /**
         * Codes run from FIRST_CALL_TRANSACTION plus 0 through plus 5, one per method in the order
         * the methods are declared. Both ends must agree on each number, so reordering shifts
         * every later request onto another method.
         */
        static final int TRANSACTION_isSupportFusionDesktop = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isSmartConnectionEnable = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isDeviceRegister = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_jumpSmartConnection = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_verifyAndRegister = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_unRegisterDevice = IBinder.FIRST_CALL_TRANSACTION + 5;

        /**
         * Registers this object under DESCRIPTOR, so a same-process asInterface returns it
         * directly.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local Stub is returned as itself. A remote binder is wrapped
         * in a new Proxy on each call.
         */
        public static IFusionDesktopManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IFusionDesktopManager) {
                return (IFusionDesktopManager) iin;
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
                // Descriptor query from the framework, answered without checking an interface
                // token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isSupportFusionDesktop: {
                    // Throws if the token the Proxy wrote differs from DESCRIPTOR, so a parcel
                    // meant for another interface is never read as this one.
                    data.enforceInterface(DESCRIPTOR);
                    // Only a binder follows the token here. A null binder from the Proxy arrives
                    // as a null callback.
                    Callback _arg0 = Callback.Stub.asInterface(data.readStrongBinder());
                    isSupportFusionDesktop(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isSmartConnectionEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    Callback _arg0 = Callback.Stub.asInterface(data.readStrongBinder());
                    isSmartConnectionEnable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isDeviceRegister: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // For isDeviceRegister the string precedes the binder, matching the Proxy's
                    // write order. Reading the binder first would misread the parcel.
                    Callback _arg1 = Callback.Stub.asInterface(data.readStrongBinder());
                    isDeviceRegister(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_jumpSmartConnection: {
                    data.enforceInterface(DESCRIPTOR);
                    Callback _arg0 = Callback.Stub.asInterface(data.readStrongBinder());
                    jumpSmartConnection(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_verifyAndRegister: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three strings arrive as first, second and third only because the Proxy
                    // writes them in that order. For example, a sender writing A, B, C yields the
                    // arguments A, B, C here. Any change of order on one side silently swaps
                    // values, since all are strings.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    // The callback comes last, after all three strings.
                    Callback _arg3 = Callback.Stub.asInterface(data.readStrongBinder());
                    verifyAndRegister(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Same layout as isDeviceRegister, but this code dispatches to
                    // unRegisterDevice.
                    Callback _arg1 = Callback.Stub.asInterface(data.readStrongBinder());
                    unRegisterDevice(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed go to Binder's own handling, which reports them as not
                    // handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side for a binder in another process. Every method follows the same pattern:
         * obtain two parcels, write token and arguments, transact, read exception status, recycle.
         */
        private static class Proxy implements IFusionDesktopManager {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void isSupportFusionDesktop(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback becomes a null binder rather than an error on this side.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flags 0 is a blocking two-way call: the caller waits until the remote
                    // onTransact has returned.
                    mRemote.transact(Stub.TRANSACTION_isSupportFusionDesktop, data, reply, 0);
                    // Rethrows an exception the remote side reported; otherwise it consumes the
                    // writeNoException marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void isSmartConnectionEnable(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_isSmartConnectionEnable, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void isDeviceRegister(String param, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The string goes before the binder, matching the read order in onTransact.
                    data.writeString(param);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_isDeviceRegister, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void jumpSmartConnection(Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_jumpSmartConnection, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void verifyAndRegister(String first, String second, String third, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // These writes must stay in the same order as the reads in onTransact.
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    // The binder is written after all three strings, as the Stub expects.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_verifyAndRegister, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unRegisterDevice(String param, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(param);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Blocking call under the unRegisterDevice code; the outcome arrives through
                    // the callback.
                    mRemote.transact(Stub.TRANSACTION_unRegisterDevice, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * In the receiving process these run from onTransact, once the arguments are read. Results go
     * only through the supplied callback, which may be null.
     */
    void isSupportFusionDesktop(Callback callback) throws RemoteException;

    void isSmartConnectionEnable(Callback callback) throws RemoteException;

    void isDeviceRegister(String param, Callback callback) throws RemoteException;

    void jumpSmartConnection(Callback callback) throws RemoteException;

    /**
     * The three strings are delivered in parameter order, first to third, with no further check on
     * them in this interface.
     */
    void verifyAndRegister(String first, String second, String third, Callback callback) throws RemoteException;

    void unRegisterDevice(String param, Callback callback) throws RemoteException;
}
