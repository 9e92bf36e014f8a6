/*
 * Declares the client-to-service calls for registering a callback, sending a command, starting a
 * download and unregistering, plus the Binder Stub and Proxy that marshal them. Unlike the
 * callback interface, every call here is synchronous. Proxy sends a transaction, blocks for the
 * reply, rethrows any exception the service wrote, then reads an int result. Stub, on the service
 * side, verifies the interface token and reads the arguments in the order Proxy wrote them. It
 * then calls the implementation and writes a no-exception header followed by the int result.
 * asInterface returns the local object when the Binder lives in the same process and a Proxy
 * otherwise.
 */
package com.hihonor.hwddmp.resourcemanage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 资源管理interface
 *
 */
public interface IResourceService extends IInterface {
    /**
     * 注册资源管理回调接口
     *
     * @param prodId 产品ID
     * @param callback 注册的回调对象
     * @return 注册结果
     * @throws RemoteException 远程调用失败异常
     */
    int registerResourceCallback(String prodId, IResourceCallback callback) throws RemoteException;

    /**
     * 发送命令
     *
     * @param downloadId 下载ID
     * @param cmd 需要发送的命令,取值参考{@link ResourceCommand}
     * @return 操作结果
     * @throws RemoteException 远程调用失败异常
     */
    int sendCommand(int downloadId, int cmd) throws RemoteException;

    /**
     * 触发下载任务
     *
     * @param prodId 产品ID
     * @param queryXml 下载任务具体描述
     * @return 操作结果
     * @throws RemoteException 远程调用失败异常
     */
    int startDownloadTask(String prodId, String queryXml) throws RemoteException;

    /**
     * 反注册资源管理回调接口
     *
     * @param prodId 产品ID
     * @return 注销结果
     * @throws RemoteException 远程调用失败异常
     */
    int unregisterResourceCallback(String prodId) throws RemoteException;

    @SuppressWarnings({"PMD.ClassNamingConventions", "PMD.UnnecessaryModifier", "PMD.MethodNamingConventions",
            "unused"})
    abstract class Stub extends Binder implements IResourceService {
        private static final String DESCRIPTOR =
                "com.hihonor.hwddmp.resourcemanage.IResourceService";
        // Codes run in the order register, sendCommand, unregister, startDownloadTask, not in
        // declaration order. Only these numbers tie Proxy to Stub, so both sides must use the same
        // values.
        static final int TRANSACTION_registerResourceCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_sendCommand = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_unregisterResourceCallback =
                (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_startDownloadTask = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.hwddmp.resourcemanage.IResourceService
         * interface, generating a proxy if needed.
         *
         * @param obj 接口
         * @return 返回对象
         */
        public static IResourceService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IResourceService))) {
                return ((IResourceService) iin);
            }
            return new IResourceService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                case TRANSACTION_registerResourceCallback:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        String prodId;
                        // prodId is read first because Proxy.registerResourceCallback writes it
                        // before the callback Binder.
                        prodId = data.readString();
                        IResourceCallback callback;
                        // The callback arrives as a Binder written with writeStrongBinder.
                        // asInterface turns it into an IResourceCallback.Stub.Proxy for a remote
                        // client, returns the client's own object in-process, and yields null when
                        // a null Binder was sent.
                        callback = IResourceCallback.Stub.asInterface(data.readStrongBinder());
                        int _result = this.registerResourceCallback(prodId, callback);
                        // The reply layout is a no-exception header, then the result int; Proxy
                        // reads them in the same order with readException and readInt.
                        reply.writeNoException();
                        reply.writeInt(_result);

                        return true;
                    }
                case TRANSACTION_sendCommand:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        int downloadId;
                        downloadId = data.readInt();
                        int cmd;
                        cmd = data.readInt();
                        // cmd is handed to the implementation as a raw int, so values outside
                        // ResourceCommand reach it unchanged.
                        int _result = this.sendCommand(downloadId, cmd);
                        reply.writeNoException();
                        reply.writeInt(_result);

                        return true;
                    }
                case TRANSACTION_unregisterResourceCallback:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        String prodId;
                        prodId = data.readString();
                        int _result = this.unregisterResourceCallback(prodId);
                        reply.writeNoException();
                        reply.writeInt(_result);

                        return true;
                    }
                case TRANSACTION_startDownloadTask:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        String prodId;
                        prodId = data.readString();
                        String queryXml;
                        queryXml = data.readString();
                        // prodId precedes queryXml in the parcel, matching
                        // Proxy.startDownloadTask; either may come back null if null was written.
                        int _result = this.startDownloadTask(prodId, queryXml);
                        reply.writeNoException();
                        reply.writeInt(_result);

                        return true;
                    }
                default:
                    {
                        // Unknown codes go to Binder.onTransact, which handles the framework's own
                        // transactions and returns false for the rest.
                        return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        public static class Proxy implements IResourceService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * registerResourceCallback（注册资源管理回调）
             *
             * @param prodId 产品ID
             * @param callback 注册的资源管理回调
             * @return 注册结果
             */
            @Override
            public int registerResourceCallback(String prodId, IResourceCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(prodId);
                    // A null callback is sent as a null Binder, which the Stub side turns back
                    // into a null IResourceCallback. Otherwise the callback's Binder is passed so
                    // the service can call it later.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flag 0 makes this a blocking two-way call: the thread waits until the
                    // service's onTransact has filled the reply.
                    mRemote.transact(Stub.TRANSACTION_registerResourceCallback, _data,
                            _reply, 0);

                    // readException rethrows an exception the service recorded in the reply
                    // header; the int result is read only after a clean header.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both pooled parcels are recycled in finally, so a RemoteException from
                    // transact or readException does not leak them. _result is returned only when
                    // no exception escaped.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * sendCommand（命令发送）
             *
             * @param downloadId 下载ID
             * @param cmd 需要发送的命令,取值参考{@link ResourceCommand}
             * @return 下发结果
             */
            @Override
            public int sendCommand(int downloadId, int cmd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(downloadId);
                    _data.writeInt(cmd);
                    // The command travels as a plain int, so callers must use the ResourceCommand
                    // values the service expects.
                    mRemote.transact(Stub.TRANSACTION_sendCommand, _data, _reply,
                            0);

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * startDownloadTask（触发下载任务）
             *
             * @param prodId 产品ID
             * @param queryXml 下载任务具体描述
             * @return 操作结果
             */
            @Override
            public int startDownloadTask(String prodId, String queryXml) throws RemoteException {
                @SuppressWarnings("PMD.DataflowAnomalyAnalysis")
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(prodId);
                    _data.writeString(queryXml);
                    // Uses the same synchronous pattern as the other calls; the int the service
                    // returns is passed back to the caller unchanged.
                    mRemote.transact(TRANSACTION_startDownloadTask, _data, _reply,
                            0);

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * unregisterResourceCallback（注销资源管理回调）
             *
             * @param prodId 产品ID
             * @return 注销结果
             */
            @Override
            public int unregisterResourceCallback(String prodId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(prodId);
                    // Only the product id is sent with this call, not a callback Binder.
                    mRemote.transact(TRANSACTION_unregisterResourceCallback, _data, _reply, 0);

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
