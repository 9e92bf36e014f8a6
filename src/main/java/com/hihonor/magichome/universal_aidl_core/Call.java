/*
 * Defines the binder contract for a request channel with two operations. enqueue sends a Bundle
 * plus a Callback binder and returns nothing; execute sends a Bundle and returns a Bundle. Stub is
 * the receiving side, decoding transactions in onTransact and calling the implementation, while
 * Proxy packs arguments into a Parcel and calls transact on the remote binder. Both sides write
 * and read fields in the same order and use _Parcel's presence marker for Bundles, so changing one
 * side requires the same change on the other.
 */
package com.hihonor.magichome.universal_aidl_core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * 分担请求事务的请求AIDL回调实现类
 * 相当于通道
 */
public interface Call extends IInterface {
    /**
     * Interface token that Proxy writes and Stub checks; both sides must carry the same string.
     */
    String DESCRIPTOR = "com.hihonor.magichome.universal_aidl_core.Call";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements Call {
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION and must match on client and
         * service.
         */
        static final int TRANSACTION_enqueue = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_execute = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering the descriptor lets queryLocalInterface hand this object to callers in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * <p>Cast an IBinder object into an com.hihonor.magichome.universal_aidl_core.Call interface,
         * generating a proxy if needed.</p>
         *
         * @param iBinder IBinder
         * @return com.hihonor.magichome.universal_aidl_core.Call
         */
        public static Call asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // In the same process the binder returns the Stub itself and calls run directly;
            // otherwise a Proxy wraps the binder and calls go through transact.
            IInterface iIn = iBinder.queryLocalInterface(DESCRIPTOR);
            if ((iIn != null) && (iIn instanceof Call)) {
                return (Call) iIn;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user-defined codes carry an interface token, so system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                switch (code) {
                    case TRANSACTION_enqueue:
                        // Arguments are read in the order Proxy.enqueue writes them: the Bundle
                        // with its marker, then the callback binder.
                        Bundle bd = _Parcel.readParcelable(data, Bundle.CREATOR);
                        Callback callback = Callback.Stub.asInterface(data.readStrongBinder());
                        this.enqueue(bd, callback);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_execute:
                        Bundle bd1 = _Parcel.readParcelable(data, Bundle.CREATOR);
                        Bundle bd2 = this.execute(bd1);
                        // The no-exception header must come before the result, because
                        // Proxy.execute calls readException before reading the Bundle.
                        reply.writeNoException();
                        _Parcel.writeParcelable(reply, bd2, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements Call {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void enqueue(Bundle args, Callback callback) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeParcelable(_parcel, args, 0);
                    _parcel.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_enqueue, _parcel, _reply, 0);
                    // readException rethrows an exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }

            @Override
            public Bundle execute(Bundle args) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeParcelable(_parcel, args, 0);
                    this.mRemote.transact(TRANSACTION_execute, _parcel, _reply, 0);
                    _reply.readException();
                    // Reads the marker and the Bundle in the order Stub wrote them after the
                    // no-exception header.
                    return _Parcel.readParcelable(_reply, Bundle.CREATOR);
                } finally {
                    _reply.recycle();
                    _parcel.recycle();
                }
            }
        }
    }

    /**
     * 请求调用
     *
     * @param bundle 请求参数
     * @param callback 请求反馈回调
     * @throws RemoteException 需要处理的AIDL异常
     */
    void enqueue(Bundle bundle, Callback callback) throws RemoteException;

    /**
     * 请求执行
     *
     * @param bundle 请求参数
     * @return 请求结果
     * @throws RemoteException 需要处理的AIDL异常
     */
    Bundle execute(Bundle bundle) throws RemoteException;

    /**
     * A class to help marshall/unmashall parcelable-like objects ({@link Parcelable},
     * {@link android.os.Bundle Bundle}) across API levels.
     */
    public static class _Parcel {

        public static void writeParcelable(Parcel dest, Parcelable object, int flags) {
            writeNullableParcelable(dest, object, flags);
        }

        public static <T extends Parcelable> void writeNullableParcelable(Parcel dest, T object, int flags) {
            // Writes 1 followed by the object's fields, or just 0 for null. For a null Bundle the
            // parcel holds only the int 0, and readNullableParcelable returns null for it.
            dest.writeInt(object != null ? 1 : 0);
            if (object != null) {
                object.writeToParcel(dest, flags);
            }
        }

        public static <T> T readNullableParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            boolean hasNext = parcel.readInt() != 0;
            return hasNext ? creator.createFromParcel(parcel) : null;
        }

        public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
            return readNullableParcelable(parcel, creator);
        }
    }

    /**
     * Default implementation for Call.
     */
    public static class Default implements Call {

        /**
         * Default does nothing here and returns null from execute and asBinder.
         */
        @Override
        public void enqueue(Bundle bundle, Callback callback) throws RemoteException {

        }

        @Override
        public Bundle execute(Bundle input) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
