/*
 * Defines the Binder IPC contract for delivering IMChangeNotification callbacks to a client, in
 * the standard AIDL shape. Stub is extended by the receiving side: its onTransact unpacks a
 * TRANSACTION_onNotify call and invokes onNotify locally. Proxy is used by the sending side: it
 * writes the notification into a Parcel and calls transact on the remote binder. asInterface
 * chooses between them, returning the local object when the binder lives in this process and a new
 * Proxy otherwise.
 */
package com.hihonor.immanager.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.immanager.notification.IMChangeNotification;

public interface IIMWatcher extends IInterface {
    
    void onNotify(IMChangeNotification notification)
            throws RemoteException;

    abstract class Stub extends Binder implements IIMWatcher {
        /**
         * Proxy writes this descriptor as the interface token and onTransact checks it with
         * enforceInterface. Both sides must use the same string, or calls are rejected.
         */
        private static final String DESCRIPTOR = "com.hihonor.immanager.im.IIMWatcher";

        /**
         * Code of the only method. FIRST_CALL_TRANSACTION is the lowest code Binder allows for
         * user calls.
         */
        static final int TRANSACTION_onNotify = (FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IIMWatcher interface, generating a proxy if needed.
         */
        public static IIMWatcher asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder is a Stub in this process attached under DESCRIPTOR.
            // Calls then go straight to it without parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.hihonor.immanager.im.IIMWatcher))) {
                return ((com.hihonor.immanager.im.IIMWatcher) iin);
            }
            return new Proxy(obj);
        }

        public static com.hihonor.immanager.im.IIMWatcher getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null impl is accepted. Any later call returns false and leaves the
         * stored one unchanged.
         */
        public static boolean setDefaultImpl(com.hihonor.immanager.im.IIMWatcher impl) {
            if ((Proxy.sDefaultImpl) == null && ((impl) != null)) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers a caller asking which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_onNotify: {
                    data.enforceInterface(descriptor);
                    IMChangeNotification _arg0;
                    // Nullability flag: Proxy writes 1 followed by the parcelled notification, or
                    // 0 for null. Reads here must follow the same order as those writes.
                    if ((0 != data.readInt())) {
                        _arg0 = com.hihonor.immanager.notification.IMChangeNotification.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onNotify(_arg0);
                    // Marks the reply as successful, so Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IIMWatcher {
            /**
             * Fallback used by Proxy when transact reports that the remote did not handle the
             * call; set through Stub.setDefaultImpl.
             */
            public static com.hihonor.immanager.im.IIMWatcher sDefaultImpl;

            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onNotify(IMChangeNotification notification) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((notification != null)) {
                        _data.writeInt(1);
                        notification.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // With flags 0 the call is synchronous and waits for the reply. A false status
                    // means the remote did not handle the code; then sDefaultImpl, if set, takes
                    // the call locally and the reply is not read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onNotify, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onNotify(notification);
                        return;
                    }
                    // Rethrows any exception the remote recorded in the reply.
                    _reply.readException();
                } finally {
                    // Runs on every path, including the early return, so both pooled parcels are
                    // always released.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null, so it carries no binder.
     */
    class Default implements IIMWatcher {
        @Override
        public void onNotify(IMChangeNotification notification) throws android.os.RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
