/*
 * Defines a Binder contract for a data export service: six calls that take a callback, one family
 * id or an array of family ids, four of which return a string. Stub is the receiving side. Its
 * onTransact checks the interface token, reads the arguments in the order Proxy wrote them, runs
 * the abstract method, and writes a no-exception header and then any result. Proxy is the calling
 * side: each method packs the token and arguments into a Parcel, sends it under the matching
 * transaction code, and reads back the exception status and result. A process-wide default
 * implementation, which can be set only once, handles a call when transact returns false. Default
 * returns null or does nothing for every call.
 */
package com.hihonor.parentcontrol.parent.exportdata;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * REMOTE_SERVICE_NAME is built from PACKAGE_NAME, so it resolves to
 * "com.hihonor.parentcontrol.parent.exportdata.DataExportService"; changing PACKAGE_NAME changes
 * both values.
 */
public interface IDataExportService extends IInterface {

    /**
     * 服务端包名
     */
    String PACKAGE_NAME = "com.hihonor.parentcontrol.parent";

    /**
     * 远程服务名称
     */
    String REMOTE_SERVICE_NAME = PACKAGE_NAME + ".exportdata.DataExportService";

    /**
     * 远端连接
     * @param callBack callBack
     * @return 远端返回信息
     * @throws RemoteException 远端异常
     */
    String connect(IDataExportCallBack callBack) throws RemoteException;

    /**
     * 远端断开
     * @return 远端返回信息
     * @throws RemoteException 远端异常
     */
    String disconnect() throws RemoteException;

    /**
     * 按家庭id查询数据
     * @param familyIdList familyIdList
     * @return 远端返回信息
     * @throws RemoteException 远端异常
     */
    String queryNormalDataByFamilyIds(String[] familyIdList) throws RemoteException;

    /**
     * 是否已达绑定上限
     * @param familyIdLists familyIdLists
     * @return 远端返回信息
     * @throws RemoteException 远端异常
     */
    String isBindMax(String[] familyIdLists) throws RemoteException;

    /**
     * 通知宿主正在停止
     * @throws RemoteException 远端异常
     */
    void hostIsStoping() throws RemoteException;

    /**
     * 删除指定的家庭id
     * @param familyId familyId
     * @throws RemoteException 远端异常
     */
    void deleteFamilyId(String familyId) throws RemoteException;

    /**
     * A concrete service extends this class and implements the six methods. The transaction codes
     * 1 to 6 below are the wire protocol shared with Proxy, so renumbering them breaks calls
     * between peers built against different values.
     */
    abstract class Stub extends Binder implements IDataExportService {

        /**
         * 接口描述符
         */
        public static final String DESCRIPTOR = "com.hihonor.parentcontrol.parent.exportdata.IDataExportService";

        /**
         * 连接命令
         */
        public static final int TRANSACTION_connect = 1;

        /**
         * 断开命令
         */
        public static final int TRANSACTION_disconnect = 2;

        /**
         * 查询数据命令
         */
        public static final int TRANSACTION_queryNormalDataByFamilyIds = 3;

        /**
         * 是否已达绑定上限命令
         */
        public static final int TRANSACTION_isBindMax = 4;

        /**
         * 宿主停止命令
         */
        public static final int TRANSACTION_hostIsStoping = 5;

