/*
 * Defines a Binder IPC contract with five calls: getSummary, getVersion, getDetails,
 * queryDeviceState and registerDeviceStateListener. It also holds three implementations. Default
 * returns null or 0 and does no IPC. Proxy is used on the calling side: it writes the arguments
 * into a Parcel and sends them to a remote IBinder. Stub is the base class on the serving side:
 * onTransact reads the arguments, calls the subclass's methods and writes the results back. Each
 * call is identified by a transaction code from 1 to 5, and each one starts with the interface
 * descriptor token. Proxy and onTransact must write and read the same values in the same order for
 * every code, or the two sides will misread each other.
 */
package com.hihonor.module.device.open;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

public interface IHealthOpenService extends IInterface {
    public Bundle getSummary() throws
            RemoteException;

    public int getVersion() throws RemoteException;

    public Bundle getDetails() throws RemoteException;

    public int queryDeviceState(String bleAddr) throws RemoteException;

    public int registerDeviceStateListener(String pkgName, IDeviceStateToThirdAppListener listener)
            throws RemoteException;

    /**
     * A no-op implementation. asBinder returns null, and every method returns null or 0 without
     * contacting anything.
     */
    public static class Default implements IHealthOpenService {

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override // com.hihonor.module.device.open.IHealthOpenService
        public final Bundle getSummary() throws RemoteException {
            return null;
        }

        @Override // com.hihonor.module.device.open.IHealthOpenService
        public final int getVersion() throws RemoteException {
            return 0;
        }

        @Override // com.hihonor.module.device.open.IHealthOpenService
        public final Bundle getDetails() throws RemoteException {
            return null;
        }

        @Override // com.hihonor.module.device.open.IHealthOpenService
        public final int queryDeviceState(String bleAddr) throws RemoteException {
            return 0;
        }

        @Override // com.hihonor.module.device.open.IHealthOpenService
        public final int registerDeviceStateListener(String pkgName, IDeviceStateToThirdAppListener listener)
                throws RemoteException {
            return 0;
        }
    }

    /**
     * Subclasses supply the five methods. Remote callers reach them through onTransact, and
     * callers in the same process get the object itself from asInterface.
     */
    public static abstract class Stub extends Binder implements IHealthOpenService {

        /**
         * Each method obtains two Parcels, writes the descriptor token and calls transact with
         * flags 0, so the call blocks until a reply arrives. readException rethrows an exception
         * that the serving side wrote into the reply. Both Parcels are recycled in finally, even
         * when the call throws.
         */
        public static class Proxy implements IHealthOpenService {

            public final IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // com.hihonor.module.device.open.IHealthOpenService
            public final Bundle getSummary() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    // Code 1 must match the code == 1 branch in onTransact.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    // The reply starts with an int flag. A non-zero value means a Bundle follows,
                    // and 0 means the result is null.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.module.device.open.IHealthOpenService
            public final int getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.module.device.open.IHealthOpenService
            public final Bundle getDetails() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.module.device.open.IHealthOpenService
            public final int registerDeviceStateListener(String pkgName, IDeviceStateToThirdAppListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    // Argument order is pkgName and then the listener binder. onTransact reads
                    // them in that same order for code 4.
                    data.writeString(pkgName);
                    // Only the listener's binder crosses the process boundary. The serving side
                    // wraps it again with IDeviceStateToThirdAppListener.Stub.asInterface.
                    data.writeStrongInterface(listener);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.hihonor.module.device.open.IHealthOpenService
            public final int queryDeviceState(String bleAddr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.module.device.open.IHealthOpenService");
                    data.writeString(bleAddr);
                    // Code 5 belongs to this method even though it appears after the code 4
                    // method. What links the two sides is the code number, not the order of
                    // declaration.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns null for a null binder. If the binder answers queryLocalInterface with an object
         * of this interface, that object is returned and calls stay in-process. Otherwise calls go
         * through a new Proxy.
         */
        public static IHealthOpenService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.module.device.open.IHealthOpenService");
            if (localInterface == null || !(localInterface instanceof IHealthOpenService)) {
                return new Proxy(binder);
            }
            return (IHealthOpenService) localInterface;
        }

        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface in asInterface find this
            // object in the same process.
            attachInterface(this, "com.hihonor.module.device.open.IHealthOpenService");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For codes in the call range 1 to 0xFFFFFF, Parcel.enforceInterface checks the token
            // that Proxy wrote. On a mismatch it throws a SecurityException before any method
            // runs.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.hihonor.module.device.open.IHealthOpenService");
            }
            // This code asks for the interface identity. The reply holds only the descriptor
            // string.
            if (code == 1598968902) {
                reply.writeString("com.hihonor.module.device.open.IHealthOpenService");
                return true;
            } else if (code == 1) {
                Bundle summary = getSummary();
                reply.writeNoException();
                if (summary != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the Bundle
                    // as a return value. The int written before it tells Proxy that a Bundle
                    // follows.
                    summary.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            } else if (code == 2) {
                int version = getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            } else if (code == 3) {
                Bundle details = getDetails();
                reply.writeNoException();
                if (details != null) {
                    reply.writeInt(1);
                    details.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            } else if (code == 4) {
                // Reads the package name and then the listener binder, in the order Proxy wrote
                // them.
                int registerResult = registerDeviceStateListener(data.readString(), IDeviceStateToThirdAppListener.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(registerResult);
                return true;
            } else if (code != 5) {
                return super.onTransact(code, data, reply, flags);
            } else {
                int deviceState = queryDeviceState(data.readString());
                reply.writeNoException();
                reply.writeInt(deviceState);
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
