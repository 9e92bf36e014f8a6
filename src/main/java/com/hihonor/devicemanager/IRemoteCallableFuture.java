/*
 * Declares a Binder interface that gets or sets one ParcelableObject across processes. Stub is the
 * receiving side: onTransact checks the interface token, decodes the argument and calls the
 * implementation's innerGet or innerSet. Proxy is the calling side: it writes the token and
 * argument into a parcel, sends them with the matching transaction code, and reads back any
 * exception and the result. Both sides encode nullable objects with the int marker from _Parcel,
 * so each value's write and read must agree.
 */
package com.hihonor.devicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.devicemanager.parcelabledata.ParcelableObject;

public interface IRemoteCallableFuture extends IInterface
{
    /**
     * Proxy writes this token and Stub checks it, so both ends must use the same string or
     * enforceInterface rejects the call.
     */
    String DESCRIPTOR = "com.hihonor.devicemanager.IRemoteCallableFuture";

    public static abstract class Stub extends Binder implements IRemoteCallableFuture
    {
        /**
         * These codes count up from FIRST_CALL_TRANSACTION, and Proxy and onTransact must agree on
         * which code means get and which means set.
         */
        static final int TRANSACTION_innerGet = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_innerSet = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering the local interface lets asInterface, called on this binder in the same
            // process, return this object instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.devicemanager.IRemoteCallableFuture interface,
         * generating a proxy if needed.
         */
        public static IRemoteCallableFuture asInterface(IBinder obj)
        {
            if ((obj == null)) {
                return null;
            }
            // A binder from this process returns the local implementation, so calls skip
            // parceling. A binder from another process yields null here and gets wrapped in a
            // Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRemoteCallableFuture))) {
                return ((IRemoteCallableFuture)iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IRemoteCallableFuture
        {
            private IBinder mRemote;

            public Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public ParcelableObject innerGet() throws RemoteException {
                ParcelableObject _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_innerGet, _data, _reply, 0);
                    // Rethrows here any exception the remote onTransact recorded in the reply,
                    // before the result is read.
                    _reply.readException();
                    // Reads the null marker first: 0 gives null, and any other value lets the
                    // creator build the object.
                    _result = _Parcel.readTypedObject(_reply, ParcelableObject.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void innerSet(ParcelableObject value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, value, 0);
                    mRemote.transact(Stub.TRANSACTION_innerSet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            // Only codes in the user call range, FIRST_CALL_TRANSACTION through
            // LAST_CALL_TRANSACTION, must carry the token. System codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= 0x00000001 && code <= 0x00ffffff) {
                data.enforceInterface(descriptor);
            }
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_innerGet: {
                    ParcelableObject _result = this.innerGet();
                    reply.writeNoException();
                    // The return-value flag tells the object it is being written as a method
                    // result.
                    _Parcel.writeTypedObject(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    break;
                }
                case TRANSACTION_innerSet: {
                    ParcelableObject parcelableObject;
                    parcelableObject = _Parcel.readTypedObject(data, ParcelableObject.CREATOR);
                    this.innerSet(parcelableObject);
                    reply.writeNoException();
                    break;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }
    }

    ParcelableObject innerGet() throws RemoteException;

    void innerSet(ParcelableObject parcelableObject) throws RemoteException;
    /**
     * A no-op implementation in which innerGet and asBinder both return null, so it has no binder
     * to hand to another process.
     */
    class Default implements IRemoteCallableFuture {
        @Override
        public ParcelableObject innerGet() throws RemoteException {
            return null;
        }

        @Override
        public void innerSet(ParcelableObject parcelableObject) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Writes 1 followed by the object, or only 0 for null, and readTypedObject reverses this. For
     * example, innerSet(null) arrives at the stub as null without calling the creator.
     */
    class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int parcelableFlags) {
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
