/*
 * Defines a one-method binder callback that delivers a device change notification, in the usual
 * stub and proxy form. A client subclasses Stub and passes it out as a binder. The service turns
 * that binder into an IDeviceWatcher with asInterface and calls onNotify, which the Proxy packs
 * into a parcel and the Stub's onTransact unpacks on the client side. Both sides must agree on the
 * descriptor string and the transaction code.
 */
package com.hihonor.devicemanager.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.devicemanager.notification.DeviceChangeNotification;

/**
 * Binder callback through which the device manager service tells a client of device changes
 */
public interface IDeviceWatcher extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.device.IDeviceWatcher";

    void onNotify(DeviceChangeNotification notification) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IDeviceWatcher {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onNotify(DeviceChangeNotification notification) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IDeviceWatcher {
        static final int TRANSACTION_onNotify = 1;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object itself when the binder lives in this process, so calls skip
         * parceling; otherwise it wraps the binder in a Proxy.
         */
        public static IDeviceWatcher asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IDeviceWatcher) {
                return (IDeviceWatcher) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the standard descriptor query without any interface check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onNotify: {
                    // Throws SecurityException if the parcel's interface token is not this
                    // descriptor, so a parcel meant for another interface is rejected before any
                    // field is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Gets null when the caller sent a null notification.
                    DeviceChangeNotification notification = data.readTypedObject(DeviceChangeNotification.CREATOR);
                    onNotify(notification);
                    // Marks success so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDeviceWatcher {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onNotify(DeviceChangeNotification notification) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(notification, 0);
                    // Flags 0 makes the call synchronous: it blocks until the remote onNotify
                    // returns.
                    this.mRemote.transact(TRANSACTION_onNotify, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels are returned even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