        /**
         * 删除家庭id命令
         */
        public static final int TRANSACTION_deleteFamilyId = 6;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder whose local interface is an IDataExportService is
         * returned as is, so in-process calls skip Parcel marshalling. Any other binder is wrapped
         * in a new Proxy on every call.
         */
        public static IDataExportService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (IDataExportService)(localInterface != null && localInterface instanceof IDataExportService ? (IDataExportService)localInterface : new Proxy(binder));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String result;
            switch(code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_connect:
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw strong binder; Proxy.connect writes null here
                    // when its callback argument is null.
                    result = this.connect(IDataExportCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_disconnect:
                    data.enforceInterface(DESCRIPTOR);
                    result = this.disconnect();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_queryNormalDataByFamilyIds:
                    data.enforceInterface(DESCRIPTOR);
                    // createStringArray rebuilds the array that Proxy wrote with writeStringArray,
                    // including a null array.
                    String[] queryFamilyIds = data.createStringArray();
                    result = this.queryNormalDataByFamilyIds(queryFamilyIds);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_isBindMax:
                    data.enforceInterface(DESCRIPTOR);
                    String[] familyIds = data.createStringArray();
                    String isBindMax = this.isBindMax(familyIds);
                    reply.writeNoException();
                    reply.writeString(isBindMax);
                    return true;
                case TRANSACTION_hostIsStoping:
                    data.enforceInterface(DESCRIPTOR);
                    // Void calls write only the no-exception header, and the Proxy side reads just
                    // that with readException.
                    this.hostIsStoping();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_deleteFamilyId:
                    data.enforceInterface(DESCRIPTOR);
                    this.deleteFamilyId(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class  Proxy implements IDataExportService {

            /**
             * Static, so all Proxy instances share it; it is written only through
             * Stub.setDefaultImpl.
             */
            public static IDataExportService sDefaultImpl;

            /**
             * The binder every transaction is sent through; asBinder also returns it.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String connect(IDataExportCallBack callBack) throws RemoteException {
                // Both Parcels come from the shared pool and are recycled in the finally block on
                // every exit path: normal return, default-impl return or exception.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    // The token, the callback binder, the flag 0 (a blocking call that waits for
                    // the reply), readException and then readString must stay in the same order as
                    // the connect case in onTransact.
                    data.writeInterfaceToken(DESCRIPTOR);
                    IBinder binder = null;
                    if (callBack != null) {
                        binder = callBack.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    // The variable holds transact's return value. The default implementation runs
                    // only when that value is false and a default is set. If it is false and no
                    // default is set, the code still reads the reply.
                    boolean failTransact = this.mRemote.transact(TRANSACTION_connect, data, reply, 0);
                    if (!failTransact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().connect(callBack);
                    }
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void deleteFamilyId(String familyId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // familyId is sent with writeString and read on the receiving side with
                    // readString, so a null id travels as null.
                    data.writeString(familyId);
                    boolean failTransact = this.mRemote.transact(TRANSACTION_deleteFamilyId, data, reply, 0);
                    if (!failTransact && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().deleteFamilyId(familyId);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String disconnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean failTransact = this.mRemote.transact(TRANSACTION_disconnect, data, reply, 0);
                    // Redirects to the default implementation when transact returns false; that
                    // call receives no Parcel and its result is returned directly.
                    if (!failTransact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().disconnect();
                    }

                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void hostIsStoping() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean failTransact = this.mRemote.transact(TRANSACTION_hostIsStoping, data, reply, 0);
                    // Unqualified getDefaultImpl here resolves to Stub.getDefaultImpl because
                    // Proxy is nested in Stub.
                    if (!failTransact && getDefaultImpl() != null) {
                        getDefaultImpl().hostIsStoping();
                        return;
                    }
                    // Rethrows an exception the service reported through the reply header, since
                    // this void call has no other way to surface a failure.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public String isBindMax(String[] familyIds) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(familyIds);
                    boolean failTransact = this.mRemote.transact(TRANSACTION_isBindMax, data, reply, 0);
                    if (!failTransact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isBindMax(familyIds);
                    }
                    reply.readException();
                    // Returning inside try still runs the finally block, so the Parcels are
                    // recycled only after readString has consumed the reply.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String queryNormalDataByFamilyIds(String[] familyIds) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(familyIds);
                    // The same array reference is passed to the default implementation, so it sees
                    // exactly what was marshalled.
                    boolean failTransact = this.mRemote.transact(TRANSACTION_queryNormalDataByFamilyIds, data, reply, 0);
                    if (!failTransact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryNormalDataByFamilyIds(familyIds);
                    }

                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }

        /**
         * The non-null check comes first, so once a default is stored any later call throws
         * IllegalStateException, even with null. While none is stored, null returns false and
         * leaves the slot empty. Example: setDefaultImpl(x) returns true, then setDefaultImpl(y)
         * throws.
         */
        public static boolean setDefaultImpl(IDataExportService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IDataExportService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Every call is a no-op: the String methods return null, the void ones do nothing, and
     * asBinder returns null, so it has no binder to pass across processes.
     */
    class Default implements IDataExportService {

        @Override
        public String connect(IDataExportCallBack callBack) throws RemoteException {
            return null;
        }

        @Override
        public void deleteFamilyId(String familyId) throws RemoteException {

        }

        @Override
        public String disconnect() throws RemoteException {
            return null;
        }

        @Override
        public void hostIsStoping() throws RemoteException {

        }

        @Override
        public String isBindMax(String[] familyIds) throws RemoteException {
            return null;
        }

        @Override
        public String queryNormalDataByFamilyIds(String[] familyIds) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
