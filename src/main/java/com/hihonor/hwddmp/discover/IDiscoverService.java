/*
 * Defines the Binder contract between clients and the discovery service: publish and unpublish,
 * start and stop discovery, and pass a list of CommonDeviceInfo. A client gets an IDiscoverService
 * from asInterface. In the same process that is the service object itself; otherwise it is a
 * Proxy. Each Proxy method writes the interface token and its arguments into a Parcel and sends
 * them under a fixed transaction code. It then reads an exception slot and, where there is one, an
 * int result. Stub.onTransact reads the same fields in the same order and dispatches to the
 * abstract methods. Callbacks travel as binders and arrive on the service side as callback
 * proxies.
 */
package com.hihonor.hwddmp.discover;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the discovery service (action com.hihonor.hwddmp.DiscoverService): publish and
 * unpublish a module's service, start and stop a discovery, set this phone's common device information
 */
public interface IDiscoverService extends IInterface {
    /**
     * Sent as the interface token by each Proxy call and checked by enforceInterface in
     * onTransact. It is also the key that attachInterface registers and asInterface queries, so
     * both processes must use exactly this string.
     */
    String DESCRIPTOR = "com.hihonor.hwddmp.discover.IDiscoverService";

    /**
     * Returns the int that the service implementation produced, carried back in the reply after
     * the exception slot.
     */
    int publishService(String moduleName, PublishInfo publishInfo, IPublishCallback callback) throws RemoteException;

    int unpublishService(String moduleName, int publishId) throws RemoteException;

    int startDiscovery(String moduleName, SubscribeInfo subscribeInfo, IDiscoveryCallback callback) throws RemoteException;

    int stopDiscovery(String moduleName, int subscribeId) throws RemoteException;

    void setCommonDeviceInfo(List<CommonDeviceInfo> infoCommon) throws RemoteException;

    abstract class Stub extends Binder implements IDiscoverService {
        /**
         * Wire ids of the five calls. Proxy and onTransact pair up only through these numbers, so
         * changing one on a single side routes a call to the wrong method.
         */
        static final int TRANSACTION_publishService = 1;

        static final int TRANSACTION_unpublishService = 2;

        static final int TRANSACTION_startDiscovery = 3;

        static final int TRANSACTION_stopDiscovery = 4;

        static final int TRANSACTION_setCommonDeviceInfo = 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // returns it directly to callers in the same process, with no parceling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A null binder gives null. A binder whose local interface implements IDiscoverService is
         * returned as is. Any other binder, such as one from another process, is wrapped in a new
         * Proxy.
         */
        public static IDiscoverService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IDiscoverService) {
                return (IDiscoverService) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's descriptor query is answered with DESCRIPTOR before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_publishService: {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR, so a mismatched peer fails before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // Arguments are read in the order Proxy.publishService wrote them: string,
                    // typed object, binder. readTypedObject returns null when the writer sent a
                    // null object.
                    PublishInfo arg1 = data.readTypedObject(PublishInfo.CREATOR);
                    // A null binder gives a null callback. A remote binder becomes an
                    // IPublishCallback.Proxy that calls back into the client.
                    IPublishCallback arg2 = IPublishCallback.Stub.asInterface(data.readStrongBinder());
                    int result = publishService(arg0, arg1, arg2);
                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_unpublishService: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    int result = unpublishService(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_startDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    SubscribeInfo arg1 = data.readTypedObject(SubscribeInfo.CREATOR);
                    IDiscoveryCallback arg2 = IDiscoveryCallback.Stub.asInterface(data.readStrongBinder());
                    int result = startDiscovery(arg0, arg1, arg2);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_stopDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    int result = stopDiscovery(arg0, arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_setCommonDeviceInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Mirrors writeTypedList in the Proxy; a null list written there reads back as
                    // null here.
                    List<CommonDeviceInfo> arg0 = data.createTypedArrayList(CommonDeviceInfo.CREATOR);
                    setCommonDeviceInfo(arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IDiscoverService {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int publishService(String moduleName, PublishInfo publishInfo, IPublishCallback callback) throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(moduleName);
                    data.writeTypedObject(publishInfo, 0);
                    // Sends callback.asBinder(), or a null binder when callback is null; the Stub
                    // rebuilds a callback interface from it.
                    data.writeStrongInterface(callback);
                    // Flags 0 makes this a two-way call: the thread blocks until the service's
                    // onTransact returns and the reply is filled.
                    this.mRemote.transact(TRANSACTION_publishService, data, reply, 0);
                    // Rethrows any exception the service side wrote to the reply. The int result
                    // is read only when none was written.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unpublishService(String moduleName, int publishId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(moduleName);
                    data.writeInt(publishId);
                    this.mRemote.transact(TRANSACTION_unpublishService, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startDiscovery(String moduleName, SubscribeInfo subscribeInfo, IDiscoveryCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(moduleName);
                    data.writeTypedObject(subscribeInfo, 0);
                    data.writeStrongInterface(callback);
                    this.mRemote.transact(TRANSACTION_startDiscovery, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int stopDiscovery(String moduleName, int subscribeId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(moduleName);
                    data.writeInt(subscribeId);
                    this.mRemote.transact(TRANSACTION_stopDiscovery, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCommonDeviceInfo(List<CommonDeviceInfo> infoCommon) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the list length and then each element, or -1 for a null list.
                    data.writeTypedList(infoCommon);
                    this.mRemote.transact(TRANSACTION_setCommonDeviceInfo, data, reply, 0);
                    // Checked even though the call has no result, so a failure written by the
                    // service still reaches the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
