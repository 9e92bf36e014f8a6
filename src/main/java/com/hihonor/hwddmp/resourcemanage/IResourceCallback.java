/*
 * Defines the download progress, result and state callbacks, and the Binder plumbing that carries
 * them between processes. Proxy, held by the sender, packs each call into a Parcel headed by the
 * interface token and sends it as a one-way transaction. Stub, extended by the receiving object,
 * checks the token in onTransact, reads the arguments back in the same order and calls the
 * matching method. asInterface picks between the two: a Binder from the same process is used
 * directly, and any other is wrapped in a Proxy. The transaction codes and argument order form the
 * wire contract, so Stub and Proxy must change together.
 */
package com.hihonor.hwddmp.resourcemanage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 资源监控回调
 *
 */
public interface IResourceCallback extends IInterface {
    /**
     * 下载过程回调接口
     *
     * @param downloadId 下载ID
     * @param bytesSoFar 已下载的字节数
     * @param totalBytes 下载的总字节数
     * @throws RemoteException 远程调用失败异常
     */
    void onProcess(int downloadId, int bytesSoFar, int totalBytes) throws RemoteException;

    /**
     * 下载结果回调接口
     *
     * @param downloadId 下载ID
     * @param result 下载结果,取值参考{@link ResourceState}
     * @throws RemoteException 远程调用失败异常
     */
    void onResult(int downloadId, int result) throws RemoteException;

    /**
     * 下载状态回调接口
     *
     * @param downloadInfo 下载状态
     * @throws RemoteException 远程调用失败异常
     */
    void onState(DownloadInfo downloadInfo) throws RemoteException;

    @SuppressWarnings({"PMD.UnnecessaryModifier", "PMD.ShortVariable", "PMD.ExcessiveMethodLength"})
    abstract class Stub extends Binder implements IResourceCallback {
        private static final String DESCRIPTOR =
                "com.hihonor.hwddmp.resourcemanage.IResourceCallback";
        // Codes are offsets from FIRST_CALL_TRANSACTION, so onState is the first user code.
        // Changing a code on only one side would send a call to the wrong method or to
        // super.onTransact.
        static final int TRANSACTION_onState = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onProcess = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 2);

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in
            // asInterface finds it when sender and receiver share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.hwddmp.resourcemanage.IResourceCallback
         * interface, generating a proxy if needed.
         */
        public static IResourceCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means no marshalling is needed; otherwise calls must go
            // through a Proxy over the remote Binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IResourceCallback))) {
                return ((IResourceCallback) iin);
            }
            return new IResourceCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    {
                        // Answers the framework's descriptor query; this case skips
                        // enforceInterface because no token is sent with it.
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                case TRANSACTION_onState:
                    {
                        // enforceInterface reads the token written by writeInterfaceToken and
                        // throws SecurityException when it names a different interface.
                        data.enforceInterface(DESCRIPTOR);
                        DownloadInfo downloadInfo;
                        // The leading int is the null marker written by Proxy.onState: 0 means no
                        // DownloadInfo follows, and any other value means its parcel data comes
                        // next.
                        if ((0 != data.readInt())) {
                            downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                        } else {
                            downloadInfo = null;
                        }
                        this.onState(downloadInfo);

                        return true;
                    }
                case TRANSACTION_onProcess:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        int downloadId;
                        // Arguments are read in the exact order Proxy.onProcess wrote them;
                        // swapping two reads would silently exchange downloadId, bytesSoFar and
                        // totalBytes.
                        downloadId = data.readInt();
                        int bytesSoFar;
                        bytesSoFar = data.readInt();
                        int totalBytes;
                        totalBytes = data.readInt();
                        // Nothing is written to reply, because the proxy sends these calls one-way
                        // with a null reply parcel. The sender therefore neither waits for this
                        // method nor sees its exceptions.
                        this.onProcess(downloadId, bytesSoFar, totalBytes);

                        return true;
                    }
                case TRANSACTION_onResult:
                    {
                        data.enforceInterface(DESCRIPTOR);
                        int downloadId;
                        downloadId = data.readInt();
                        int result;
                        result = data.readInt();
                        this.onResult(downloadId, result);

                        return true;
                    }
                default:
                    {
                        return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        public static class Proxy implements IResourceCallback {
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
             * onState
             *
             * @param downloadInfo 下载状态信息
             */
            @Override
            public void onState(DownloadInfo downloadInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((downloadInfo != null)) {
                        _data.writeInt(1);
                        downloadInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting for the
                    // receiver; that is why no reply parcel is obtained.
                    mRemote.transact(Stub.TRANSACTION_onState, _data, null, 1);

                } finally {
                    // The parcel comes from Parcel.obtain's pool, so it is recycled in finally
                    // even when transact throws.
                    _data.recycle();
                }
            }

            /**
             * onProcess（下载）
             *
             * @param downloadId 下载ID
             * @param bytesSoFar 已下载的字节数
             * @param totalBytes 总字节数
             */
            @Override
            public void onProcess(int downloadId, int bytesSoFar, int totalBytes)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(downloadId);
                    _data.writeInt(bytesSoFar);
                    _data.writeInt(totalBytes);

                    // Same one-way flag as onState: progress updates are queued to the receiver
                    // and do not block the sender.
                    mRemote.transact(Stub.TRANSACTION_onProcess, _data, null, 1);

                } finally {
                    _data.recycle();
                }
            }

            /**
             * onResult（下载结果）
             *
             * @param downloadId 下载ID
             * @param result 下载结果
             */
            @Override
            public void onResult(int downloadId, int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(downloadId);
                    _data.writeInt(result);

                    mRemote.transact(Stub.TRANSACTION_onResult, _data, null, 1);

                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
