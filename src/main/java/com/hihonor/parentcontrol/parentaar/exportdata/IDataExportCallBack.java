/*
 * Binder interface through which the export service pushes data-ready notices to its client: a
 * data code, family ids and a bundle. Stub is the receiving side, where onTransact unpacks a
 * TRANSACTION_newDataReady parcel and calls newDataReady. Proxy is the sending side: it writes the
 * same layout, transacts, and falls back to a process-wide default implementation when transact
 * returns false. Default does nothing, and the constants name the data codes plus the query method
 * names, extra keys and result keys.
 */
package com.hihonor.parentcontrol.parentaar.exportdata;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IDataExportCallBack.
 */
public interface IDataExportCallBack extends IInterface {
    /**
     * normal data data constants - normal data.
     */
    public static final int DATA_CODE_NORMAL_DATA = 0;

    /**
     * normal data data constants - fraud and Geo.
     */
    public static final int DATA_CODE_FRAUD_AND_GEO = 1;

    /**
     * normal data data constants - bind change.
     */
    public static final int DATA_CODE_BIND_CHANGE = 2;

    /**
     * normal data data constants - privacy statement.
     */
    public static final int DATA_CODE_PRIVACY_STATEMENT = 3;

    /**
     * call data query - normal data.
     */
    public static final String METHOD_NAME_NORMAL_DATA = "query_normal_data";

    /**
     * call data query - notification.
     */
    public static final String METHOD_NAME_NOTIFICATION = "query_notification";

    /**
     * call data query - new notification.
     */
    public static final String METHOD_NAME_NEW_NOFITICATION = "query_new_notification";

    /**
     * call data query - query is bind max.
     */
    public static final String METHOD_NAME_IS_BIND_MAX = "query_is_bind_max";

    /**
     * query normal data param.
     */
    public static final String METHOD_EXTRAS_KEY_NORMAL_DATA = "familyIds";

    /**
     * query notification param.
     */
    public static final String METHOD_EXTRAS_KEY_NOTIFICATION = "familyIds";

    /**
     * query notification time param.
     */
    public static final String METHOD_EXTRAS_KEY_NOTIFICATION_TIME = "time";

    /**
     * query is bind max param.
     */
    public static final String METHOD_EXTRAS_KEY_IS_BIND_MAX = "familyIds";

    /**
     * queryie normal data result.
     */
    public static final String METHOD_RESULT_KEY_NORMAL_DATA = "nomal_data";

    /**
     * queryie notification result.
     */
    public static final String METHOD_RESULT_KEY_NOTIFICATION = "notification";

    /**
     * queryie is bind max result.
     */
    public static final String METHOD_RESULT_KEY_IS_BIND_MAX = "is_bind_max";

    /**
     * newDataReady.
     *
     * @param dataCode dataCode
     * @param familyIds key id
     * @param bundle data bundle
     * @throws RemoteException Remote Exception
     */
    public void newDataReady(int dataCode, String[] familyIds, Bundle bundle) throws RemoteException;

    /**
     * class Default.
     */
    public static class Default implements IDataExportCallBack {
        /**
         * newDataReady.
         *
         * @param dataCode dataCode
         * @param familyIds key id
         * @param bundle data bundle
         * @throws RemoteException Remote Exception
         */
        @Override
        public void newDataReady(int dataCode, String[] familyIds, Bundle bundle) throws RemoteException {

        }

        /**
         * asBinder.
         *
         * @return IBinder
         */
        @Override
        public IBinder asBinder() {
            // No binder backs this local implementation, so it returns null.
            return null;
        }
    }

    /**
     * class Stub.
     */
    public static abstract class Stub extends Binder implements IDataExportCallBack {
        /** static final constant. */
        public static final String DESCRIPTOR = "com.hihonor.parentcontrol.parentaar.exportdata"
            + ".IDataExportCallBack";

        /**
         * Codes start at FIRST_CALL_TRANSACTION, and newDataReady is the only call, so its code
         * equals that base value.
         */
        static final int TRANSACTION_newDataReady = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface return this object for callers in
            // the same process, so asInterface skips the proxy.
            this.attachInterface(IDataExportCallBack.Stub.this, IDataExportCallBack.Stub.DESCRIPTOR);
        }

