/*
 * Binder IPC contract for the callback object that a client hands to the router SDK service, built
 * in the same AIDL shape as IRouterSdkInterface. Stub.asInterface returns a local object or a
 * Proxy, Proxy writes the token and arguments and sends a transaction, and Stub.onTransact decodes
 * them and calls the implementation. onEvent treats its Bundle as an output: the caller's Bundle
 * is not sent, the implementation fills a new one, and its contents are copied back into the
 * caller's Bundle. guideBiPoint sends a Bundle one way, prefixed by a presence flag so that null
 * can be passed.
 */
package com.hihonor.routerplugin.api;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener management interface
 */
public interface IRouterSdkListener extends IInterface {
    /**
     * Token checked on each incoming transaction; it must match on both sides.
     */
    String DESCRIPTOR = "com.hihonor.routerplugin.api.IRouterSdkListener";

    /**
     * 业务回调数据上报
     *
     * @param code 回调code
     * @param bl 返回的功能数据
     * @throws RemoteException 远程调用异常
     */
    void onEvent(int code, Bundle bl) throws RemoteException;

    /**
     * BI数据采集
     * @param extra Bundle
     * @throws RemoteException 远程调用异常
     */
    void guideBiPoint(Bundle extra) throws RemoteException;

    /**
     * Default implementation for IRouterSdkListener.
     */
    class Default implements IRouterSdkListener {
        /**
         * No-op callbacks; asBinder returns null, so this object cannot be passed over IPC.
         */
        @Override
        public void onEvent(int code, Bundle bl) throws RemoteException {
        }

        @Override
        public void guideBiPoint(Bundle extra) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends android.os.Binder implements IRouterSdkListener {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.routerplugin.api.IRouterSdkListener interface,
         * generating a proxy if needed.
         */
        public static IRouterSdkListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRouterSdkListener))) {
                return ((IRouterSdkListener) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    int code0 = data.readInt();
                    // The caller's Bundle is not read from data; the implementation fills this
                    // fresh Bundle, which is then written to the reply.
                    android.os.Bundle bl = new android.os.Bundle();
                    this.onEvent(code0, bl);
                    reply.writeNoException();
                    // Flag 1 tells Proxy.onEvent that a Bundle follows;
                    // PARCELABLE_WRITE_RETURN_VALUE marks it as a returned value.
                    reply.writeInt(1);
                    bl.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_guideBiPoint: {
                    data.enforceInterface(DESCRIPTOR);
                    android.os.Bundle extra;
                    // A leading 0 means the sender passed null; any other value means a Bundle
                    // follows in the parcel.
                    if ((0 != data.readInt())) {
                        extra = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        extra = null;
                    }
                    this.guideBiPoint(extra);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IRouterSdkListener {
            private android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * 获取接口描述符
             *
             * @return 接口描述符
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onEvent(int code, android.os.Bundle bl) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    // Only the code is sent; the Bundle is never written into data.
                    boolean status = mRemote.transact(Stub.TRANSACTION_onEvent, data, reply, 0);
                    if (!(status) && (getDefaultImpl() != null)) {
                        getDefaultImpl().onEvent(code, bl);
                        return;
                    }
                    reply.readException();
                    // When the reply carries a Bundle, its contents are read into bl, so bl must
                    // be non-null on this path; on the fallback path the default implementation
                    // receives bl directly.
                    if ((0 != reply.readInt())) {
                        bl.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public void guideBiPoint(android.os.Bundle extra) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Example: a null extra writes just 0, while a non-null one writes 1 followed
                    // by the Bundle, which matches the read in onTransact.
                    if ((extra != null)) {
                        data.writeInt(1);
                        extra.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean status = mRemote.transact(Stub.TRANSACTION_guideBiPoint, data, reply, 0);
                    if (!(status) && (getDefaultImpl() != null)) {
                        getDefaultImpl().guideBiPoint(extra);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            /**
             * Process-wide fallback used by every listener Proxy when transact returns false.
             */
            public static IRouterSdkListener sDefaultImpl;
        }

        /**
         * 设置远程调用失败时使用的默认实现，只能设置一次
         *
         * @param impl 默认实现
         * @return 是否设置成功
         */
        public static boolean setDefaultImpl(IRouterSdkListener impl) {
            // Throws once a default is stored; passing null stores nothing and returns false,
            // which leaves the slot open.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * 获取默认实现
         *
         * @return 默认实现
         */
        public static IRouterSdkListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Consecutive codes in declaration order; both processes must share this numbering.
         */
        static final int TRANSACTION_onEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_guideBiPoint = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }
}
