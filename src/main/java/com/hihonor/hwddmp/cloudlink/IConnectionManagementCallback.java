/*
 * Runs three connection-management callbacks across processes over Binder, using a Stub on the
 * serving side and a Proxy on the calling side. asInterface gives a caller either the local Stub
 * itself or a Proxy. The Proxy writes the interface token, a string and an int into a Parcel and
 * calls transact with a fixed code. onTransact in the Stub matches that code, checks the token and
 * reads the arguments back in the same order. It then calls the subclass's method and writes a
 * no-exception marker, plus the int result for the two connect calls. Both sides must agree on
 * argument order and codes, or fields are read as the wrong values.
 */
package com.hihonor.hwddmp.cloudlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Asked by the cloud link when the connection should be made or dropped (the answer is a result code), and told of messages to send.
 */
public interface IConnectionManagementCallback extends IInterface {
    int onNeedConnect(String message, int newLink) throws RemoteException;

    int onNeedDisconnect(String message, int status) throws RemoteException;

    void onSendMessage(String message, int duration) throws RemoteException;

    /**
     * Receiving side: onTransact unpacks a call and runs it on this object.
     */
    abstract class Stub extends Binder implements IConnectionManagementCallback {
        /**
         * Written first into every request and checked by enforceInterface on receipt; if the two
         * sides use different strings, enforceInterface throws SecurityException.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.cloudlink.IConnectionManagementCallback";

        /**
         * Codes are positional from FIRST_CALL_TRANSACTION (+0, +1, +2), so reordering them breaks
         * any peer built with a different numbering.
         */
        static final int TRANSACTION_onNeedConnect = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onNeedDisconnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onSendMessage = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in asInterface returns
            // it directly to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IConnectionManagementCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // An in-process binder returns the Stub itself and skips parceling; any other binder
            // is wrapped in a Proxy, and a null binder gives null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IConnectionManagementCallback) {
                return (IConnectionManagementCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query, answered with the token
            // so callers can check which interface this binder serves.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onNeedConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    int newLink = data.readInt();
                    int result = this.onNeedConnect(message, newLink);
                    // The no-exception marker must precede the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_onNeedDisconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    int status = data.readInt();
                    int result = this.onNeedDisconnect(message, status);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_onSendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    int duration = data.readInt();
                    // There is no return value, so the reply carries only the marker; the caller
                    // still waits for it because the Proxy transacts with flags 0.
                    this.onSendMessage(message, duration);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here go to Binder's own handling, which covers built-in
                    // transactions such as ping and dump.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Calling side: each method blocks on the wrapped binder until the remote Stub has run the
         * call.
         */
        private static class Proxy implements IConnectionManagementCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Hands back the remote binder itself, so passing this proxy on passes the same
                // binder rather than a wrapper.
                return remote;
            }

            @Override
            public int onNeedConnect(String message, int newLink) throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    _data.writeInt(newLink);
                    remote.transact(TRANSACTION_onNeedConnect, _data, _reply, 0);
                    // readException rethrows an exception the remote side wrote; otherwise the int
                    // the Stub wrote after the marker is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int onNeedDisconnect(String message, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    _data.writeInt(status);
                    remote.transact(TRANSACTION_onNeedDisconnect, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSendMessage(String message, int duration) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    _data.writeInt(duration);
                    // Flags 0 make this a two-way call, so even this void method waits until the
                    // remote handler has finished.
                    remote.transact(TRANSACTION_onSendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
