/*
 * Defines a Binder IPC contract for a cloud link service, with a server-side Stub and a
 * client-side Proxy. Each method has a transaction code. Proxy writes the interface token and then
 * the arguments in a fixed order, calls transact, and reads back the exception marker and any
 * result. Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * abstract method a Stub subclass implements, then writes the exception marker and result. Both
 * sides must agree on the codes, the order of fields and DESCRIPTOR, or a call reads the wrong
 * data.
 */
package com.hihonor.hwddmp.cloudlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every call can throw RemoteException, because it may cross a process boundary through Proxy.
 */
public interface ICloudLinkService extends IInterface {


    /**
     * Server-side base class: a subclass implements the interface methods, and incoming Binder
     * transactions are unpacked into calls on those methods.
     */
    public static abstract class Stub extends Binder implements ICloudLinkService {

        /**
         * Written by Proxy as the interface token and checked by enforceInterface on each call; it
         * is also the key that queryLocalInterface looks up.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.cloudlink.ICloudLinkService";

        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, so isConnected is offset 0
         * and setTestValue is offset 13; a peer built separately must use the same numbering.
         */
        static final int TRANSACTION_isConnected = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_disconnect = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_publish = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_subscribe = (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_subscribeArray = (IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_unsubscribe = (IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_unsubscribeArray = (IBinder.FIRST_CALL_TRANSACTION + 7);

        static final int TRANSACTION_addCallback = (IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_removeModule = (IBinder.FIRST_CALL_TRANSACTION + 9);

        static final int TRANSACTION_getLocalDevId = (IBinder.FIRST_CALL_TRANSACTION + 10);

        static final int TRANSACTION_setDevSecret = (IBinder.FIRST_CALL_TRANSACTION + 11);

        static final int TRANSACTION_setServerUri = (IBinder.FIRST_CALL_TRANSACTION + 12);

        static final int TRANSACTION_setTestValue = (IBinder.FIRST_CALL_TRANSACTION + 13);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets asInterface find it locally in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.hihonor.hwddmp.cloudlink.ICloudLinkService interface,
         * generating a proxy if needed.
         */
        public static ICloudLinkService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder lives in this process and was attached under
            // DESCRIPTOR.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (((iin != null) && (iin instanceof ICloudLinkService))) {
                // Same process: the object is returned directly, so calls skip parceling.
                return ((ICloudLinkService) iin);
            }
            // Remote binder: calls are marshalled through a Proxy.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Standard descriptor query, answered with DESCRIPTOR and no token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isConnected: {
                    // Reads the token written by writeInterfaceToken; Android throws
                    // SecurityException if it doesn't match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSuccess = this.isConnected();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; Proxy maps any nonzero
                    // value back to true.
                    reply.writeInt((isSuccess ? 1 : 0));
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order must match Proxy.connect's write order: product key, second
                    // string, secret, then the callback binder.
                    String productKey = data.readString();
                    String deviceName = data.readString();
                    String secret = data.readString();
                    // Turns the received binder into an ActionCallback the implementation can call
                    // back across processes.
                    ActionCallback callback = ActionCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.connect(productKey, deviceName, secret, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    String moduleName = data.readString();
                    ActionCallback callback = ActionCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.disconnect(moduleName, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_publish: {
                    data.enforceInterface(DESCRIPTOR);
                    String topic = data.readString();
                    // Pairs with writeByteArray on the Proxy side, which carries the length before
                    // the bytes.
                    byte[] msg = data.createByteArray();
                    int qos = data.readInt();
                    ActionCallback callback = ActionCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.publish(topic, msg, qos, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_subscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    String moduleName = data.readString();
                    String topic = data.readString();
                    int qos = data.readInt();
                    ActionCallback callback = ActionCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.subscribe(moduleName, topic, qos, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_subscribeArray: {
                    data.enforceInterface(DESCRIPTOR);
                    String moduleName = data.readString();
                    // Topics and QoS values arrive as two separately marshalled arrays, and
                    // nothing here checks that their lengths match.
                    String[] topics = data.createStringArray();
                    int[] qos = data.createIntArray();
                    ActionCallback callback = ActionCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.subscribeArray(moduleName, topics, qos, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unsubscribe: {
                    data.enforceInterface(DESCRIPTOR);
                    String moduleName = data.readString();
                    String topic = data.readString();
                    ActionCallback callback = ActionCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.unsubscribe(moduleName, topic, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unsubscribeArray: {
                    data.enforceInterface(DESCRIPTOR);
                    String moduleName = data.readString();
                    String[] topics = data.createStringArray();
                    ActionCallback callback = ActionCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.unsubscribeArray(moduleName, topics, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String moduleName = data.readString();
                    // Same unwrapping as ActionCallback, but for the module's CloudLinkCallback.
                    CloudLinkCallback callback = CloudLinkCallback.Stub.asInterface(
                            data.readStrongBinder());
                    this.addCallback(moduleName, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeModule: {
                    data.enforceInterface(DESCRIPTOR);
                    String moduleName = data.readString();
                    this.removeModule(moduleName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLocalDevId: {
                    data.enforceInterface(DESCRIPTOR);
                    // The exception marker must be written before the result, because Proxy calls
                    // readException before readString.
                    String localDevId = this.getLocalDevId();
                    reply.writeNoException();
                    reply.writeString(localDevId);
                    return true;
                }
                case TRANSACTION_setDevSecret: {
                    data.enforceInterface(DESCRIPTOR);
                    String devSecret = data.readString();
                    this.setDevSecret(devSecret);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setServerUri: {
                    data.enforceInterface(DESCRIPTOR);
                    String serverUri = data.readString();
                    boolean success = this.setServerUri(serverUri);
                    reply.writeNoException();
                    reply.writeInt((success ? 1 : 0));
                    return true;
                }
                // Unlike the other cases this one has no braces, so value and success are scoped
                // to the whole switch.
                case TRANSACTION_setTestValue:
                    data.enforceInterface(DESCRIPTOR);
                    int value = data.readInt();
                    boolean success = setTestValue(value);
                    reply.writeNoException();
                    reply.writeInt((success ? 1 : 0));
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, which returns false for codes it
                    // doesn't handle.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side marshaller: each method packs its arguments into a Parcel, sends them to
         * mRemote and unpacks the reply.
         */
        public static class Proxy implements ICloudLinkService {

            /**
             * Remote binder that every call is sent to; asBinder returns it.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                // Both parcels come from Android's pool and are recycled in finally, so they go
                // back to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call that waits for the Stub's reply.
                    mRemote.transact(TRANSACTION_isConnected, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote; on success it consumes the
                    // writeNoException marker so the result can be read next.
                    _reply.readException();
                    // Any nonzero int means true, matching the 1/0 encoding written by onTransact.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void connect(String productKey, String iotId, String secret,
                    ActionCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(productKey);
                    _data.writeString(iotId);
                    _data.writeString(secret);
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnect(String moduleName, ActionCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(TRANSACTION_disconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void publish(String topic, byte[] message, int qos, ActionCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(topic);
                    // A null array is also carried, and createByteArray on the Stub side turns it
                    // back into null.
                    _data.writeByteArray(message);
                    _data.writeInt(qos);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(TRANSACTION_publish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void subscribe(String moduleName, String topic, int qos, ActionCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(topic);
                    _data.writeInt(qos);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(TRANSACTION_subscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void subscribeArray(String moduleName, String[] topics, int[] qos,
                    ActionCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeStringArray(topics);
                    // Sent after the topics array, matching createIntArray after createStringArray
                    // in onTransact.
                    _data.writeIntArray(qos);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(TRANSACTION_subscribeArray, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unsubscribe(String moduleName, String topic, ActionCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(topic);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(TRANSACTION_unsubscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unsubscribeArray(String moduleName, String[] topics,
                    ActionCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeStringArray(topics);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(TRANSACTION_unsubscribeArray, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addCallback(String appModuleName, CloudLinkCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appModuleName);
                    _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    mRemote.transact(TRANSACTION_addCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeModule(String appModuleName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appModuleName);
                    // Carries only the module name, with no callback binder, matching the
                    // removeModule case in onTransact.
                    mRemote.transact(TRANSACTION_removeModule, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLocalDevId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getLocalDevId, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, matching the Stub's
                    // writeNoException-then-writeString order.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setDevSecret(String secret) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The value is written to the parcel as a plain string.
                    _data.writeString(secret);
                    mRemote.transact(TRANSACTION_setDevSecret, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setServerUri(String serverUri) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean success;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serverUri);
                    mRemote.transact(TRANSACTION_setServerUri, _data, _reply, 0);
                    _reply.readException();
                    // Same 1/0 encoding as isConnected.
                    success = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return success;
            }

            @Override
            public boolean setTestValue(int test) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean success;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(test);
                    mRemote.transact(TRANSACTION_setTestValue, _data, _reply, 0);
                    _reply.readException();
                    // The reply is decoded the same way as setServerUri, as one int after the
                    // exception marker.
                    success = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return success;
            }

        }
    }

    /**
     * The operations below are implemented by a Stub subclass on the service side and forwarded by
     * Proxy on the client side.
     */
    boolean isConnected() throws RemoteException;

    /**
     * Proxy names the second string iotId and the Stub reads it as deviceName; only its position
     * in the parcel matters.
     */
    void connect(String productKey, String deviceName, String deviceSecret, ActionCallback callback)
            throws RemoteException;

    void disconnect(String moduleName, ActionCallback callback) throws RemoteException;

    /**
     * Unlike the other topic operations, publish carries no module name.
     */
    void publish(String topic, byte[] msg, int qos, ActionCallback callback) throws RemoteException;

    void subscribe(String moduleName, String topic, int qos, ActionCallback callback)
            throws RemoteException;

    /**
     * Each topic travels in one array and its QoS in another, so a topic and its QoS are linked
     * only by their position.
     */
    void subscribeArray(String moduleName, String[] topics, int[] qos, ActionCallback callback)
            throws RemoteException;

    void unsubscribe(String moduleName, String topic, ActionCallback callback)
            throws RemoteException;

    void unsubscribeArray(String moduleName, String[] topics, ActionCallback callback)
            throws RemoteException;

    /**
     * Registers a CloudLinkCallback binder under the given module name.
     */
    void addCallback(String appModuleName, CloudLinkCallback callback) throws RemoteException;

    void removeModule(String appModuleName) throws RemoteException;

    String getLocalDevId() throws RemoteException;

    void setDevSecret(String secret) throws RemoteException;

    boolean setServerUri(String serverUri) throws RemoteException;

    /**
     * The int goes out and the boolean comes back with the same 1/0 encoding as setServerUri.
     */
    boolean setTestValue(int test) throws RemoteException;

}
