// Stand-in for the camera plug-in's AIDL callback interface (com.xiaotun.iotplugin), which no
// registry serves: the binder contract the host implements to get the answer of a command.
package com.xiaotun.iotplugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteControlCallback extends IInterface {
    String DESCRIPTOR = "com.xiaotun.iotplugin.IRemoteControlCallback";

    void onSuccess(int version, String cmd, String msg) throws RemoteException;

    void onFailure(int version, String cmd, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteControlCallback {
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onFailure = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteControlCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteControlCallback) {
                return (IRemoteControlCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_onSuccess && code != TRANSACTION_onFailure) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int version = data.readInt();
            String cmd = data.readString();
            String msg = data.readString();
            if (code == TRANSACTION_onSuccess) {
                onSuccess(version, cmd, msg);
            } else {
                onFailure(version, cmd, msg);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IRemoteControlCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess(int version, String cmd, String msg) throws RemoteException {
                send(TRANSACTION_onSuccess, version, cmd, msg);
            }

            @Override
            public void onFailure(int version, String cmd, String msg) throws RemoteException {
                send(TRANSACTION_onFailure, version, cmd, msg);
            }

            private void send(int code, int version, String cmd, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(version);
                    data.writeString(cmd);
                    data.writeString(msg);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
