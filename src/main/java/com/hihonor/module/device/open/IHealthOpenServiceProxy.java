/*
 * Defines a Binder IPC contract with three calls. getService and getServiceWithParams return an
 * IBinder, and getConfig returns a Bundle. Default answers null without doing any IPC. Proxy is
 * used on the calling side: it writes the calls into Parcels with transaction codes 1 to 3 and
 * sends them to a remote IBinder. Stub is the base class on the serving side: its onTransact reads
 * those Parcels and dispatches to the subclass. Proxy and onTransact must agree, code by code, on
 * what is written and in what order.
 */
package com.hihonor.module.device.open;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHealthOpenServiceProxy extends IInterface {
    public IBinder getService() throws RemoteException;

    public IBinder getServiceWithParams(Bundle bundle) throws RemoteException;

    public Bundle getConfig() throws RemoteException;

    /**
     * A no-op implementation. asBinder and all three calls return null without contacting
     * anything.
     */
    public static class Default implements IHealthOpenServiceProxy {

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override // com.hihonor.module.device.open.IHealthOpenServiceProxy
        public final IBinder getService() throws RemoteException {
            return null;
        }

        @Override // com.hihonor.module.device.open.IHealthOpenServiceProxy
        public final IBinder getServiceWithParams(Bundle bundle) throws RemoteException {
            return null;
        }

        @Override // com.hihonor.module.device.open.IHealthOpenServiceProxy
        public final Bundle getConfig() throws RemoteException {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IHealthOpenServiceProxy {

        /**
         * Each call writes the descriptor token, calls transact with flags 0 (a blocking round
         * trip) and rethrows any remote exception through readException. The Parcels are recycled
         * in finally.
         */
        public static class Proxy implements IHealthOpenServiceProxy {

            public final IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // com.hihonor.module.device.open.IHealthOpenServiceProxy
            public final IBinder getService() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // The reply carries a binder reference, which can be null, rather than a
                    // Bundle flag.
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.module.device.open.IHealthOpenServiceProxy
            public final IBinder getServiceWithParams(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                    // A nullable Bundle argument travels as an int flag, 1 or 0, followed by the
                    // Bundle only when the flag is 1. onTransact decodes it the same way for code
                    // 2.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.module.device.open.IHealthOpenServiceProxy
            public final Bundle getConfig() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    // A non-zero leading int means a Bundle follows. Otherwise the result is null.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder, the local object when the binder belongs to this process
         * and implements the interface, and a new Proxy otherwise.
         */
        public static IHealthOpenServiceProxy asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.module.device.open.IHealthOpenServiceProxy");
            if (localInterface == null || !(localInterface instanceof IHealthOpenServiceProxy)) {
                return new Proxy(binder);
            }
            return (IHealthOpenServiceProxy) localInterface;
        }

        public Stub() {
            // Registering the descriptor lets asInterface return this object directly when the
            // caller is in the same process.
            attachInterface(this, "com.hihonor.module.device.open.IHealthOpenServiceProxy");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is checked only for codes 1 to 0xFFFFFF. Parcel.enforceInterface throws a
            // SecurityException if the token does not match this descriptor.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.hihonor.module.device.open.IHealthOpenServiceProxy");
            }
            // This code asks for the interface identity and is answered with the descriptor string
            // alone.
            if (code == 1598968902) {
                reply.writeString("com.hihonor.module.device.open.IHealthOpenServiceProxy");
                return true;
            } else if (code == 1) {
                IBinder service = getService();
                reply.writeNoException();
                reply.writeStrongBinder(service);
                return true;
            } else if (code == 2) {
                // Reverses the flag-plus-Bundle encoding used in Proxy.getServiceWithParams. A 0
                // flag passes null to the method.
                IBinder serviceWithParams = getServiceWithParams(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                reply.writeStrongBinder(serviceWithParams);
                return true;
            } else {
                // Any code other than 1, 2, 3 or the identity code is passed to Binder.onTransact.
                if (code != 3) {
                    return super.onTransact(code, data, reply, flags);
                }
                Bundle config = getConfig();
                reply.writeNoException();
                if (config != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, written after the
                    // presence int that Proxy.getConfig reads first.
                    config.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        }
    }

    /**
     * An empty nested class with no members.
     */
    public static class _Parcel {
    }
}
