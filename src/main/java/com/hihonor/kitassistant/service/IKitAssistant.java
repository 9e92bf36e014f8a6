/*
 * Binder interface for four calls, each taking an int id and a string: a boolean permission test,
 * a check returning a ResultCode, a one-way check answered through an IKitAssistantCallback, and
 * an app-info lookup returning an AppInfoEntity. Stub is the service side: onTransact decodes each
 * incoming transaction and calls the abstract methods. Stub.Proxy is the client side: it writes
 * the same arguments into a Parcel, sends them with transact and decodes the reply. Both sides
 * must agree on the descriptor, the transaction codes and the field order.
 */
package com.hihonor.kitassistant.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.kitassistant.service.result.AppInfoEntity;
import com.hihonor.kitassistant.service.result.ResultCode;

public interface IKitAssistant extends IInterface {
    public boolean hasPermission(int vid, String permission) throws RemoteException;

    public ResultCode checkPermission(int vid, String permission) throws RemoteException;

    /**
     * Sent one-way: the proxy returns without waiting, and any answer comes through the callback.
     */
    public void checkPermissionAsync(int vid, String permission, IKitAssistantCallback callback)
            throws RemoteException;

    public AppInfoEntity getAppInfoWithScope(int vid, String packageName)
            throws RemoteException;

    public static abstract class Stub extends Binder implements IKitAssistant {
        /**
         * Interface token written first in every request and checked by enforceInterface on the
         * service side.
         */
        private static final String DESCRIPTOR = "com.hihonor.kitassistant.service.IKitAssistant";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus offsets 0 to 3; client and service must use the
         * same offsets or calls reach the wrong method.
         */
        public static final int TRANSACTION_hasPermission = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_checkPermission = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int TRANSACTION_checkPermissionAsync = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public static final int TRANSACTION_getAppInfoWithScope = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface returns it and
            // asInterface can skip marshaling in-process.
            this.attachInterface(this, DESCRIPTOR);
        }


        /**
         * A null binder stays null, a local binder implementing this interface is returned
         * directly, and any other binder is wrapped in a Proxy.
         */
        public static IKitAssistant asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IKitAssistant) {
                return (IKitAssistant) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Runs in the service process for each incoming call; every case reads its arguments
            // in the order the Proxy wrote them.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the platform's descriptor query with the interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_hasPermission: {
                    // Throws SecurityException if the request's token is not DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _result = hasPermission(_arg0, _arg1);
                    // The proxy calls readException before reading the value, so this header must
                    // precede the result.
                    reply.writeNoException();
                    // Booleans travel as an int: 1 for true, 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_checkPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    ResultCode _result = this.checkPermission(_arg0, _arg1);
                    reply.writeNoException();
                    // A presence flag precedes the object: 1 followed by its fields, or just 0 for
                    // null.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_checkPermissionAsync: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    IKitAssistantCallback _arg2;
                    // The callback arrives as a binder and is wrapped so the service can call back
                    // into the client.
                    _arg2 = IKitAssistantCallback.Stub.asInterface(data.readStrongBinder());
                    // No reply is written, because the one-way client waits for none.
                    this.checkPermissionAsync(_arg0, _arg1, _arg2);
                    return true;
                }
                case TRANSACTION_getAppInfoWithScope: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    AppInfoEntity _result = this.getAppInfoWithScope(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result!=null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Unknown codes fall to Binder's default handling, which reports them as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: each method marshals its arguments, calls transact and unmarshals the
         * reply.
         */
        public static class Proxy implements IKitAssistant {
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
            public boolean hasPermission(int vid, String permission) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, so early returns still
                // release them.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(vid);
                    _data.writeString(permission);
                    // Flags 0 makes this a blocking two-way call; a false status means the remote
                    // did not handle the code.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_hasPermission, _data, _reply, 0);
                    // Only then, and only if a default implementation was set, is the local
                    // fallback used instead of the reply.
                    if (!_status && IKitAssistant.Stub.getDefaultImpl() != null) {
                        return IKitAssistant.Stub.getDefaultImpl().hasPermission(vid, permission);
                    }
                    // Rethrows an exception the service wrote into the reply, before the result is
                    // read.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public ResultCode checkPermission(int vid, String permission) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ResultCode _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(vid);
                    _data.writeString(permission);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_checkPermission, _data, _reply, 0);
                    if (!_status && IKitAssistant.Stub.getDefaultImpl() != null) {
                        return IKitAssistant.Stub.getDefaultImpl().checkPermission(vid, permission);
                    }
                    _reply.readException();
                    // Flag 0 means the service returned null; otherwise ResultCode.CREATOR
                    // rebuilds the object from the following bytes.
                    if (0 != _reply.readInt()) {
                        _result = ResultCode.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void checkPermissionAsync(int vid, String permission, IKitAssistantCallback callback)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(vid);
                    _data.writeString(permission);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // With FLAG_ONEWAY and no reply parcel, transact returns once the data is
                    // sent.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_checkPermissionAsync, _data, null, IBinder.FLAG_ONEWAY);
                    if (_status || IKitAssistant.Stub.getDefaultImpl() == null) {
                        return;
                    }
                    IKitAssistant.Stub.getDefaultImpl().checkPermissionAsync(vid, permission, callback);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public AppInfoEntity getAppInfoWithScope(int vid, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                AppInfoEntity _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(vid);
                    _data.writeString(packageName);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAppInfoWithScope, _data, _reply, 0);
                    if (!_status && IKitAssistant.Stub.getDefaultImpl() != null) {
                        return IKitAssistant.Stub.getDefaultImpl().getAppInfoWithScope(vid, packageName);
                    }
                    _reply.readException();
                    // Same presence-flag decoding as checkPermission, using AppInfoEntity.CREATOR.
                    if (0 != _reply.readInt()) {
                        _result = AppInfoEntity.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Process-wide fallback shared by every Proxy.
             */
            public static IKitAssistant sDefaultImpl;
        }

        /**
         * A second call after a non-null one throws; a null argument leaves the fallback unset and
         * returns false.
         */
        public static boolean setDefaultImpl(IKitAssistant impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IKitAssistant getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Each query returns false or null, the async call does nothing and asBinder returns null.
     */
    class Default implements IKitAssistant {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean hasPermission(int vid, String permission) {
            return false;
        }

        @Override
        public ResultCode checkPermission(int vid, String permission) {
            return null;
        }

        @Override
        public void checkPermissionAsync(int vid, String permission, IKitAssistantCallback callback) {
        }

        @Override
        public AppInfoEntity getAppInfoWithScope(int vid, String packageName) {
            return null;
        }
    }
}
