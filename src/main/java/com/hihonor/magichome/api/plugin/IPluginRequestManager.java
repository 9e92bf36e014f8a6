/*
 * Binder interface through which a plugin, named by pluginId, sends requests and registers
 * listeners. Each method has a transaction code. The Proxy writes the interface token, then the
 * arguments in declaration order, each Bundle behind a 1/0 presence flag and each listener as a
 * binder, and reads back an int result. Stub.onTransact reads the same fields in the same order,
 * calls the local method and writes a no-exception header plus the int. sendRequest is the only
 * call with a second output: the stub fills a new Bundle and appends it after the result, and the
 * Proxy copies it into the caller's outJsonData.
 */
package com.hihonor.magichome.api.plugin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 宿主提供给插件的请求AIDL接口：插件以请求码和参数向宿主发起请求，结果经IDeviceStatusListener回调
 */
public interface IPluginRequestManager extends IInterface {
    String DESCRIPTOR = "com.hihonor.magichome.api.plugin.IPluginRequestManager";

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IPluginRequestManager {
        /**
         * The codes are FIRST_CALL_TRANSACTION plus 0 to 5, following the alphabetical order of
         * the method names. A Proxy and a Stub built from different orderings would invoke the
         * wrong method.
         */
        static final int TRANSACTION_postRequest = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerReqListener = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_sendRequest = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_unregisterReqListener = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPluginRequestManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process returns the object itself, so calls skip parceling. A
            // remote binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IPluginRequestManager)) {
                return (IPluginRequestManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the presence flag written by Proxy.writeBundle. A 0 gives null, and any other
         * value parses a Bundle from the bytes that follow.
         */
        private static Bundle readBundle(Parcel data) {
            return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before the switch, so it needs no token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Every case except sendRequest and the default leaves its int here for the shared
            // reply written after the switch.
            int result;
            switch (code) {
                case TRANSACTION_postRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String pluginId = data.readString();
                    int req = data.readInt();
                    // Arguments are read in the order the Proxy wrote them: pluginId, req, then
                    // the Bundle.
                    result = this.postRequest(pluginId, req, readBundle(data));
                    break;
                }
                case TRANSACTION_registerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String pluginId = data.readString();
                    result = this.registerListener(pluginId,
                        IDeviceStatusListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_registerReqListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String pluginId = data.readString();
                    int req = data.readInt();
                    Bundle bundle = readBundle(data);
                    // The Bundle is read before the listener binder, matching the Proxy's write
                    // order.
                    result = this.registerReqListener(pluginId, req, bundle,
                        IDeviceStatusListener.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_sendRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String pluginId = data.readString();
                    int req = data.readInt();
                    Bundle jsonData = readBundle(data);
                    // The stub always creates the output Bundle, so the implementation never
                    // receives null and can write into it.
                    Bundle outJsonData = new Bundle();
                    result = this.sendRequest(pluginId, req, jsonData, outJsonData);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // A flag of 1 always comes before the output Bundle, and the Proxy checks it
                    // before reading.
                    reply.writeInt(1);
                    outJsonData.writeToParcel(reply, 0);
                    // This case returns early because its reply has its own layout. Falling
                    // through would append a second header and result.
                    return true;
                }
                case TRANSACTION_unregisterListener: {
                    data.enforceInterface(DESCRIPTOR);
                    result = this.unregisterListener(data.readString());
                    break;
                }
                case TRANSACTION_unregisterReqListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String pluginId = data.readString();
                    int req = data.readInt();
                    result = this.unregisterReqListener(pluginId, req, readBundle(data));
                    break;
                }
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
            // Shared reply for the five single-result calls: a no-exception header, then the int
            // that the Proxy's call() reads.
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements IPluginRequestManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Writes 1 followed by the Bundle, or only 0 for null. readBundle on the stub side
             * reverses exactly this.
             */
            private static void writeBundle(Parcel data, Bundle bundle) {
                if (bundle != null) {
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            /**
             * Sends a request parcel already filled by the caller and waits for the reply, since
             * flags are 0. It then rethrows any remote exception and returns the single int. It
             * recycles both parcels, so callers must not use data afterwards.
             */
            private int call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int postRequest(String pluginId, int req, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(pluginId);
                data.writeInt(req);
                writeBundle(data, bundle);
                // Request layout is the token, pluginId, req, then the Bundle flag and Bundle,
                // which the stub reads back in this order.
                return call(TRANSACTION_postRequest, data);
            }

            @Override
            public int registerListener(String pluginId, IDeviceStatusListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(pluginId);
                // A null listener is sent as a null binder, which the stub turns back into null.
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                return call(TRANSACTION_registerListener, data);
            }

            @Override
            public int registerReqListener(String pluginId, int req, Bundle bundle, IDeviceStatusListener listener)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(pluginId);
                data.writeInt(req);
                writeBundle(data, bundle);
                // The listener binder goes last, after the Bundle, as the stub expects.
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                return call(TRANSACTION_registerReqListener, data);
            }

            @Override
            public int sendRequest(String pluginId, int req, Bundle jsonData, Bundle outJsonData)
                throws RemoteException {
                Parcel data = Parcel.obtain();
                // This call can't use call(), because its reply holds a Bundle after the int.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(pluginId);
                    data.writeInt(req);
                    writeBundle(data, jsonData);
                    mRemote.transact(TRANSACTION_sendRequest, data, reply, 0);
                    reply.readException();
                    int result = reply.readInt();
                    // The output is copied only when the flag is set and the caller passed a
                    // Bundle. With a null outJsonData the result int is still returned and the
                    // sent Bundle is not read.
                    if (reply.readInt() != 0 && outJsonData != null) {
                        outJsonData.readFromParcel(reply);
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unregisterListener(String pluginId) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(pluginId);
                // Only pluginId is sent, and the stub reads a single string for this code.
                return call(TRANSACTION_unregisterListener, data);
            }

            @Override
            public int unregisterReqListener(String pluginId, int req, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(pluginId);
                data.writeInt(req);
                writeBundle(data, bundle);
                // Same layout as postRequest, under its own transaction code.
                return call(TRANSACTION_unregisterReqListener, data);
            }
        }
    }

    /**
     * 插件异步请求，结果经已注册的监听回调
     */
    int postRequest(String pluginId, int req, Bundle data) throws RemoteException;

    /**
     * 注册插件的设备状态监听
     */
    int registerListener(String pluginId, IDeviceStatusListener listener) throws RemoteException;

    /**
     * 按请求注册监听
     */
    int registerReqListener(String pluginId, int req, Bundle data, IDeviceStatusListener listener)
        throws RemoteException;

    /**
     * 插件同步请求，结果写入outJsonData
     */
    int sendRequest(String pluginId, int req, Bundle jsonData, Bundle outJsonData) throws RemoteException;

    /**
     * 注销插件的设备状态监听
     */
    int unregisterListener(String pluginId) throws RemoteException;

    /**
     * 按请求注销监听
     */
    int unregisterReqListener(String pluginId, int req, Bundle bundle) throws RemoteException;
}
