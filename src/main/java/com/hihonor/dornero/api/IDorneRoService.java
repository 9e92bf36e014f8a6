/*
 * Binder interface with one call, getInterface, which takes a manager name and returns another
 * binder. DorneRoManager uses it to fetch the "CommonManager" and "SceneManager" binders. Stub is
 * the service side: it answers the descriptor query and unpacks getInterface calls. Proxy is the
 * client side: it writes the token and name, sends transaction 1 and reads back a status and a
 * binder. It falls back to a static default implementation only when the transaction is not
 * handled.
 */
package com.hihonor.dornero.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IDorneRoService
 */
public interface IDorneRoService extends IInterface {
    /**
     * Stub
     */
    abstract class Stub extends Binder implements IDorneRoService {
        /**
         * The proxy writes this as the interface token and the stub checks it with
         * enforceInterface, so both sides must carry the same string.
         */
        private static final String DESCRIPTOR = "com.hihonor.dornero.api.IDorneRoService";
        /**
         * TRANSACTION_getInterface
         */
        public static final int TRANSACTION_getInterface = 1;

        /**
         * Stub
         */
        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process finds
            // it through queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * asInterface
         */
        public static IDorneRoService asInterface(IBinder obj) {
            // A null binder, such as the one Default.getInterface returns, becomes a null
            // interface rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // In the same process the stub object is returned as is and calls skip parcels. Across
            // processes a Proxy wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDorneRoService))) {
                return ((IDorneRoService) iin);
            }
            return new IDorneRoService.Stub.Proxy(obj);
        }

        /**
         * asBinder
         */
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getInterface: {
                    // Checks and consumes the token, so the next read is the manager name the
                    // proxy wrote.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    android.os.IBinder _result = this.getInterface(_arg0);
                    // The status is written before the binder because the proxy calls
                    // readException before readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Proxy
         */
        public static class Proxy implements IDorneRoService {
            private IBinder mRemote;

            /**
             * Static, so one fallback is shared by every proxy of this interface.
             */
            public static IDorneRoService sDefaultImpl;

            /**
             * Proxy
             */
            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * asBinder
             */
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * getInterfaceDescriptor
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * getInterface
             */
            public android.os.IBinder getInterface(String managerName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IBinder result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(managerName);
                    // Flags 0 makes the call wait for the reply. The default implementation
                    // answers only when transact reports false and a default has been set.
                    boolean isSuccess = mRemote.transact(Stub.TRANSACTION_getInterface, data, reply, 0);
                    if (!isSuccess && getDefaultImpl() != null) {
                        result = getDefaultImpl().getInterface(managerName);
                    } else {
                        // Rethrows an exception the service wrote to the reply. Otherwise the
                        // binder, possibly null, is read next.
                        reply.readException();
                        result = reply.readStrongBinder();
                    }
                    return result;
                } finally {
                    // Both parcels go back to the pool on every path, including when readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * getDefaultImpl
         */
        public static IDorneRoService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * setDefaultImpl
         */
        public static boolean setDefaultImpl(IDorneRoService impl) {
            // Only one default may ever be set. A null argument leaves it unset and returns false.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * Default
     */
    class Default implements IDorneRoService {
        /**
         * asBinder
         */
        public IBinder asBinder() {
            return null;
        }

        /**
         * getInterface
         */
        public IBinder getInterface(String managerName) {
            return null;
        }
    }

    /**
     * getInterface
     */
    IBinder getInterface(String managerName) throws RemoteException;
}
