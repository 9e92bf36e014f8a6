/*
 * Declares a Binder callback that delivers one OperationInfoLItemData, which may be null, to the
 * side that asked for operation data. The receiver extends Stub. The sender wraps the received
 * IBinder with Stub.asInterface and calls onResult. The Proxy writes the token and the object
 * behind a presence marker, and the Stub reads them back in the same order and hands the rebuilt
 * object to onResult. The _Parcel helpers define the marker format both sides share.
 */
package com.hihonor.operation.magichome;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;

/**
 * Binder callback that hands the operation data of a page (its floors) back to the caller.
 */
public interface ICallbackOperation extends IInterface {

    /**
     * Token each proxy call writes first and enforceInterface checks; a mismatch rejects the call.
     */
    String DESCRIPTOR = "com.hihonor.operation.magichome.ICallbackOperation";

    /**
     * The data may be null; it travels behind a presence marker and is rebuilt with
     * OperationInfoLItemData.CREATOR.
     */
    void onResult(OperationInfoLItemData operationInfoLItemData) throws RemoteException;

    class Default implements ICallbackOperation {
        @Override
        public void onResult(OperationInfoLItemData operationInfoLItemData) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ICallbackOperation {
        static final int TRANSACTION_onResult = 1;

        /**
         * Registers under DESCRIPTOR so asInterface can hand this object straight to callers in
         * the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Null in gives null out; a local implementation is returned directly; any other binder is
         * wrapped in a Proxy.
         */
        public static ICallbackOperation asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof ICallbackOperation) {
                return (ICallbackOperation) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // System codes such as INTERFACE_TRANSACTION carry no token, so the check is limited
            // to call codes.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResult: {
                    // Reads the marker written by writeNullableParcelable: 0 gives null without
                    // reading further, and 1 lets CREATOR read the fields that follow.
                    OperationInfoLItemData _arg0 = (OperationInfoLItemData) _Parcel.readNullableParcelable(data, OperationInfoLItemData.CREATOR);
                    onResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed go to Binder's default handling, which returns false for unknown
            // ones.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ICallbackOperation {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Synchronous with flags 0: blocks until the receiver's onResult returns, rethrows any
             * reported exception through readException, and recycles both parcels in finally.
             */
            @Override
            public void onResult(OperationInfoLItemData operationInfoLItemData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 marks the object as an argument rather than a return value; a null
                    // argument is sent as a 0 marker alone.
                    _Parcel.writeNullableParcelable(_data, operationInfoLItemData, 0);
                    mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

    /**
     * Helpers for optional parcelables used by both proxy and stub. The format is an int 1
     * followed by the object's fields, or 0 alone for null.
     */
    class _Parcel {
        public static Object readNullableParcelable(Parcel source, Parcelable.Creator<?> creator) {
            // Example: a stream starting with 0 gives null and consumes only the marker; a stream
            // starting with 1 passes the remaining bytes to creator.createFromParcel.
            return source.readInt() != 0 ? creator.createFromParcel(source) : null;
        }

        public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