        /**
         * Null stays null, and a same-process binder registered with this descriptor is returned
         * directly; any other binder is wrapped in a Proxy that marshals calls.
         */
        public static IDataExportCallBack asInterface(IBinder obj) {
            if((obj==null)){
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IDataExportCallBack.Stub.DESCRIPTOR);
            if(((iin!=null)&&(iin instanceof com.hihonor.parentcontrol.parentaar.exportdata.IDataExportCallBack))){
                return ((com.hihonor.parentcontrol.parentaar.exportdata.IDataExportCallBack)iin);
            }
            return new IDataExportCallBack.Stub.Proxy(obj);
        }

        /**
         * asBinder.
         *
         * @return IBinder
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * onTransact.
         *
         * @param code code
         * @param data data
         * @param reply reply
         * @param flags flags
         * @return boolean
         * @throws RemoteException Remote Exception
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = IDataExportCallBack.Stub.DESCRIPTOR;
            switch(code) {
                // Answers with the descriptor, which is how a caller checks the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_newDataReady:
                    // enforceInterface throws SecurityException when the parcel's leading token
                    // does not match this descriptor.
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    int _arg1_length = data.readInt();
                    String[] _arg1;
                    // A negative length means the sender passed null; otherwise an array of that
                    // length is allocated.
                    if(_arg1_length<0){
                        _arg1 = null;
                    }
                    else{
                        _arg1=new String[_arg1_length];
                    }
                    android.os.Bundle _arg2;
                    // A zero flag means the sender passed a null bundle; otherwise the bundle
                    // follows in the parcel.
                    if((0!=data.readInt())){
                        _arg2 = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    else{
                        _arg2 = null;
                    }
                    this.newDataReady(_arg0, _arg1, _arg2);
                    // The reply holds a no-exception marker followed by the array, which Proxy
                    // reads back in that order with readException and readStringArray.
                    reply.writeNoException();
                    reply.writeStringArray(_arg1);
                    return true;
                default:
            }
            // Any other code falls through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sets the fallback Proxy uses when transact fails. Any call after one has been set throws
         * IllegalStateException, and a null impl returns false without setting anything.
         */
        public static boolean setDefaultImpl(IDataExportCallBack impl) {
            if((IDataExportCallBack.Stub.Proxy.sDefaultImpl!=null)){
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if((impl!=null)){
                IDataExportCallBack.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IDataExportCallBack getDefaultImpl() {
            return IDataExportCallBack.Stub.Proxy.sDefaultImpl;
        }

        public static class Proxy implements IDataExportCallBack {
            /**
             * Process-wide and shared by every Proxy; Stub.getDefaultImpl reads it.
             */
            public static IDataExportCallBack sDefaultImpl;

            /**
             * Remote binder that every call is marshalled to.
             */
            private IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /** get IBinder.
             * @return IBinder*/
            @Override
            public IBinder asBinder() {
                return remote;
            }

            /** get DESCRIPTOR.
             * @return DESCRIPTOR*/
            public String getInterfaceDescriptor() {
                return IDataExportCallBack.Stub.DESCRIPTOR;
            }

            /** newDataReady.
             * @param dataCode dataCode
             * @param familyIds key id
             * @param  bundle datas
             * @exception RemoteException exception*/
            @Override
            public void newDataReady(int dataCode, String[] familyIds, Bundle bundle) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // released even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel replyParcel = android.os.Parcel.obtain();
                try {
                    // The interface token has to come first, because Stub's enforceInterface
                    // checks it before reading anything else.
                    _data.writeInterfaceToken(IDataExportCallBack.Stub.DESCRIPTOR);
                    _data.writeInt(dataCode);
                    // Writes the array length, or -1 for null, in the layout Stub reads.
                    if((familyIds==null)){
                        _data.writeInt((-1));
                    }
                    else{
                        _data.writeInt(familyIds.length);
                    }
                    if((bundle!=null)){
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    }
                    else{
                        _data.writeInt(0);
                    }
                    // transact returns false when the remote did not handle the code; in that
                    // case, if a default implementation is set, the call runs on it locally and
                    // the reply is not read.
                    boolean isRemoteNull = remote.transact(IDataExportCallBack.Stub.TRANSACTION_newDataReady,
                            _data, replyParcel, 0);
                    if(!isRemoteNull && ((IDataExportCallBack.Stub.getDefaultImpl()!=null))) {
                        IDataExportCallBack.Stub.getDefaultImpl().newDataReady(dataCode, familyIds, bundle);
                        return;
                    }
                    // readException rethrows any exception the remote side wrote into the reply;
                    // otherwise the returned array is read into familyIds.
                    replyParcel.readException();
                    replyParcel.readStringArray(familyIds);
                }
                finally{
                    replyParcel.recycle();
                    _data.recycle();
                }
            }

        }

    }

}
