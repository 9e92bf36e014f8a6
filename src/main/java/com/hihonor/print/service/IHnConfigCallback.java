/*
 * A Binder IPC interface through which a configuration operation reports success, failure with a
 * code and message, or progress. Stub is the receiving side: onTransact checks the interface
 * token, reads the arguments and dispatches by transaction code. Proxy is the calling side: it
 * writes the token and arguments in the same order and calls transact. asInterface returns the
 * local object when the binder lives in this process, otherwise a Proxy. If transact returns
 * false, Proxy hands the call to a process-wide default set once through setDefaultImpl. Default
 * implements every method as a no-op.
 */
package com.hihonor.print.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHnConfigCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onFailure(int error, String str) throws RemoteException;

    void onProcess(int progress) throws RemoteException;

    public abstract class Stub extends Binder implements IHnConfigCallback {
        private static final String DESCRIPTOR = "com.hihonor.print.service.IHnConfigCallback";

        /**
         * These codes must match the literals 2 and 3 that Proxy passes to transact.
         */
        static final int TRANSACTION_onFailure = 2;

        static final int TRANSACTION_onProcess = 3;

        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a local object found by descriptor is returned directly, so
         * calls in the same process skip marshalling.
         */
        public static IHnConfigCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return ((iInterface != null) && (iInterface instanceof IHnConfigCallback)) ?
                (IHnConfigCallback) iInterface
                : new Proxy(iBinder);
        }

        public static IHnConfigCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only one default can ever be set; a second call throws even if the first default is
         * still valid, and passing null returns false without storing anything.
         */
        public static boolean setDefaultImpl(IHnConfigCallback iHnConfigCallback) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (iHnConfigCallback != null) {
                Proxy.sDefaultImpl = iHnConfigCallback;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                // Answers a descriptor query from the other side of the binder.
                case INTERFACE_TRANSACTION:
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    parcel.enforceInterface(DESCRIPTOR);
                    this.onSuccess();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_onFailure:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Arguments are read as int then string, the order in which Proxy.onFailure
                    // writes them.
                    this.onFailure(parcel.readInt(), parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_onProcess:
                    parcel.enforceInterface(DESCRIPTOR);
                    this.onProcess(parcel.readInt());
                    parcel2.writeNoException();
                    return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(i, parcel, parcel2, i2);
        }

        public static class Proxy implements IHnConfigCallback {
            /**
             * Used only when a transact call returns false.
             */
            public static IHnConfigCallback sDefaultImpl;

            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onFailure(int error, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(error);
                    _data.writeString(msg);
                    // A false status with no default set falls through to readException, so the
                    // reply is still checked.
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    if ((!_status) && (getDefaultImpl() != null)) {
                        getDefaultImpl().onFailure(error, msg);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProcess(int progress) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(progress);
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if ((!_status) && (getDefaultImpl() != null)) {
                        getDefaultImpl().onProcess(progress);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
                    if ((!_status) && (getDefaultImpl() != null)) {
                        getDefaultImpl().onSuccess();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation whose asBinder returns null.
     */
    class Default implements IHnConfigCallback {
        @Override
        public void onSuccess() throws RemoteException {
        }

        @Override
        public void onFailure(int i, String str) throws RemoteException {
        }

        @Override
        public void onProcess(int i) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
