/*
 * Binder interface with a single call, onEvent. Stub.asInterface returns the local object when the
 * binder lives in this process, and a Proxy otherwise. The Proxy writes the interface token, the
 * event id and the Bundle behind a 1/0 presence flag, then transacts and rethrows any remote
 * exception. Stub.onTransact reads the same fields in the same order and calls onEvent, so the
 * Proxy's write order and the stub's read order must stay matched.
 */
package com.hihonor.magichome.api.plugin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 插件注册给宿主的设备状态监听AIDL接口：宿主以事件码和参数通知插件
 */
public interface IDeviceStatusListener extends IInterface {
    String DESCRIPTOR = "com.hihonor.magichome.api.plugin.IDeviceStatusListener";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IDeviceStatusListener {
        /**
         * Both sides must agree on this code. Apart from the interface query, it is the only code
         * handled here.
         */
        static final int TRANSACTION_onEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceStatusListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Callers in the same process get the object itself and skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IDeviceStatusListener)) {
                return (IDeviceStatusListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_onEvent) {
                data.enforceInterface(DESCRIPTOR);
                int eventId = data.readInt();
                // A leading 0 means the caller sent no Bundle, and onEvent receives null.
                Bundle extra = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                this.onEvent(eventId, extra);
                // This writes a success header so that the Proxy's readException returns normally.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDeviceStatusListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onEvent(int eventId, Bundle extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(eventId);
                    if (extra != null) {
                        data.writeInt(1);
                        extra.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call synchronous, so this waits until the remote onEvent
                    // returns.
                    mRemote.transact(TRANSACTION_onEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and are given back here even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * 设备事件通知
     *
     * @param eventId 事件码
     * @param extra 事件参数
     * @throws RemoteException AIDL异常
     */
    void onEvent(int eventId, Bundle extra) throws RemoteException;
}
