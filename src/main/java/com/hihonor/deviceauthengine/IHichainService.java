/*
 * Defines the cross-process contract for the device auth service and both ends of its Binder
 * transport. A client gets an IHichainService from Stub.asInterface. In the service's own process
 * that is the Stub subclass itself; in any other process it is a Proxy that writes each call's
 * arguments into a Parcel, sends them under a transaction code and reads the reply. On the service
 * side, Stub.onTransact reads the same arguments in the same order, calls the matching abstract
 * method that a subclass implements, and writes the result back. Proxy and onTransact must
 * therefore agree on three things: the DESCRIPTOR token, the code of each method, and the order
 * and encoding of every argument and result.
 */
package com.hihonor.deviceauthengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Binder interface of the device auth (HiChain) service: registration, trust queries and the bind, authenticate and unbind requests.
 */
public interface IHichainService extends IInterface {
    /**
     * Returns an int status from the service. The pin travels as a Parcel string and keyLength as
     * an int, both written after the callback binder.
     */
    int authKeyAgree(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, String pin, int keyLength) throws RemoteException;

    int authenticate(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, int keyLength) throws RemoteException;

    int authenticateDirectional(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, int keyLength) throws RemoteException;

    int bind(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, String pin, int keyLength) throws RemoteException;

    /**
     * Unlike the other requests, the token here is a raw IBinder written as a strong binder. It is
     * not wrapped as a callback interface.
     */
    int cancel(String packageName, String reqId, IBinder token) throws RemoteException;

    int deleteLocalAuthInfo(String packageName, UserInfo userInfo) throws RemoteException;

    /**
     * The boolean crosses the process boundary as an int: 1 for true, 0 for false.
     */
    boolean isRegistered(String packageName, UserInfo userInfo) throws RemoteException;

    boolean isTrustPeer(String packageName, UserInfo userInfo) throws RemoteException;

    /**
     * The result is marshalled as a string list. A null list on the service side arrives as null
     * at the client, not as an empty list.
     */
    List<String> listRegisteredApps(String packageName) throws RemoteException;

    List<String> listTrustPeers(String packageName, String groupType) throws RemoteException;

    /**
     * Returns nothing, yet the call is still synchronous. The proxy waits for the reply so that an
     * exception thrown by the service can reach the caller.
     */
    void processReceivedData(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, byte[] receivedData) throws RemoteException;

    int register(String packageName, UserInfo userInfo) throws RemoteException;

    int unBind(String packageName, SessionInfo sessionInfo, ICallbackMethods callback) throws RemoteException;

    int unregister(String packageName, UserInfo userInfo) throws RemoteException;

    /**
     * Service-side base class. It decodes incoming transactions and dispatches them to the
     * abstract interface methods, which a concrete service subclass must implement.
     */
    abstract class Stub extends Binder implements IHichainService {
        /**
         * Used as the interface token in every request and as the key for the local-interface
         * lookup. If one side changes this value, every call fails the interface check on the
         * other side.
         */
        private static final String DESCRIPTOR = "com.hihonor.deviceauthengine.IHichainService";

        /**
         * FIRST_CALL_TRANSACTION is 1, so the codes run from 1 for authKeyAgree to 14 for
         * unregister (1 + 13). Proxy and Stub must use the same numbers. Inserting a method in the
         * middle shifts every later code.
         */
        static final int TRANSACTION_authKeyAgree = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_authenticate = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_authenticateDirectional = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_bind = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_deleteLocalAuthInfo = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_isRegistered = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isTrustPeer = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_listRegisteredApps = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_listTrustPeers = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_processReceivedData = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_unBind = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 13;

