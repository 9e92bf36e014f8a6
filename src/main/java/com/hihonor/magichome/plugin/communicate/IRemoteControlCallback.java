/*
 * Defines the Binder callback through which a remote side reports a command's outcome, passing a
 * version number, the command string and a message. Stub.asInterface returns the local Stub when
 * the binder lives in this process, and otherwise wraps it in a Proxy. Proxy.onSuccess and
 * onFailure marshal an int and two strings under transaction codes 1 and 2. Stub.onTransact reads
 * these back in the same order and dispatches by code. Default ignores both notifications.
 */
package com.hihonor.magichome.plugin.communicate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteControlCallback extends IInterface {
    public static final String DESCRIPTOR = "com.hihonor.magichome.plugin.communicate.IRemoteControlCallback";

    public void onFailure(int version, String cmd, String msg) throws RemoteException;

    public void onSuccess(int version, String cmd, String msg) throws RemoteException;

    public static abstract class Stub extends Binder implements IRemoteControlCallback {
        /**
         * Proxy and onTransact use these values as literals: 1 selects onSuccess and 2 selects
         * onFailure. Swapping them in only one place would route results to the wrong method.
         */
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteControlCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process yields null here, so a Proxy marshals every call.
            if (iin == null || !(iin instanceof IRemoteControlCallback)) {
                return new Proxy(obj);
            }
            return (IRemoteControlCallback) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is enforced only for user codes 1 to 0xFFFFFF, and INTERFACE_TRANSACTION
            // is answered without it.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                // Java evaluates the arguments left to right, so the int and the two strings are
                // read in exactly the order Proxy wrote them.
                onSuccess(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                onFailure(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IRemoteControlCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSuccess(int version, String cmd, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order (version, cmd, msg) must stay aligned with the reads in
                    // onTransact.
                    data.writeInt(version);
                    data.writeString(cmd);
                    data.writeString(msg);
                    // Synchronous (flag 0): this call blocks until onSuccess returns on the
                    // receiving side.
                    this.mRemote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFailure(int version, String cmd, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(version);
                    data.writeString(cmd);
                    data.writeString(msg);
                    // Code 2 reaches the onFailure branch of onTransact.
                    this.mRemote.transact(2, data, reply, 0);
                    // Rethrows any exception that the receiving side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op callback whose asBinder returns null. When it is passed to
     * IPluginRemoteControlInterface.call, writeStrongInterface sends a null binder, and the
     * receiver's asInterface turns that into a null callback.
     */
    public static class Default implements IRemoteControlCallback {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.hihonor.magichome.plugin.communicate.IRemoteControlCallback
        public void onSuccess(int version, String cmd, String msg) throws RemoteException {
        }

        @Override // com.hihonor.magichome.plugin.communicate.IRemoteControlCallback
        public void onFailure(int version, String cmd, String msg) throws RemoteException {
        }
    }
}
