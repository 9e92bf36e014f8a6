/*
 * Defines a Binder callback for connection events together with its cross-process plumbing. A
 * holder of an IBinder calls Stub.asInterface to get either the local implementation or a Proxy.
 * Each Proxy method writes its arguments into a Parcel under a fixed transaction code and sends it
 * one-way. On the receiving side, Stub.onTransact reads them back in the same order and calls the
 * matching abstract method. The Proxy write order and the Stub read order must stay in step, and
 * codes 1 to 5 must match on both sides.
 */
package com.hihonor.hwddmp.service;

import android.net.Network;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hwddmp.deviceinfo.ConnectResult;
import com.hihonor.hwddmp.discover.ConnectInfo;

import java.util.List;

public interface IConnectCallback extends IInterface {
    void onConnected(int i, ConnectInfo connectInfo) throws RemoteException;

    void onConnectFailed(int i, String str) throws RemoteException;

    void onConnectResults(int i, List<ConnectResult> list) throws RemoteException;

    void onDisconnected(int i, String str) throws RemoteException;

    void onNetworkBinded(Network network) throws RemoteException;

    /**
     * Subclassed by the receiving side, which implements the five callbacks. The constructor
     * registers this object under DESCRIPTOR so queryLocalInterface can find it within the same
     * process.
     */
    public static abstract class Stub extends Binder implements IConnectCallback {
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.service.IConnectCallback";
        /**
         * Transaction codes shared by Proxy (sender) and onTransact (receiver). Renumbering only
         * one side routes calls to the wrong method.
         */
        static final int TRANSACTION_onConnectFailed = 2;
        static final int TRANSACTION_onConnectResults = 3;
        static final int TRANSACTION_onConnected = 1;
        static final int TRANSACTION_onDisconnected = 4;
        static final int TRANSACTION_onNetworkBinded = 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the object lives in this process, it is returned
         * directly with no marshalling; otherwise a Proxy forwards calls over Binder.
         */
        public static IConnectCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn == null || !(iIn instanceof IConnectCallback)) {
                return new Proxy(obj);
            }
            return (IConnectCallback) iIn;
        }

        @Override // android.os.Binder, android.os.IBinder
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ConnectInfo _arg1;
            Network _arg02;
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                // A leading int flags whether a Parcelable follows. 0 means null; any nonzero
                // value means a ConnectInfo is read from the following bytes.
                if (data.readInt() != 0) {
                    _arg1 = ConnectInfo.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                onConnected(_arg0, _arg1);
                return true;
            } else if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                onConnectFailed(data.readInt(), data.readString());
                return true;
            } else if (code == 3) {
                data.enforceInterface(DESCRIPTOR);
                // Reads the list written by writeTypedList, rebuilding each element with
                // ConnectResult.CREATOR.
                onConnectResults(data.readInt(), data.createTypedArrayList(ConnectResult.CREATOR));
                return true;
            } else if (code == 4) {
                data.enforceInterface(DESCRIPTOR);
                onDisconnected(data.readInt(), data.readString());
                return true;
            } else if (code == 5) {
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() != 0) {
                    _arg02 = Network.CREATOR.createFromParcel(data);
                } else {
                    _arg02 = null;
                }
                onNetworkBinded(_arg02);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Sender-side implementation that wraps a remote binder. Each call obtains a Parcel,
         * writes the token and arguments, and recycles the Parcel in finally even if transact
         * throws.
         */
        public static class Proxy implements IConnectCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IBinder
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.hihonor.hwddmp.service.IConnectCallback
            public void onConnected(int connectType, ConnectInfo connectInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(connectType);
                    // Writes the presence marker that onTransact reads: 1 followed by the object,
                    // or just 0 for null.
                    if (connectInfo != null) {
                        _data.writeInt(1);
                        connectInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and no
                    // reply Parcel is needed.
                    this.mRemote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.hihonor.hwddmp.service.IConnectCallback
            public void onConnectFailed(int connectType, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(connectType);
                    _data.writeString(message);
                    this.mRemote.transact(2, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.hihonor.hwddmp.service.IConnectCallback
            public void onConnectResults(int connectType, List<ConnectResult> connectResults) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(connectType);
                    // Writes the list so that createTypedArrayList on the Stub side can rebuild it
                    // with ConnectResult.CREATOR.
                    _data.writeTypedList(connectResults);
                    this.mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.hihonor.hwddmp.service.IConnectCallback
            public void onDisconnected(int connectType, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(connectType);
                    _data.writeString(message);
                    this.mRemote.transact(4, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // com.hihonor.hwddmp.service.IConnectCallback
            public void onNetworkBinded(Network network) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Uses the same null-marker scheme as onConnected, so the code 5 branch of
                    // onTransact can read a nullable Network.
                    if (network != null) {
                        _data.writeInt(1);
                        network.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.mRemote.transact(5, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