        public Stub() {
            // Registers this object as the local implementation for DESCRIPTOR. This is what lets
            // queryLocalInterface in asInterface find it when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a binder received from the system into the interface. Null yields null, a
         * binder from the same process yields the Stub itself, and any other binder is wrapped in
         * a new Proxy.
         */
        public static IHichainService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the object attached with attachInterface only when the binder lives in this
            // process. Such calls then skip Parcel marshalling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IHichainService) {
                return (IHichainService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // On the service side the Stub is its own binder. The Proxy instead returns the remote
            // binder it wraps.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case must read fields in exactly the order the matching Proxy method wrote
            // them. A mismatch shifts every later read and decodes garbage, not a clean error.
            switch (code) {
                // Answers the framework's descriptor query by writing the interface name. No
                // interface check is done for this code.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_authKeyAgree: {
                    // Checks the token the proxy wrote first with writeInterfaceToken. A call
                    // tagged for another interface is rejected with an exception before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // A leading int flags whether a SessionInfo follows: 0 means null, anything
                    // else means the parcelable's fields come next. This mirrors the 1/0 the proxy
                    // writes.
                    SessionInfo arg1 = data.readInt() != 0 ? SessionInfo.CREATOR.createFromParcel(data) : null;
                    // The callback arrives as a binder and is turned back into an ICallbackMethods
                    // so the service can call the client back.
                    ICallbackMethods arg2 = ICallbackMethods.Stub.asInterface(data.readStrongBinder());
                    String arg3 = data.readString();
                    int arg4 = data.readInt();
                    // For a caller in another process, the implementation runs on a Binder thread
                    // of the service process, not the caller's thread.
                    int result = authKeyAgree(arg0, arg1, arg2, arg3, arg4);
                    // Marks the reply as successful. This header must come before the result,
                    // because the proxy's readException consumes it first.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_authenticate: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    SessionInfo arg1 = data.readInt() != 0 ? SessionInfo.CREATOR.createFromParcel(data) : null;
                    ICallbackMethods arg2 = ICallbackMethods.Stub.asInterface(data.readStrongBinder());
                    // The authenticate variants carry no pin, so keyLength directly follows the
                    // callback binder here and in the next case.
                    int arg3 = data.readInt();
                    int result = authenticate(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_authenticateDirectional: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    SessionInfo arg1 = data.readInt() != 0 ? SessionInfo.CREATOR.createFromParcel(data) : null;
                    ICallbackMethods arg2 = ICallbackMethods.Stub.asInterface(data.readStrongBinder());
                    int arg3 = data.readInt();
                    int result = authenticateDirectional(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_bind: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    SessionInfo arg1 = data.readInt() != 0 ? SessionInfo.CREATOR.createFromParcel(data) : null;
                    ICallbackMethods arg2 = ICallbackMethods.Stub.asInterface(data.readStrongBinder());
                    // Like authKeyAgree, bind reads the pin string before keyLength, matching the
                    // proxy's write order.
                    String arg3 = data.readString();
                    int arg4 = data.readInt();
                    int result = bind(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_cancel: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    // The cancel token is kept as a plain IBinder and passed on unchanged.
                    IBinder arg2 = data.readStrongBinder();
                    int result = cancel(arg0, arg1, arg2);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_deleteLocalAuthInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // UserInfo uses the same 1/0 presence flag as SessionInfo. The calls from here
                    // through isTrustPeer take only the package name and this optional parcelable.
                    UserInfo arg1 = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                    int result = deleteLocalAuthInfo(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isRegistered: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    UserInfo arg1 = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                    boolean result = isRegistered(arg0, arg1);
                    reply.writeNoException();
                    // Encodes the boolean result as 1 or 0; the proxy reads any non-zero value as
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isTrustPeer: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    UserInfo arg1 = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                    boolean result = isTrustPeer(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_listRegisteredApps: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    List<String> result = listRegisteredApps(arg0);
                    reply.writeNoException();
                    // writeStringList writes a length of -1 for a null list. The proxy's
                    // createStringArrayList turns that back into null.
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_listTrustPeers: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // The group type is the second string, read after the package name. The proxy
                    // writes them in the same order.
                    String arg1 = data.readString();
                    List<String> result = listTrustPeers(arg0, arg1);
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return true;
                }
                case TRANSACTION_processReceivedData: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    SessionInfo arg1 = data.readInt() != 0 ? SessionInfo.CREATOR.createFromParcel(data) : null;
                    ICallbackMethods arg2 = ICallbackMethods.Stub.asInterface(data.readStrongBinder());
                    // createByteArray returns null when the proxy wrote a null array. Otherwise it
                    // returns a new array of the written length.
                    byte[] arg3 = data.createByteArray();
                    processReceivedData(arg0, arg1, arg2, arg3);
                    // Only the no-exception header is written, because the method returns void.
                    // The proxy accordingly reads no result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_register: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    UserInfo arg1 = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                    int result = register(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unBind: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    SessionInfo arg1 = data.readInt() != 0 ? SessionInfo.CREATOR.createFromParcel(data) : null;
                    ICallbackMethods arg2 = ICallbackMethods.Stub.asInterface(data.readStrongBinder());
                    // unBind takes no pin or key length, so the callback binder is the last field
                    // read.
                    int result = unBind(arg0, arg1, arg2);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unregister: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    UserInfo arg1 = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                    int result = unregister(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Codes not listed here, including unknown ones, go to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHichainService {
            /**
             * The binder of the remote service. All calls go through it, and asBinder returns it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int authKeyAgree(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, String pin, int keyLength) throws RemoteException {
                // Parcels come from a shared pool and are returned to it in the finally block,
                // whether the call succeeds or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be written first, because the service calls enforceInterface
                    // before reading any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // A null SessionInfo is sent as a single 0. A present one is sent as 1
                    // followed by its own fields.
                    if (sessionInfo != null) {
                        data.writeInt(1);
                        sessionInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A null callback is sent as a null binder, so the service side gets no
                    // callback object to call.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(pin);
                    data.writeInt(keyLength);
                    // Flags 0 makes this a two-way call that blocks until the service replies. A
                    // RemoteException is raised if the transaction cannot be delivered, for
                    // example when the service process has died.
                    mRemote.transact(Stub.TRANSACTION_authKeyAgree, data, reply, 0);
                    // Rethrows an exception the service side recorded in the reply. Otherwise it
                    // consumes the success header, so it must run before the result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Returns both parcels to the pool. Neither may be used after this, which is
                    // why the result is read before the finally block runs.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int authenticate(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, int keyLength) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (sessionInfo != null) {
                        data.writeInt(1);
                        sessionInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // No pin is written for authenticate, so keyLength directly follows the
                    // callback binder, as the Stub expects.
                    data.writeInt(keyLength);
                    mRemote.transact(Stub.TRANSACTION_authenticate, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int authenticateDirectional(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, int keyLength) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (sessionInfo != null) {
                        data.writeInt(1);
                        sessionInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeInt(keyLength);
                    mRemote.transact(Stub.TRANSACTION_authenticateDirectional, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int bind(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, String pin, int keyLength) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (sessionInfo != null) {
                        data.writeInt(1);
                        sessionInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // The pin goes before keyLength, in the same position as in authKeyAgree.
                    data.writeString(pin);
                    data.writeInt(keyLength);
                    mRemote.transact(Stub.TRANSACTION_bind, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int cancel(String packageName, String reqId, IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(reqId);
                    // The token is written as-is, with no null check. The service reads it back
                    // with readStrongBinder.
                    data.writeStrongBinder(token);
                    mRemote.transact(Stub.TRANSACTION_cancel, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int deleteLocalAuthInfo(String packageName, UserInfo userInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (userInfo != null) {
                        data.writeInt(1);
                        // Writes the UserInfo fields right after the presence flag. The Stub
                        // rebuilds them with UserInfo.CREATOR.
                        userInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_deleteLocalAuthInfo, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRegistered(String packageName, UserInfo userInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (userInfo != null) {
                        data.writeInt(1);
                        userInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_isRegistered, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true, matching the 1/0 the Stub writes.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTrustPeer(String packageName, UserInfo userInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (userInfo != null) {
                        data.writeInt(1);
                        userInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_isTrustPeer, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> listRegisteredApps(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_listRegisteredApps, data, reply, 0);
                    reply.readException();
                    // Rebuilds the list from the reply. The result is null if the service returned
                    // null.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> listTrustPeers(String packageName, String groupType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // The order must match the Stub, which reads the package name and then the
                    // group type.
                    data.writeString(groupType);
                    mRemote.transact(Stub.TRANSACTION_listTrustPeers, data, reply, 0);
                    reply.readException();
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void processReceivedData(String packageName, SessionInfo sessionInfo, ICallbackMethods callback, byte[] receivedData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (sessionInfo != null) {
                        data.writeInt(1);
                        sessionInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // A null array is written as length -1, and the Stub's createByteArray reads
                    // that back as null.
                    data.writeByteArray(receivedData);
                    mRemote.transact(Stub.TRANSACTION_processReceivedData, data, reply, 0);
                    // Nothing is read after the exception header, since the Stub writes no result
                    // for this void call.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int register(String packageName, UserInfo userInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (userInfo != null) {
                        data.writeInt(1);
                        userInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_register, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unBind(String packageName, SessionInfo sessionInfo, ICallbackMethods callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (sessionInfo != null) {
                        data.writeInt(1);
                        sessionInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The callback binder is the last field written for unBind. It is followed by
                    // no pin or key length.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unBind, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unregister(String packageName, UserInfo userInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (userInfo != null) {
                        data.writeInt(1);
                        userInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_unregister, data, reply, 0);
                    reply.readException();
                    // Returns the service's int status unchanged. This proxy does not interpret
                    // the value.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
