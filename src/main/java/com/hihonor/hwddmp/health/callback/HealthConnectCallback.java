/*
 * Carries the connect result between processes over Binder. A Proxy on the reporting side turns
 * onSuccess and onFailed into transactions, and a Stub subclass on the listening side decodes them
 * and runs its own methods. Unlike the clear callback, onFailed carries no device id, only an
 * error code and a message. Proxy and Stub depend on the same descriptor, the same codes and the
 * same int-then-string argument order.
 */
package com.hihonor.hwddmp.health.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 连接Callback.
 *
 */
public interface HealthConnectCallback extends IInterface {
    /**
     * 表示连接成功.
     */
    void onSuccess() throws RemoteException;

    /**
     * 表示连接失败.
     *
     * @param errorCode 错误码
     * @param errorDescription 错误描述
     */
    void onFailed(int errorCode, String errorDescription) throws RemoteException;

    abstract class Stub extends Binder implements HealthConnectCallback {
        /**
         * Must match on both sides, because writeInterfaceToken and enforceInterface compare it on
         * every call.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.callback.HealthConnectCallback";

        /**
         * Codes 1 and 2 pick the branch in onTransact; a Proxy and a Stub with different numbering
         * would call the wrong method.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onFailed = 2;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // After this attachment, asInterface in the same process finds this object and skips
            // the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an HealthConnectCallback interface,
         * generating a proxy if needed.
         *
         * @param obj 跨进程通信的Ibinder
         * @return HealthConnectCallback 返回代理
         */
        public static HealthConnectCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Returns this Stub when the binder lives in this process. Otherwise it returns null
            // and the code falls through to wrap the binder in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HealthConnectCallback))) {
                return ((HealthConnectCallback) iin);
            }
            return new HealthConnectCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // Rejects a Parcel whose token is a different descriptor before any argument
                    // is read.
                    data.enforceInterface(descriptor);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(descriptor);
                    // The int is read before the string because the Proxy writes errorCode first.
                    // Swapping these reads would misparse every failure.
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    this.onFailed(errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;

            }
            // Any other code is handed to the Binder base class, which handles the framework's own
            // transaction codes.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements HealthConnectCallback {
            private IBinder mRemote;

            /**
             * 代理类的构造函数.
             *
             * @param obj 跨进程通信的Ibinder
             */
            public Proxy(IBinder obj) {
                // Keeps the remote binder that every later call is transacted on; asBinder hands
                // back this same object.
                mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * 获取接口描述符.
             *
             * @return 接口描述符
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(getInterfaceDescriptor());
                    // The call blocks until the remote onSuccess returns, because no one-way flag
                    // is set.
                    mRemote.transact(TRANSACTION_onSuccess, mData, mReply, 0);
                    // Surfaces here any exception the Stub wrote into the reply.
                    mReply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool, even when transact
                    // throws a RemoteException.
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(getInterfaceDescriptor());
                    // Written as int then string to mirror the Stub's read order.
                    mData.writeInt(errorCode);
                    mData.writeString(errorMsg);
                    mRemote.transact(TRANSACTION_onFailed, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }
        }

    }
}
