/*
 * Defines the binder interface the device auth service uses to call back into the caller, with
 * every call tagged by a request id. Stub is the receiving side: the caller subclasses it,
 * implements the five methods and passes it as a binder, and onTransact unpacks each incoming call
 * and writes the reply. Proxy is the sending side that asInterface returns for a remote binder;
 * each of its methods packs the arguments, makes a blocking transact and reads the reply. The
 * descriptor, the transaction codes and the argument order must match on both sides.
 */
package com.hihonor.deviceauthengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks the device auth service makes into the caller's process for one request.
 */
public interface ICallbackMethods extends IInterface {
    /**
     * Returns whether the passthrough message was accepted; the result crosses binder as an int, 1
     * or 0.
     */
    boolean onPassthroughDataGenerated(String reqId, byte[] msg) throws RemoteException;

    void onOperationFinished(String reqId, int opCode, int resultCode) throws RemoteException;

    /**
     * May return null, in which case the reply carries only a 0 marker.
     */
    ConfirmParams onReceiveRequest(String reqId, int opCode) throws RemoteException;

    void onSessionKeyReturned(String reqId, byte[] sessionKey) throws RemoteException;

    void onOperationFinishedWithData(String reqId, int opCode, int resultCode, byte[] payload) throws RemoteException;

    abstract class Stub extends Binder implements ICallbackMethods {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so a call meant for another interface fails there.
         */
        private static final String DESCRIPTOR = "com.hihonor.deviceauthengine.ICallbackMethods";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order. Stub and Proxy share
         * these constants, so renumbering one breaks the other.
         */
        static final int TRANSACTION_onPassthroughDataGenerated = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onOperationFinished = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onReceiveRequest = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onSessionKeyReturned = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onOperationFinishedWithData = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface can find it in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallbackMethods asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned and calls are direct; otherwise a
            // Proxy wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICallbackMethods) {
                return (ICallbackMethods) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's query for the interface descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPassthroughDataGenerated: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // createByteArray reads the length-prefixed array that writeByteArray wrote,
                    // and a null array comes back as null.
                    byte[] arg1 = data.createByteArray();
                    boolean result = onPassthroughDataGenerated(arg0, arg1);
                    // writeNoException must come before the result, because Proxy calls
                    // readException before it reads any values.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onOperationFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    int arg2 = data.readInt();
                    onOperationFinished(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReceiveRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    ConfirmParams result = onReceiveRequest(arg0, arg1);
                    reply.writeNoException();
                    // Writes a 1 marker followed by the fields, or a 0 for null; Proxy reads the
                    // marker to decide whether to parse.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onSessionKeyReturned: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    byte[] arg1 = data.createByteArray();
                    onSessionKeyReturned(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOperationFinishedWithData: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    int arg2 = data.readInt();
                    byte[] arg3 = data.createByteArray();
                    onOperationFinishedWithData(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICallbackMethods {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this proxy, since that is the object that
                // crosses processes.
                return mRemote;
            }

            @Override
            public boolean onPassthroughDataGenerated(String reqId, byte[] msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Flags 0 make transact wait for the reply. The finally block returns both parcels
                // to the pool even when transact or readException throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(reqId);
                    data.writeByteArray(msg);
                    mRemote.transact(Stub.TRANSACTION_onPassthroughDataGenerated, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onOperationFinished(String reqId, int opCode, int resultCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(reqId);
                    data.writeInt(opCode);
                    data.writeInt(resultCode);
                    mRemote.transact(Stub.TRANSACTION_onOperationFinished, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ConfirmParams onReceiveRequest(String reqId, int opCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(reqId);
                    data.writeInt(opCode);
                    mRemote.transact(Stub.TRANSACTION_onReceiveRequest, data, reply, 0);
                    reply.readException();
                    // Reads the marker and, if it is 1, the three fields in the order
                    // writeToParcel wrote them.
                    return reply.readInt() != 0 ? ConfirmParams.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onSessionKeyReturned(String reqId, byte[] sessionKey) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(reqId);
                    data.writeByteArray(sessionKey);
                    mRemote.transact(Stub.TRANSACTION_onSessionKeyReturned, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onOperationFinishedWithData(String reqId, int opCode, int resultCode, byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(reqId);
                    data.writeInt(opCode);
                    data.writeInt(resultCode);
                    data.writeByteArray(payload);
                    mRemote.transact(Stub.TRANSACTION_onOperationFinishedWithData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
