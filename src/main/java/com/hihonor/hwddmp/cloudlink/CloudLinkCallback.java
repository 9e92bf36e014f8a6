/*
 * Defines the Binder callback through which the cloud link reports connection results, lost
 * connections, arrived messages and changes in its service binding. asInterface hands a caller
 * either the local Stub or a Proxy. Each Proxy method packs its arguments after an interface token
 * and makes a blocking transact. Stub.onTransact checks the token, unpacks the same fields in the
 * same order and calls the implementation. The descriptor string and the five transaction codes
 * are the contract that both processes must share.
 */
package com.hihonor.hwddmp.cloudlink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Events of the cloud link a module registered for with addCallback, and of its binding to the cloud link service.
 */
public interface CloudLinkCallback extends IInterface {
    void connectComplete(boolean reconnect) throws RemoteException;

    void connectionLost(String reason, int errCode) throws RemoteException;

    void messageArrived(String topic, byte[] message) throws RemoteException;

    void onServiceConnected() throws RemoteException;

    void onServiceDisconnected() throws RemoteException;

    /**
     * Receiving side: onTransact unpacks a call and runs it on this object.
     */
    abstract class Stub extends Binder implements CloudLinkCallback {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.cloudlink.CloudLinkCallback";

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position, 0 to 4. Adding a method
         * at the end keeps the existing codes, while inserting one shifts every code after it.
         */
        static final int TRANSACTION_connectComplete = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_connectionLost = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_messageArrived = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onServiceConnected = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onServiceDisconnected = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CloudLinkCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the Stub only when the binder lives in this process;
            // calls are then direct Java calls, otherwise they go through a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof CloudLinkCallback) {
                return (CloudLinkCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered before the switch, as that transaction
            // carries no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_connectComplete: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int: the Proxy writes 1 or 0, and any non-zero
                    // value reads as true.
                    boolean reconnect = (data.readInt() != 0);
                    this.connectComplete(reconnect);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_connectionLost: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must mirror the Proxy's writes, reason then errCode; swapping them
                    // would read the wrong fields.
                    String reason = data.readString();
                    int errCode = data.readInt();
                    this.connectionLost(reason, errCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_messageArrived: {
                    data.enforceInterface(DESCRIPTOR);
                    String topic = data.readString();
                    // createByteArray reads the length written by writeByteArray and allocates a
                    // new array; a null array on the sending side arrives as null.
                    byte[] message = data.createByteArray();
                    this.messageArrived(topic, message);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onServiceConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    // Calls without arguments still check the token, so a caller for another
                    // interface is refused with a SecurityException.
                    this.onServiceConnected();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onServiceDisconnected: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onServiceDisconnected();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed go to Binder's handling, which answers system transactions
                    // and returns false for others.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending side for a binder in another process: each method takes two pooled Parcels for
         * one call and frees them in finally.
         */
        private static class Proxy implements CloudLinkCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void connectComplete(boolean reconnect) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(reconnect ? 1 : 0);
                    // Flag 0 waits for the other side to finish; readException rethrows any
                    // exception it reported.
                    remote.transact(TRANSACTION_connectComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectionLost(String reason, int errCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    _data.writeInt(errCode);
                    remote.transact(TRANSACTION_connectionLost, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void messageArrived(String topic, byte[] message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(topic);
                    // Large messages are limited by the Binder transaction buffer, and transact
                    // throws when the Parcel exceeds it.
                    _data.writeByteArray(message);
                    remote.transact(TRANSACTION_messageArrived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onServiceConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token goes out, and the Stub checks it before it calls
                    // onServiceConnected.
                    remote.transact(TRANSACTION_onServiceConnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onServiceDisconnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onServiceDisconnected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns the Parcels to the pool even when transact
                    // throws a RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
