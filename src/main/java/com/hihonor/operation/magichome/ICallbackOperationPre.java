/*
 * Carries one callback, onResultPre with an OperationInfoData, across a Binder boundary. A caller
 * turns an IBinder into the interface with Stub.asInterface, which returns a same-process Stub as
 * is and wraps anything else in a Proxy. The Proxy writes the interface token and the argument
 * into a Parcel and sends transaction 1. The receiving Stub's onTransact checks the token, reads
 * the argument back and calls its own onResultPre. Both sides depend on _Parcel's null-marker
 * format matching.
 */
package com.hihonor.operation.magichome;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.operation.base.basemodel.OperationInfoData;

public interface ICallbackOperationPre extends IInterface {

    String DESCRIPTOR = "com.hihonor.operation.magichome.ICallbackOperationPre";

    void onResultPre(OperationInfoData operationInfoData) throws RemoteException;

    /**
     * No-op implementation with no binder behind it, so asBinder gives null.
     */
    class Default implements ICallbackOperationPre {

        @Override
        public void onResultPre(OperationInfoData operationInfoData) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements ICallbackOperationPre {

        static final int TRANSACTION_onResultPre = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it in the same process and marshalling is skipped.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static ICallbackOperationPre asInterface(IBinder iBinder){
            if (iBinder == null){
                return null;
            }

            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ICallbackOperationPre){
                return (ICallbackOperationPre) iInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // User transaction codes from 1 to 0x00ffffff must start with the caller's interface
            // token, and enforceInterface throws on a mismatch. System codes such as
            // INTERFACE_TRANSACTION fall outside this range and are not checked.
            if (code >= 0x00000001 && code <= 0x00ffffff) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_onResultPre:
                    OperationInfoData operationInfoData = (OperationInfoData) _Parcel.readNullableParcelable(data, OperationInfoData.CREATOR);
                    onResultPre(operationInfoData);
                    // Marks a normal return so that the Proxy's readException finds no error.
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes are left to Binder, which reports them as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ICallbackOperationPre {

            private IBinder mRemote;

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

            @Override
            public void onResultPre(OperationInfoData operationInfoData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeNullableParcelable(data, operationInfoData, 0);
                    // Flags 0 makes a blocking call that waits for the reply parcel.
                    mRemote.transact(TRANSACTION_onResultPre, data, reply, 0);
                    // Rethrows on this side any exception that the remote onResultPre reported.
                    reply.readException();
                } finally {
                    // Both parcels come from a pool and go back to it even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Writes a leading int, 1 before the object's fields or 0 for null, and reads it back the same
     * way, so a null argument arrives as null.
     */
    class _Parcel {
        public static <T> T readParcelable(Parcel source, Parcelable.Creator<T> parcelableCreator) {
            return source.readInt() != 0 ? parcelableCreator.createFromParcel(source) : null;
        }

        public static Object readNullableParcelable(Parcel source, Parcelable.Creator creator) {
            return _Parcel.readParcelable(source, creator);
        }

        public static <T extends Parcelable> void writeParcelable(Parcel parcel, T parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }

        public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            _Parcel.writeParcelable(parcel, parcelable, flags);
        }
    }
}
