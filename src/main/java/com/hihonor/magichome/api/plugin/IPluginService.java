/*
 * Binder contract through which a plugin asks its host, by interface name, for the binder of one
 * of the host's interfaces. The host extends Stub and implements getInterface, and onTransact
 * unpacks each incoming call. A client turns the host's binder into an IPluginService with
 * Stub.asInterface. In the same process that gives the Stub itself, and across processes a Proxy
 * that marshals the call. Proxy.getInterface and the getInterface branch of onTransact must write
 * and read the same fields in the same order.
 */
package com.hihonor.magichome.api.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 插件获取宿主接口的AIDL接口：按接口名取得宿主服务的子接口
 */
public interface IPluginService extends IInterface {
    /**
     * Every proxy call writes this token and the stub checks it, so a parcel meant for another
     * interface is rejected.
     */
    String DESCRIPTOR = "com.hihonor.magichome.api.plugin.IPluginService";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IPluginService {
        static final int TRANSACTION_getInterface = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPluginService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls go
            // straight to the object without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IPluginService)) {
                return (IPluginService) iin;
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
            } else if (code == TRANSACTION_getInterface) {
                data.enforceInterface(DESCRIPTOR);
                IBinder result = this.getInterface(data.readString());
                // The reply header is written before the result so that Proxy's readException
                // finds it first. A null result goes out as a null binder and reaches the caller
                // as null.
                reply.writeNoException();
                reply.writeStrongBinder(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPluginService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IBinder getInterface(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    mRemote.transact(TRANSACTION_getInterface, data, reply, 0);
                    // Rethrows any exception the host wrote into the reply before the binder is
                    // read.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    // Both parcels come from a shared pool and go back in finally, even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * 获取宿主接口
     *
     * @param name 接口类名
     * @return 接口的Binder，未知名称返回null
     * @throws RemoteException AIDL异常
     */
    IBinder getInterface(String name) throws RemoteException;
}
