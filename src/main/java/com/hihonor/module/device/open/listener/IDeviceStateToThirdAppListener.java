/*
 * Defines a Binder callback that carries a device state change across processes, as a device
 * identifier string plus an int state. A receiver extends Stub, whose onTransact reads transaction
 * code 1 and calls onStateChange. A sender passes the IBinder it received to asInterface. That
 * returns the object itself when it lives in the same process, or else a Proxy that writes the
 * token, string and int and sends them as transaction 1. Both sides must use the same descriptor
 * string, because the receiver checks the interface token before it reads any arguments.
 */
package com.hihonor.module.device.open.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 设备状态信息回调给第三方app
 */
public interface IDeviceStateToThirdAppListener extends IInterface {
    /**
     * 设备状态改变的回调
     *
     * @param udid  设备标识
     * @param state 设备状态
     * @throws RemoteException 异常
     */
    void onStateChange(String udid, int state) throws RemoteException;

    /**
     * Binder
     */
    abstract class Stub extends Binder implements IDeviceStateToThirdAppListener {
        /**
         * 绑定接口描述符
         */
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it in the same process, so local callers skip parceling.
            this.attachInterface(this, "com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener");
        }

        /**
         * 将IBinder转换为接口，本地对象直接返回，否则返回代理
         *
         * @param binder IBinder
         * @return IDeviceStateToThirdAppListener
         */
        public static IDeviceStateToThirdAppListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener");
                // A local object of the right type means the caller and the listener share a
                // process, so calls go straight to it. Otherwise the binder is remote and gets
                // wrapped in a Proxy.
                return (iInterface != null && iInterface instanceof IDeviceStateToThirdAppListener)
                        ? (IDeviceStateToThirdAppListener) iInterface
                        : new Proxy(binder);
            }
        }

        /**
         * 返回Binder本身
         *
         * @return Binder本身
         */
        public final IBinder asBinder() {
            return Stub.this;
        }

        /**
         * 处理远程调用，分发设备状态改变的回调
         *
         * @param code  code类型
         * @param data  传递数据
         * @param reply 回调信息
         * @param flags 标志位
         * @return 是否已处理
         * @throws RemoteException 异常
         */
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener";
            // Only user call codes (IBinder.FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION) carry
            // an interface token, so system codes are not checked here.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }
            // This is IBinder.INTERFACE_TRANSACTION; the reply is just the descriptor, with no
            // arguments read.
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            } else {
                if (code == 1) {
                    // Arguments must be read in the order Proxy writes them: the string first,
                    // then the int.
                    onStateChange(data.readString(), data.readInt());
                    reply.writeNoException();
                    return true;
                } else {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Proxy
         */
        public static class Proxy implements IDeviceStateToThirdAppListener {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * 返回远程通信的Binder
             *
             * @return IBinder
             */
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * 通过Binder通知设备状态改变
             *
             * @param udid  设备标识
             * @param state 设备状态
             * @throws RemoteException 异常
             */
            public void onStateChange(String udid, int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first, then udid and state, matching what onTransact checks
                    // and reads. Flags 0 makes this a two-way call that blocks until the reply
                    // arrives.
                    data.writeInterfaceToken("com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener");
                    data.writeString(udid);
                    data.writeInt(state);
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception that the remote side reported; otherwise it consumes
                    // the no-exception marker that onTransact writes.
                    reply.readException();
                } finally {
                    // The finally block returns both parcels to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    class Default implements IDeviceStateToThirdAppListener {
        // 默认实现，不关联Binder
        public final IBinder asBinder() {
            return null;
        }

        /**
         * Ignores every state change.
         */
        public void onStateChange(String udid, int state) throws RemoteException {
        }
    }
}
