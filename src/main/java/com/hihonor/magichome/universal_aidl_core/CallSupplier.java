/*
 * Defines the binder contract that hands out Call channels by domain string: getCall sends the
 * domain and gets back a Call binder. Stub decodes the request on the service side and writes back
 * the Call returned by the implementation. Proxy packs the domain, sends it, and turns the
 * returned binder into a Call through Call.Stub.asInterface. That gives a direct reference in the
 * same process and a Call proxy otherwise.
 */
package com.hihonor.magichome.universal_aidl_core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 分担请求事务的请求AIDL接口
 * 相当于渠道
 */
public interface CallSupplier extends IInterface {
    String DESCRIPTOR = "com.hihonor.magichome.universal_aidl_core.CallSupplier";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements CallSupplier {
        /**
         * The only transaction code; client and service must agree on its value.
         */
        static final int TRANSACTION_getCall = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * <p>Cast an IBinder object into an com.hihonor.magichome.universal_aidl_core.CallSupplier interface,
         * generating a proxy if needed.</p>
         *
         * @param iBinder IBinder
         * @return com.hihonor.magichome.universal_aidl_core.CallSupplier
         */
        public static CallSupplier asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Returns the local Stub when the binder lives in this process; otherwise the binder
            // is wrapped in a Proxy.
            IInterface iIn = iBinder.queryLocalInterface(DESCRIPTOR);
            if ((iIn != null) && (iIn instanceof CallSupplier)) {
                return (CallSupplier) iIn;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user-defined codes carry the interface token that enforceInterface checks.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else {
                switch (code) {
                    case TRANSACTION_getCall:
                        String domain = data.readString();
                        Call call = this.getCall(domain);
                        reply.writeNoException();
                        // The call's binder is written after the no-exception header, matching the
                        // order in which Proxy.getCall reads the reply.
                        reply.writeStrongInterface(call);
                        return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements CallSupplier {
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
            public Call getCall(String domain) throws RemoteException {
                Parcel _parcel = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _parcel.writeInterfaceToken(DESCRIPTOR);
                    _parcel.writeString(domain);
                    this.mRemote.transact(TRANSACTION_getCall, _parcel, _reply, 0);
                    _reply.readException();
                    // A null binder in the reply gives a null Call, since asInterface returns null
                    // for null input.
                    return Call.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    // Parcels are recycled in finally so they return to the pool even when the
                    // transaction throws.
                    _reply.recycle();
                    _parcel.recycle();
                }
            }
        }
    }

    /**
     * 获取请求通道
     *
     * @param domain 版本域名
     * @return IBinder
     * @throws RemoteException 需要处理的AIDL异常
     */
    Call getCall(String domain) throws RemoteException;

    /**
     * Default implementation for CallSupplier.
     */
    public static class Default implements CallSupplier {

        /**
         * Default returns null for both getCall and asBinder.
         */
        @Override
        public Call getCall(String domain) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
