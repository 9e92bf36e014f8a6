/*
 * Defines the calls a client makes on the print service and the Binder plumbing that carries them.
 * A caller gets an IHnPrintService from Stub.asInterface: in the same process that is the service
 * object itself, otherwise a Proxy that writes each call's arguments into a parcel and sends it
 * under a numbered transaction code. On the service side, Stub.onTransact checks the interface
 * token, reads the arguments back in the same order, calls the matching abstract method and writes
 * an empty success reply. Every method returns void, so results come back through the binders
 * passed to setClient, getPrinterInfoByNodeId and configPrinterDevice.
 */
package com.hihonor.print.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.print.HnPrintJobId;
import com.hihonor.print.HnPrintJobInfo;
import com.hihonor.print.HnScanJobId;
import com.hihonor.print.HnScanJobInfo;
import com.hihonor.print.PrinterId;
import java.util.List;

/**
 * Binder interface of the print service: discovery, printer monitoring, print and scan jobs, printer network setup
 */
public interface IHnPrintService extends IInterface {
    /**
     * Proxy writes this as the interface token of every call and onTransact checks it with
     * enforceInterface; both sides must use the same string, or every call fails the check.
     */
    String DESCRIPTOR = "com.hihonor.print.service.IHnPrintService";

    /**
     * Every method is declared to throw RemoteException, which a Proxy passes up when the
     * transaction to the service fails.
     */
    void startDiscovery() throws RemoteException;

    void stopDiscovery() throws RemoteException;

    /**
     * Through a Proxy the list is sent with writeTypedList and rebuilt with createTypedArrayList,
     * so the service gets a new list; a null list arrives as null.
     */
    void addMonitoringPrinters(List<PrinterId> printers) throws RemoteException;

    void deleteMonitoringPrinters(List<PrinterId> printers) throws RemoteException;

    void startPrinterMonitor() throws RemoteException;

    void stopPrinterMonitor() throws RemoteException;

    void startPrintJob(HnPrintJobInfo printJobInfo) throws RemoteException;

    void restartPrintJob(HnPrintJobId jobId) throws RemoteException;

    void cancelPrintJob(HnPrintJobId jobId) throws RemoteException;

    void startScanJob(HnScanJobInfo job) throws RemoteException;

    void cancelScanJob(HnScanJobId jobId) throws RemoteException;

    /**
     * The client's binder is sent as a strong reference, so the service can call back into the
     * client's process later.
     */
    void setClient(IHnPrintServiceClient srvClient) throws RemoteException;

    void getPrinterInfoByNodeId(String nodeId, IHnPrinterInfoCallback callback) throws RemoteException;

    void configPrinterDevice(PrinterId printerId, String ssid, String pwd, IHnConfigCallback callback) throws RemoteException;

    void cancelPrinterDeviceConfig() throws RemoteException;

    void setProductId(String productId) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IHnPrintService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        /**
         * Every method of Default does nothing and throws nothing, so a caller holding one sees
         * each call succeed with no effect.
         */
        @Override
        public void startDiscovery() throws RemoteException {
        }

        @Override
        public void stopDiscovery() throws RemoteException {
        }

        @Override
        public void addMonitoringPrinters(List<PrinterId> printers) throws RemoteException {
        }

        @Override
        public void deleteMonitoringPrinters(List<PrinterId> printers) throws RemoteException {
        }

        @Override
        public void startPrinterMonitor() throws RemoteException {
        }

        @Override
        public void stopPrinterMonitor() throws RemoteException {
        }

        @Override
        public void startPrintJob(HnPrintJobInfo printJobInfo) throws RemoteException {
        }

        @Override
        public void restartPrintJob(HnPrintJobId jobId) throws RemoteException {
        }

        @Override
        public void cancelPrintJob(HnPrintJobId jobId) throws RemoteException {
        }

        @Override
        public void startScanJob(HnScanJobInfo job) throws RemoteException {
        }

        @Override
        public void cancelScanJob(HnScanJobId jobId) throws RemoteException {
        }

        @Override
        public void setClient(IHnPrintServiceClient srvClient) throws RemoteException {
        }

        @Override
        public void getPrinterInfoByNodeId(String nodeId, IHnPrinterInfoCallback callback) throws RemoteException {
        }

        @Override
        public void configPrinterDevice(PrinterId printerId, String ssid, String pwd, IHnConfigCallback callback) throws RemoteException {
        }

        @Override
        public void cancelPrinterDeviceConfig() throws RemoteException {
        }

