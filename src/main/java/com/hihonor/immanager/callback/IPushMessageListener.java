/*
 * Defines a one-way-in-meaning listener that receives a push message as a string, with the Binder
 * code to deliver it across processes. Stub.asInterface returns the local Stub subclass when the
 * binder lives in this process and otherwise a Proxy. Proxy.onMessageReceived writes the token and
 * the message, transacts synchronously and rethrows a remote exception; Stub.onTransact checks the
 * token, reads the message and calls the subclass. A static fallback shared by all Proxy objects
 * handles the call when the remote side reports the code as unhandled.
 */
package com.hihonor.immanager.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPushMessageListener extends IInterface {
    void onMessageReceived(String message) throws RemoteException;
    abstract class Stub extends Binder implements IPushMessageListener {
        /**
         * Token that Proxy writes and onTransact checks with enforceInterface; a mismatch makes
         * the check throw.
         */
        private static final String DESCRIPTOR = "com.hihonor.immanager.callback.IPushMessageListener";
        /**
         * The only call code, at FIRST_CALL_TRANSACTION; both sides must use the same value.
         */
        static final int TRANSACTION_onMessageReceived = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Registers this object under DESCRIPTOR so asInterface can return it directly within
            // one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null binder gives null; a local match is returned as is; anything else is wrapped in a
         * new Proxy.
         */
        public static IPushMessageListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPushMessageListener) {
                return (IPushMessageListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onMessageReceived:
                    // Token check comes first, then the message string in the position the Proxy
                    // wrote it.
                    data.enforceInterface(DESCRIPTOR);
                    String message = data.readString();
                    this.onMessageReceived(message);
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            // Other codes go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IPushMessageListener {
            private IBinder mRemote;
            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Invoked when a push message is received.
             *
             * @param message push message
             */
            @Override
            public void onMessageReceived(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    // Flags 0 means the caller waits for the reply. If the code was not handled
                    // and a fallback is set, the message goes to the fallback instead.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onMessageReceived, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        getDefaultImpl().onMessageReceived(message);
                        return;
                    }
                    reply.readException();
                } finally {
                    // Both parcels are recycled on every exit, including exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Fallback shared across all Proxy instances of this interface, null until
             * setDefaultImpl accepts one.
             */
            public static IPushMessageListener sDefaultImpl;
        }

        /**
         * Accepts only the first non-null listener and reports whether it was stored.
         */
        public static boolean setDefaultImpl(IPushMessageListener impl) {
            if (IPushMessageListener.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IPushMessageListener.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPushMessageListener getDefaultImpl() {
            return IPushMessageListener.Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * Listener that ignores every message and has no binder.
     */
    class Default implements IPushMessageListener {
        @Override
        public void onMessageReceived(String message) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
