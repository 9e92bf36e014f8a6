/*
 * Relays the outcome of a remote control command from the process running it to the process that
 * asked for it, over Binder. Three callbacks cross the boundary: a final success with a result
 * string, any number of progress reports carrying a percent, and a failure with an error code. A
 * Proxy writes each call into a Parcel under its own transaction code, and a Stub subclass decodes
 * the Parcel in onTransact and dispatches to its own implementation. The descriptor, the three
 * codes and the argument order of each call form the contract that both sides must keep identical.
 */
package com.hihonor.hwddmp.health.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远程命令执行结果的回调.
 *
 */
public interface HealthControlCmdCallback extends IInterface {
    /**
     * 表示控制命令执行成功。
     *
     * @param cmdId 控制命令
     * @param result 控制命令执行成功时的返回值
     */
    void onSuccess(String cmdId, String result) throws RemoteException;

    /**
     * 表示控制命令执行过程的回调。
     *
     * @param percent 控制命令执行进度百分比
     * @param cmdId 控制命令
     * @param result 控制命令执行进度回调的返回值
     */
    void onProcess(int percent, String cmdId, String result) throws RemoteException;

    /**
     * 表示控制发送失败。
     *
     * @param errorCode 错误码
     * @param cmdId control命令
     * @param errorDesc 错误描述
     */
    void onFailed(int errorCode, String cmdId, String errorDesc) throws RemoteException;

    /**
     * 抽象基类.
     *
     */
    abstract class Stub extends Binder implements HealthControlCmdCallback {
        /**
         * Checked against the token written by the Proxy; a mismatch makes enforceInterface throw
         * before dispatch.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.health.callback.HealthControlCmdCallback";

        /**
         * These codes do not follow declaration order: onProcess is declared second but uses 3. A
         * new callback needs a code not already used here.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onFailed = 2;
        static final int TRANSACTION_onProcess = 3;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Lets queryLocalInterface return this object when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an HealthControlCmdCallback interface,
         * generating a proxy if needed.
         *
         * @param obj 跨进程通信的Ibinder
         * @return HealthControlCmdCallback 返回代理
         */
        public static HealthControlCmdCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A local hit returns this object with no marshalling; otherwise a Proxy wraps the
            // remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HealthControlCmdCallback))) {
                return ((HealthControlCmdCallback) iin);
            }
            return new HealthControlCmdCallback.Stub.Proxy(obj);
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
                // Replies with the descriptor so the framework can identify this interface; this
                // branch needs no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // Checks the token before the two strings are read, so foreign Parcels are
                    // rejected early.
                    data.enforceInterface(descriptor);
                    String cmdId = data.readString();
                    String result = data.readString();
                    this.onSuccess(cmdId, result);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(descriptor);
                    // Here the int comes first and cmdId second, while onSuccess starts with
                    // cmdId. Each branch must copy its own Proxy method's order exactly.
                    int errorCode = data.readInt();
                    String cmdId = data.readString();
                    String errorDescription = data.readString();
                    this.onFailed(errorCode, cmdId, errorDescription);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProcess: {
                    data.enforceInterface(descriptor);
                    // The percent is passed on exactly as read, with no range check, so the
                    // receiver gets whatever int the sender wrote.
                    int mPercent = data.readInt();
                    String cmdId = data.readString();
                    String result = data.readString();
                    this.onProcess(mPercent, cmdId, result);
                    // Marks the reply as free of exceptions, so the blocked Proxy's readException
                    // returns normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                    break;
            }
            // Codes other than 1 to 3 and the descriptor query go to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements HealthControlCmdCallback {
            private IBinder mRemote;

            /**
             * 代理类的构造函数.
             *
             * @param obj 跨进程通信的Ibinder
             */
            public Proxy(IBinder obj) {
                // All three calls are transacted on this binder; asBinder returns it unchanged.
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
            public void onSuccess(String cmdId, String result) throws RemoteException {
                // Pooled Parcels are taken here and given back in finally, whether the call
                // succeeds or throws.
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(getInterfaceDescriptor());
                    mData.writeString(cmdId);
                    mData.writeString(result);
                    // Synchronous with flags 0, so the reporting thread waits for the remote
                    // onSuccess to finish.
                    mRemote.transact(TRANSACTION_onSuccess, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void onFailed(int errorCode, String cmdId, String errorDesc) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(getInterfaceDescriptor());
                    // Written as int, string, string to match the TRANSACTION_onFailed branch of
                    // the Stub.
                    mData.writeInt(errorCode);
                    mData.writeString(cmdId);
                    mData.writeString(errorDesc);
                    mRemote.transact(TRANSACTION_onFailed, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void onProcess(int percent, String cmdId, String result) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    mData.writeInterfaceToken(getInterfaceDescriptor());
                    // The percent is written first; for example, onProcess(40, "c1", "r") sends
                    // 40, then "c1", then "r" under code 3.
                    mData.writeInt(percent);
                    mData.writeString(cmdId);
                    mData.writeString(result);
                    mRemote.transact(TRANSACTION_onProcess, mData, mReply, 0);
                    // Rethrows any exception the Stub put in the reply.
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }
        }
    }
}
