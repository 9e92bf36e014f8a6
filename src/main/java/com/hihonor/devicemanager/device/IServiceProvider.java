/*
 * Defines the binder contract with a service-providing app: fill default values for a list of
 * services or for one service, and report a property set on a service. Callers get an
 * IServiceProvider from asInterface, which returns the local object in the same process and a
 * Proxy otherwise. Each Proxy method writes the interface token and its arguments, makes a
 * blocking transact with its own code, and reads the result. Stub.onTransact reads the same fields
 * in the same order, calls the implementation, and writes the result after writeNoException, so
 * both sides must keep the three codes and argument orders in step.
 */
package com.hihonor.devicemanager.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.Service;
import java.util.List;

/**
 * Binder interface of an app that provides device services: their default values, and property sets on them
 */
public interface IServiceProvider extends IInterface {
    String DESCRIPTOR = "com.hihonor.devicemanager.device.IServiceProvider";

    /**
     * In the Stub path the argument arrives as a new list rebuilt from the parcel, and the
     * returned list is written back the same way.
     */
    List<Service> getDefaultServices(List<Service> serviceList) throws RemoteException;

    Service getDefaultService(Service service) throws RemoteException;

    /**
     * Returns an int that the Proxy reads straight from the reply; its meaning is left to the
     * implementation.
     */
    int onPropertySet(String udid, String packageName, String svcId, Property property) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IServiceProvider {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public List<Service> getDefaultServices(List<Service> serviceList) throws RemoteException {
            return null;
        }

        @Override
        public Service getDefaultService(Service service) throws RemoteException {
            return null;
        }

        @Override
        public int onPropertySet(String udid, String packageName, String svcId, Property property) throws RemoteException {
            // Returns 0 without doing anything, just as the other Default methods return null.
            return 0;
        }
    }

    abstract class Stub extends Binder implements IServiceProvider {
        /**
         * Codes 1 to 3 pick the method in onTransact; changing one on only one side sends calls to
         * the wrong method or to super.onTransact.
         */
        static final int TRANSACTION_getDefaultServices = 1;

        static final int TRANSACTION_getDefaultService = 2;

        static final int TRANSACTION_onPropertySet = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IServiceProvider asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IServiceProvider) {
                return (IServiceProvider) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before any interface check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getDefaultServices: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList gives null when a null list was written, so
                    // getDefaultServices may receive null.
                    List<Service> arg0 = data.createTypedArrayList(Service.CREATOR);
                    List<Service> result = getDefaultServices(arg0);
                    reply.writeNoException();
                    // The result is written after writeNoException so the proxy reads the
                    // exception header first and then the list.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getDefaultService: {
                    data.enforceInterface(DESCRIPTOR);
                    Service arg0 = data.readTypedObject(Service.CREATOR);
                    Service result = getDefaultService(arg0);
                    reply.writeNoException();
                    // A null result is written as a null marker and read back as null by the
                    // proxy.
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_onPropertySet: {
                    data.enforceInterface(DESCRIPTOR);
                    // The three strings are read in the order udid, packageName, svcId in which
                    // the proxy writes them; reordering on one side alone would swap the values
                    // silently.
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    Property arg3 = data.readTypedObject(Property.CREATOR);
                    int result = onPropertySet(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IServiceProvider {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public List<Service> getDefaultServices(List<Service> serviceList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Service> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null list is written as a marker and arrives as null on the other side.
                    _data.writeTypedList(serviceList);
                    this.mRemote.transact(TRANSACTION_getDefaultServices, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, so a remote exception surfaces instead of a
                    // bad parse.
                    result = _reply.createTypedArrayList(Service.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // result is assigned inside try and returned after the parcels are recycled; a
                // thrown exception skips the return.
                return result;
            }

            @Override
            public Service getDefaultService(Service service) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Service result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(service, 0);
                    this.mRemote.transact(TRANSACTION_getDefaultService, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readTypedObject(Service.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public int onPropertySet(String udid, String packageName, String svcId, Property property) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(udid);
                    _data.writeString(packageName);
                    _data.writeString(svcId);
                    _data.writeTypedObject(property, 0);
                    this.mRemote.transact(TRANSACTION_onPropertySet, _data, _reply, 0);
                    _reply.readException();
                    // The int result is read after the exception header, in the order the Stub
                    // wrote them.
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }
    }
}
