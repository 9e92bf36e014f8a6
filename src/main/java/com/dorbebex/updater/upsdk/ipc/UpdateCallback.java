/*
 * Defines a Binder IPC contract with two calls: onResult, which delivers an int result with a
 * string, and setCallback, which passes another callback across processes. UpdateCallbackStub is
 * the receiving side. Its onTransact checks the interface token, maps transaction codes 1 and 2 to
 * the two methods, and writes a no-exception reply. asInterface returns the local object when the
 * binder lives in this process, and otherwise wraps it in UpdateCallbackProxy, which writes
 * arguments in the same order the stub reads them.
 */
package com.dorbebex.updater.upsdk.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UpdateCallback extends IInterface {

    /** Binder interface descriptor */
    String DESCRIPTOR = "com.hihonor.updater.iface.UpdateCallback";

    void onResult(int result, String resultInfo) throws RemoteException;

    void setCallback(UpdateCallback updateCallback) throws RemoteException;

    /**
     * A no-op implementation whose asBinder returns null, so it has no binder to hand across
     * processes.
     */
    class DefaultUpdateCallback implements UpdateCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onResult(int result, String resultInfo) throws RemoteException {
        }

        @Override
        public void setCallback(UpdateCallback updateCallback) throws RemoteException {
        }
    }

    abstract class UpdateCallbackStub extends Binder implements UpdateCallback {

        /**
         * The proxy and the stub must use the same codes, so changing one breaks calls between
         * separately built peers.
         */
        static final int TRANSACTION_setCallback = 1;
        static final int TRANSACTION_onResult = 2;

        public UpdateCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UpdateCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A non-null local interface means the object was attached in this process by the
            // constructor's attachInterface, so calls can skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof UpdateCallback)) {
                return (UpdateCallback) iin;
            }

            return new UpdateCallbackProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the user transaction range (1 to 0xFFFFFF) is token-checked, and
            // enforceInterface throws SecurityException on a mismatch; INTERFACE_TRANSACTION lies
            // outside this range.
            if ((code >= 1) && (code <= 0xFFFFFF)) {
                data.enforceInterface(DESCRIPTOR);
            }

            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            switch (code) {
                case TRANSACTION_setCallback:
                    // A null binder in the parcel becomes a null callback through asInterface.
                    setCallback(asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onResult:
                    onResult(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling, which returns false
                    // for them.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Proxy that forwards calls to a remote binder
         */
        public static class UpdateCallbackProxy implements UpdateCallback {
            private IBinder remote;

            public UpdateCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResult(int result, String resultInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token must come first, and the fields must follow in the order
                    // onTransact reads them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    data.writeString(resultInfo);

                    // Flag 0 makes this a synchronous call that blocks until the reply arrives.
                    remote.transact(TRANSACTION_onResult, data, reply, 0);

                    // Rethrows any exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCallback(UpdateCallback updateCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(updateCallback);
                    remote.transact(TRANSACTION_setCallback, data, reply, 0);

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