        @Override
        public void setProductId(String productId) throws RemoteException {
        }
    }

    /**
     * Base class for the service side: a subclass implements the sixteen interface methods, and
     * Stub turns each incoming transaction into a call on one of them.
     */
    abstract class Stub extends Binder implements IHnPrintService {
        /**
         * Transaction codes shared by onTransact and Proxy, numbered 1 to 16 in declaration order;
         * changing a code on only one side sends calls to the wrong method.
         */
        static final int TRANSACTION_startDiscovery = 1;

        static final int TRANSACTION_stopDiscovery = 2;

        static final int TRANSACTION_addMonitoringPrinters = 3;

        static final int TRANSACTION_deleteMonitoringPrinters = 4;

        static final int TRANSACTION_startPrinterMonitor = 5;

        static final int TRANSACTION_stopPrinterMonitor = 6;

        static final int TRANSACTION_startPrintJob = 7;

        static final int TRANSACTION_restartPrintJob = 8;

        static final int TRANSACTION_cancelPrintJob = 9;

        static final int TRANSACTION_startScanJob = 10;

        static final int TRANSACTION_cancelScanJob = 11;

        static final int TRANSACTION_setClient = 12;

        static final int TRANSACTION_getPrinterInfoByNodeId = 13;

        static final int TRANSACTION_configPrinterDevice = 14;

        static final int TRANSACTION_cancelPrinterDeviceConfig = 15;

        static final int TRANSACTION_setProductId = 16;

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface on its binder returns it
         * and asInterface can skip the Proxy in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns null for a null binder. A binder whose local interface is an IHnPrintService is
         * used directly, so in-process calls run the service method on the caller's thread with no
         * parceling. Any other binder is wrapped in a new Proxy on each call.
         */
        public static IHnPrintService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns the object that attachInterface registered only when the
            // binder lives in this process; for a remote binder it returns null and the Proxy path
            // is taken.
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IHnPrintService) {
                return (IHnPrintService) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the Binder code that asks for the interface name; it is
            // answered with DESCRIPTOR without checking a token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_startDiscovery: {
                    // enforceInterface reads and checks the token the Proxy wrote first; it must
                    // run before any argument is read, because the token sits at the front of the
                    // parcel.
                    data.enforceInterface(DESCRIPTOR);
                    // When called remotely, the method runs on a Binder thread of the service
                    // process, so implementations may be entered by several callers at once.
                    startDiscovery();
                    // Writing no exception tells the Proxy's readException that the call
                    // succeeded; nothing else goes into the reply, since the method is void.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopDiscovery: {
                    data.enforceInterface(DESCRIPTOR);
                    stopDiscovery();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addMonitoringPrinters: {
                    data.enforceInterface(DESCRIPTOR);
                    // A list sent as null by writeTypedList is read back as null, so the service
                    // method can receive null here.
                    List<PrinterId> arg0 = data.createTypedArrayList(PrinterId.CREATOR);
                    addMonitoringPrinters(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteMonitoringPrinters: {
                    data.enforceInterface(DESCRIPTOR);
                    List<PrinterId> arg0 = data.createTypedArrayList(PrinterId.CREATOR);
                    deleteMonitoringPrinters(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPrinterMonitor: {
                    data.enforceInterface(DESCRIPTOR);
                    startPrinterMonitor();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopPrinterMonitor: {
                    data.enforceInterface(DESCRIPTOR);
                    stopPrinterMonitor();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPrintJob: {
                    data.enforceInterface(DESCRIPTOR);
                    // readTypedObject first reads the presence flag that writeTypedObject wrote,
                    // so a null job info arrives as null instead of failing to unparcel.
                    HnPrintJobInfo arg0 = data.readTypedObject(HnPrintJobInfo.CREATOR);
                    startPrintJob(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restartPrintJob: {
                    data.enforceInterface(DESCRIPTOR);
                    HnPrintJobId arg0 = data.readTypedObject(HnPrintJobId.CREATOR);
                    restartPrintJob(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelPrintJob: {
                    data.enforceInterface(DESCRIPTOR);
                    HnPrintJobId arg0 = data.readTypedObject(HnPrintJobId.CREATOR);
                    cancelPrintJob(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startScanJob: {
                    data.enforceInterface(DESCRIPTOR);
                    HnScanJobInfo arg0 = data.readTypedObject(HnScanJobInfo.CREATOR);
                    startScanJob(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelScanJob: {
                    data.enforceInterface(DESCRIPTOR);
                    // The job id read here is a new object; it matches ids the service already
                    // holds only through HnScanJobId.equals, which compares the string.
                    HnScanJobId arg0 = data.readTypedObject(HnScanJobId.CREATOR);
                    cancelScanJob(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setClient: {
                    data.enforceInterface(DESCRIPTOR);
                    // Callbacks travel as binders, not as parcelled copies, so the service can
                    // later call methods on them in the caller's process.
                    IHnPrintServiceClient arg0 = IHnPrintServiceClient.Stub.asInterface(data.readStrongBinder());
                    setClient(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPrinterInfoByNodeId: {
                    data.enforceInterface(DESCRIPTOR);
                    // The node id string is read before the callback binder, matching the order in
                    // which the Proxy writes them.
                    String arg0 = data.readString();
                    IHnPrinterInfoCallback arg1 = IHnPrinterInfoCallback.Stub.asInterface(data.readStrongBinder());
                    getPrinterInfoByNodeId(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_configPrinterDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // The read order must match Proxy.configPrinterDevice: the typed printer id,
                    // the ssid string, the pwd string, then the callback binder.
                    PrinterId arg0 = data.readTypedObject(PrinterId.CREATOR);
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    IHnConfigCallback arg3 = IHnConfigCallback.Stub.asInterface(data.readStrongBinder());
                    configPrinterDevice(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelPrinterDeviceConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    cancelPrinterDeviceConfig();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setProductId: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    setProductId(arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here fall through to Binder's own onTransact, which handles
                    // its built-in codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IHnPrintService {
            /**
             * The service's binder as received by asInterface.
             */
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this proxy, so passing the proxy in another call
                // sends the service's own binder.
                return this.mRemote;
            }

            @Override
            public void startDiscovery() throws RemoteException {
                // Both parcels come from the pool through obtain and go back with recycle in the
                // finally block, so they are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call: transact blocks until the service has run
                    // the method and written its reply.
                    this.mRemote.transact(TRANSACTION_startDiscovery, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopDiscovery() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_stopDiscovery, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addMonitoringPrinters(List<PrinterId> printers) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the size and then each PrinterId, or -1 for a null
                    // list; the service reads it back with createTypedArrayList.
                    _data.writeTypedList(printers);
                    this.mRemote.transact(TRANSACTION_addMonitoringPrinters, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteMonitoringPrinters(List<PrinterId> printers) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(printers);
                    // Uses the same encoding as addMonitoringPrinters; the two calls differ only
                    // in their transaction code.
                    this.mRemote.transact(TRANSACTION_deleteMonitoringPrinters, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startPrinterMonitor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_startPrinterMonitor, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopPrinterMonitor() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_stopPrinterMonitor, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startPrintJob(HnPrintJobInfo printJobInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject writes 1 before the object, or 0 for null; the flags value
                    // 0 is passed on to HnPrintJobInfo's writeToParcel.
                    _data.writeTypedObject(printJobInfo, 0);
                    this.mRemote.transact(TRANSACTION_startPrintJob, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void restartPrintJob(HnPrintJobId jobId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The service gets a new HnPrintJobId, equal to this one because its equals
                    // compares only the string.
                    _data.writeTypedObject(jobId, 0);
                    this.mRemote.transact(TRANSACTION_restartPrintJob, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelPrintJob(HnPrintJobId jobId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(jobId, 0);
                    this.mRemote.transact(TRANSACTION_cancelPrintJob, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startScanJob(HnScanJobInfo job) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The HnScanJobInfo is flattened by its own writeToParcel, so a state set
                    // through setState before this call is sent along.
                    _data.writeTypedObject(job, 0);
                    this.mRemote.transact(TRANSACTION_startScanJob, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelScanJob(HnScanJobId jobId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(jobId, 0);
                    this.mRemote.transact(TRANSACTION_cancelScanJob, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setClient(IHnPrintServiceClient srvClient) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null client is sent as a null binder instead of failing on asBinder.
                    _data.writeStrongBinder(srvClient != null ? srvClient.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_setClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getPrinterInfoByNodeId(String nodeId, IHnPrinterInfoCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nodeId);
                    // The result reaches the caller later through this callback binder; the reply
                    // of this transaction carries only the exception status.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_getPrinterInfoByNodeId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void configPrinterDevice(PrinterId printerId, String ssid, String pwd, IHnConfigCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(printerId, 0);
                    _data.writeString(ssid);
                    _data.writeString(pwd);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_configPrinterDevice, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelPrinterDeviceConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token; for this code the service side reads nothing more.
                    this.mRemote.transact(TRANSACTION_cancelPrinterDeviceConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setProductId(String productId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null productId is written as a null string and read back as null by
                    // readString in onTransact.
                    _data.writeString(productId);
                    this.mRemote.transact(TRANSACTION_setProductId, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
