/*
 * Carries the clear-history result across a Binder boundary. The process that reports the result
 * holds a Proxy, which packs each call into a Parcel and transacts it. The process that wants the
 * result extends Stub, whose onTransact unpacks that Parcel and calls its own onSuccess or
 * onFailed. Both sides must agree on the descriptor string, on the numeric transaction codes, and
 * on the order in which arguments are written and read. asInterface chooses between the local Stub
 * and a new Proxy, so a holder of the IBinder need not know which process implements it.
 */
package com.hihonor.hwddmp.health.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 清除回调.
 *
 */
public interface HealthClearCallback extends IInterface {
    /**
     * 表示清除命令执行成功。
     */
    void onSuccess() throws RemoteException;

    /**
     * 表示发送清除命令失败。
     *
     * @param uniqueId 设备标识，用于区分多个设备
     * @param errorCode 错误码
     * @param errorDescription 错误描述
     */
    void onFailed(String uniqueId, int errorCode, String errorDescription) throws RemoteException;

    /**
     * 抽象基类.
     *
     */
    abstract class Stub extends Binder implements HealthClearCallback {
        /**
         * The Proxy writes this as the interface token and the Stub checks it with
         * enforceInterface, so changing it on one side only makes every call fail that check.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.callback.HealthClearCallback";

        /**
         * These wire codes are shared by Proxy and Stub. Renumbering one side sends an onSuccess
         * call into the onFailed branch, or into the Binder default.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onFailed = 2;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under the descriptor, so that queryLocalInterface in the same
            // process returns the object itself instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an HealthClearCallback interface,
         * generating a proxy if needed.
         *
         * @param obj 跨进程通信的Ibinder
         * @return HealthClearCallback 返回代理
         */
        public static HealthClearCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the implementing process this returns the Stub itself, and calls then run
            // directly without parceling. From another process it returns null, and a Proxy is
            // built instead.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HealthClearCallback))) {
                return ((HealthClearCallback) iin);
            }
            return new HealthClearCallback.Stub.Proxy(obj);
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
                    // Answers the framework's descriptor query. No token check is done here
                    // because this code carries no token.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // Throws if the Parcel's token is not this descriptor, so a Parcel meant for
                    // another interface never reaches onSuccess.
                    data.enforceInterface(descriptor);
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(descriptor);
                    // Reads in the Proxy's write order of string, int, string. For example, a
                    // Proxy call with ("dev1", 5, "msg") is read back as those three values in
                    // that order.
                    String uniqueId = data.readString();
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    this.onFailed(uniqueId, errorCode, errorMsg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;

            }
            // Codes not matched above go to Binder.onTransact, which handles the framework's own
            // codes.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements HealthClearCallback {
            private IBinder mRemote;

            /**
             * 代理类的构造函数.
             *
             * @param obj 跨进程通信的Ibinder
             */
            public Proxy(IBinder obj) {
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
                // Both Parcels are taken from a pool and returned in the finally block, even when
                // transact or readException throws.
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(getInterfaceDescriptor());
                    // Flags of 0 make the call synchronous: this thread waits until the Stub has
                    // run onSuccess and written its reply.
                    mRemote.transact(TRANSACTION_onSuccess, mData, mReply, 0);
                    // Rethrows on this side any exception the Stub recorded in the reply; after
                    // writeNoException it returns normally.
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void onFailed(String uniqueId, int errorCode, String errorMsg) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(getInterfaceDescriptor());
                    mData.writeString(uniqueId);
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
