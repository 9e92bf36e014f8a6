/*
 * Declares the Binder contract of the data export service and marshals it both ways: asInterface
 * gives callers either the same-process Stub or a Proxy around a remote binder. Each Proxy method
 * writes the interface token and its arguments into a Parcel, transacts with a fixed code and
 * reads the reply. Stub.onTransact checks the token, dispatches on the same code to the abstract
 * method and writes the result back. Proxy and Stub must agree on the code numbers and on the
 * order in which arguments and results are written and read.
 */
package com.hihonor.parentcontrol.parentaar.exportdata;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of DataExportService (the form aidl generates), through which a host app
 * connects its IDataExportCallBack and asks for the exported data.
 */
public interface IDataExportService extends IInterface {
    /**
     * The Stub side wraps the received binder with IDataExportCallBack.Stub.asInterface before
     * this method runs.
     */
    String connect(IDataExportCallBack callBack) throws RemoteException;

    String disconnect() throws RemoteException;

    void noticed(String familyId) throws RemoteException;

    boolean isPrivacyAgreen() throws RemoteException;

    /**
     * The three strings travel in this order, and the Stub reads them back in the same order.
     */
    void unBindDevice(String ddid, String keyId, String keyVersion) throws RemoteException;

    String isBindMax(String[] familyIds) throws RemoteException;

    void deleteFamilyId(String deviceId) throws RemoteException;

    void hostIsStoping() throws RemoteException;

    String queryNormalDataByFamilyIds(String[] familyIds) throws RemoteException;

    /**
     * Local side: unmarshals the calls of a remote proxy.
     */
    abstract class Stub extends Binder implements IDataExportService {
        public static final String DESCRIPTOR = "com.hihonor.parentcontrol.parentaar.exportdata.IDataExportService";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and run without gaps, because onTransact accepts
         * only the range from TRANSACTION_CONNECT to TRANSACTION_QUERY_NORMAL_DATA.
         */
        static final int TRANSACTION_CONNECT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_DISCONNECT = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_NOTICED = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_IS_PRIVACY_AGREEN = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_UNBIND_DEVICE = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_IS_BIND_MAX = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_DELETE_FAMILY_ID = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_HOST_IS_STOPING = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_QUERY_NORMAL_DATA = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // find it, so callers in the same process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service itself when it lives in this process, else a proxy that parcels each call.
         */
        public static IDataExportService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDataExportService) {
                return (IDataExportService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before enforceInterface, with just the
            // descriptor string.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the range go to Binder's default handling.
            if (code < TRANSACTION_CONNECT || code > TRANSACTION_QUERY_NORMAL_DATA) {
                return super.onTransact(code, data, reply, flags);
            }
            // Reads the token that Proxy.start wrote; a token that doesn't match throws instead of
            // reaching any method.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_CONNECT:
                    String connected = connect(IDataExportCallBack.Stub.asInterface(data.readStrongBinder()));
                    // writeNoException comes before each result, so the Proxy's readException
                    // finds the status header first and the result right after it.
                    reply.writeNoException();
                    reply.writeString(connected);
                    break;
                case TRANSACTION_DISCONNECT:
                    String disconnected = disconnect();
                    reply.writeNoException();
                    reply.writeString(disconnected);
                    break;
                case TRANSACTION_NOTICED:
                    noticed(data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_IS_PRIVACY_AGREEN:
                    boolean agreed = isPrivacyAgreen();
                    reply.writeNoException();
                    // The boolean is sent as an int, 1 for true and 0 for false, and the Proxy
                    // reads any nonzero value as true.
                    reply.writeInt(agreed ? 1 : 0);
                    break;
                case TRANSACTION_UNBIND_DEVICE:
                    unBindDevice(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_IS_BIND_MAX:
                    String bindMax = isBindMax(data.createStringArray());
                    reply.writeNoException();
                    reply.writeString(bindMax);
                    break;
                case TRANSACTION_DELETE_FAMILY_ID:
                    deleteFamilyId(data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_HOST_IS_STOPING:
                    hostIsStoping();
                    reply.writeNoException();
                    break;
                // Only TRANSACTION_QUERY_NORMAL_DATA gets here, since codes outside the range were
                // handed to super earlier; a new code added without its own case would be run as
                // this query.
                default:
                    String normalData = queryNormalDataByFamilyIds(data.createStringArray());
                    reply.writeNoException();
                    reply.writeString(normalData);
                    break;
            }
            return true;
        }

        private static class Proxy implements IDataExportService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends data and returns the reply, already past its exception header; the caller owns
             * that reply and has to recycle it. data is recycled on every path, and the reply is
             * recycled before a failure from transact or readException is rethrown, so no Parcel
             * is left unrecycled.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // Rethrows here any exception that the Stub side wrote into the reply.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * Every request starts with the interface token, which onTransact checks through
             * enforceInterface.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Reads the single string result and recycles the reply even when the read throws.
             */
            private String readString(Parcel reply) {
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String connect(IDataExportCallBack callBack) throws RemoteException {
                Parcel data = start();
                // A null callback goes out as a null binder.
                data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                return readString(call(TRANSACTION_CONNECT, data));
            }

            @Override
            public String disconnect() throws RemoteException {
                return readString(call(TRANSACTION_DISCONNECT, start()));
            }

            @Override
            public void noticed(String familyId) throws RemoteException {
                Parcel data = start();
                data.writeString(familyId);
                // Methods with no result still take the reply so they can recycle it, after
                // readException has surfaced any remote error.
                call(TRANSACTION_NOTICED, data).recycle();
            }

            @Override
            public boolean isPrivacyAgreen() throws RemoteException {
                Parcel reply = call(TRANSACTION_IS_PRIVACY_AGREEN, start());
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void unBindDevice(String ddid, String keyId, String keyVersion) throws RemoteException {
                Parcel data = start();
                data.writeString(ddid);
                data.writeString(keyId);
                data.writeString(keyVersion);
                call(TRANSACTION_UNBIND_DEVICE, data).recycle();
            }

            @Override
            public String isBindMax(String[] familyIds) throws RemoteException {
                Parcel data = start();
                // The Stub reads the array back with createStringArray; a null array also comes
                // back as null.
                data.writeStringArray(familyIds);
                return readString(call(TRANSACTION_IS_BIND_MAX, data));
            }

            @Override
            public void deleteFamilyId(String deviceId) throws RemoteException {
                Parcel data = start();
                data.writeString(deviceId);
                call(TRANSACTION_DELETE_FAMILY_ID, data).recycle();
            }

            @Override
            public void hostIsStoping() throws RemoteException {
                call(TRANSACTION_HOST_IS_STOPING, start()).recycle();
            }

            @Override
            public String queryNormalDataByFamilyIds(String[] familyIds) throws RemoteException {
                Parcel data = start();
                data.writeStringArray(familyIds);
                return readString(call(TRANSACTION_QUERY_NORMAL_DATA, data));
            }
        }
    }
}
