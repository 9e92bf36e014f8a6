/*
 * Binder IPC contract for a printer service that addresses devices by string id and jobs by int
 * id. A caller wraps the service IBinder with Stub.asInterface. The Proxy it gets back marshals
 * each call into a Parcel and sends it with a fixed transaction code. On the service side, a Stub
 * subclass unpacks that Parcel in onTransact, runs its implementation and writes the int or
 * PrinterDeviceInfo result back. Callbacks travel as binder objects so the service can call into
 * the client. For each code, the Proxy write order and the Stub read order must stay identical, or
 * fields are read from the wrong place.
 */
package com.hihonor.hwddmp.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.hwddmp.printer.callback.CustomJobCallback;
import com.hihonor.hwddmp.printer.callback.CustomStatusChangedCallback;
import com.hihonor.hwddmp.printer.callback.DeviceInfoCallback;
import com.hihonor.hwddmp.printer.callback.DeviceStatusChangedCallback;
import com.hihonor.hwddmp.printer.callback.PrintStatusChangedCallback;
import com.hihonor.hwddmp.printer.callback.ScanStatusChangedCallback;
import com.hihonor.hwddmp.printer.data.PrinterDeviceInfo;
import com.hihonor.hwddmp.printer.job.CustomJob;
import com.hihonor.hwddmp.printer.job.PrintJob;
import com.hihonor.hwddmp.printer.job.ScanJob;

/**
 * Proxy calls throw RemoteException when the binder transaction fails; each int result is whatever
 * the service implementation returned.
 */
public interface IPrinterService extends IInterface {
    int getStatus(String deviceId, DeviceStatusChangedCallback cb) throws RemoteException;

    int startScanDocument(String deviceId, ScanJob job, ScanStatusChangedCallback cb)
            throws RemoteException;

    int terminateScanDocument(int jobId) throws RemoteException;

    int startPrintDocument(String deviceId, PrintJob job, PrintStatusChangedCallback cb)
            throws RemoteException;

    int terminatePrintDocument(int jobId) throws RemoteException;

    int getCustomJobs(String deviceId, CustomJobCallback cb) throws RemoteException;

    int startCustomJob(String deviceId, CustomJob job, CustomStatusChangedCallback cb)
            throws RemoteException;

    int terminateCustomJob(int jobId) throws RemoteException;

    PrinterDeviceInfo getDeviceInfoByNodeId(String deviceNodeId) throws RemoteException;

    int getFoundDeviceInfoByUdId(String udid, DeviceInfoCallback cb) throws RemoteException;

    int disconnectDevice(String deviceNodeId) throws RemoteException;

    /**
     * Base class for the service implementation: a subclass supplies the eleven service methods,
     * and incoming binder calls reach them through onTransact.
     */
    abstract class Stub extends Binder implements IPrinterService {
        /**
         * Interface token that every Proxy call writes first and every handled case checks with
         * enforceInterface. Changing it on one side only makes each call fail the check.
         */
        private static final String DESCRIPTOR = "com.hihonor.hwddmp.printer.IPrinterService";

        /**
         * Transaction codes shared by Proxy and Stub. They start at 1, the value of
         * IBinder.FIRST_CALL_TRANSACTION. Each must stay unique and equal on both sides, because
         * onTransact dispatches on this number alone.
         */
        static final int TRANSACTION_getStatus = 1;
        static final int TRANSACTION_startScanDocument = 2;
        static final int TRANSACTION_terminateScanDocument = 3;
        static final int TRANSACTION_startPrintDocument = 4;
        static final int TRANSACTION_terminatePrintDocument = 5;
        static final int TRANSACTION_getCustomJobs = 6;
        static final int TRANSACTION_startCustomJob = 7;
        static final int TRANSACTION_terminateCustomJob = 8;
        static final int TRANSACTION_getDeviceInfoByNodeId = 9;
        static final int TRANSACTION_getFoundDeviceInfoByUdId = 10;
        static final int TRANSACTION_disconnectDevice = 11;

        /**
         * Registers this object under DESCRIPTOR, so that queryLocalInterface on it returns the
         * object itself and asInterface can skip marshalling for in-process callers.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When the binder is a Stub in this process, it returns
         * that object directly. Otherwise it returns a new Proxy that forwards each call over IPC.
         */
        public static IPrinterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IPrinterService)) {
                return (IPrinterService) iin;
            }
            return new Proxy(obj);
        }

        /**
         * A Stub is its own binder, so handing it to another process exposes this object to
         * incoming calls.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Every handled case follows the same steps: verify the interface token, read the
         * arguments in the exact order the matching Proxy method wrote them, call the
         * implementation, then write a no-exception header followed by the result. Returning true
         * marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            int ret;
            switch (code) {
                // Standard descriptor query from the Binder framework; it is answered with
                // DESCRIPTOR and needs no token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the device id is read before the
                    // callback binder, matching the order Proxy.getStatus wrote them.
                    ret = getStatus(data.readString(),
                            DeviceStatusChangedCallback.Stub.asInterface(data.readStrongBinder()));
                    // The header must come before the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_startScanDocument: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    ScanJob job;
                    // Presence flag. A value of 0 means the Proxy sent a null job, which reaches
                    // startScanDocument as null. Any other value means a ScanJob follows, and it
                    // must be read before the callback binder.
                    if (0 != data.readInt()) {
                        job = ScanJob.CREATOR.createFromParcel(data);
                    } else {
                        job = null;
                    }
                    ret = startScanDocument(deviceId, job,
                            ScanStatusChangedCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_terminateScanDocument: {
                    data.enforceInterface(DESCRIPTOR);
                    // The job id is the only argument; the terminate calls carry no callback.
                    ret = terminateScanDocument(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_startPrintDocument: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    PrintJob job;
                    // Same presence-flag scheme as the scan case, with a PrintJob payload.
                    if (0 != data.readInt()) {
                        job = PrintJob.CREATOR.createFromParcel(data);
                    } else {
                        job = null;
                    }
                    ret = startPrintDocument(deviceId, job,
                            PrintStatusChangedCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_terminatePrintDocument: {
                    data.enforceInterface(DESCRIPTOR);
                    ret = terminatePrintDocument(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_getCustomJobs: {
                    data.enforceInterface(DESCRIPTOR);
                    ret = getCustomJobs(data.readString(),
                            CustomJobCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_startCustomJob: {
                    data.enforceInterface(DESCRIPTOR);
                    String deviceId = data.readString();
                    CustomJob job;
                    // Same presence-flag scheme, with a CustomJob payload.
                    if (0 != data.readInt()) {
                        job = CustomJob.CREATOR.createFromParcel(data);
                    } else {
                        job = null;
                    }
                    ret = startCustomJob(deviceId, job,
                            CustomStatusChangedCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_terminateCustomJob: {
                    data.enforceInterface(DESCRIPTOR);
                    ret = terminateCustomJob(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_getDeviceInfoByNodeId: {
                    data.enforceInterface(DESCRIPTOR);
                    // This is the only case that returns an object. After the header it writes 1
                    // followed by the PrinterDeviceInfo, or a lone 0 for null, which
                    // Proxy.getDeviceInfoByNodeId turns back into null.
                    PrinterDeviceInfo printerDeviceInfo =
                            getDeviceInfoByNodeId(data.readString());
                    reply.writeNoException();
                    if (printerDeviceInfo != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
                        // as a return value rather than an argument.
                        printerDeviceInfo.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getFoundDeviceInfoByUdId: {
                    data.enforceInterface(DESCRIPTOR);
                    ret = getFoundDeviceInfoByUdId(
                            data.readString(),
                            DeviceInfoCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                case TRANSACTION_disconnectDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    ret = disconnectDevice(data.readString());
                    reply.writeNoException();
                    reply.writeInt(ret);
                    return true;
                }
                // Unknown codes go to Binder.onTransact, which handles the framework's own
                // transactions and returns false for the rest.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side, used when the service lives in another process. Each method turns its call
         * into a transaction on the remote binder and waits for the reply.
         */
        public static class Proxy implements IPrinterService {
            /**
             * The remote service binder; every call goes through its transact method.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of IPrinterService; returns the same token the Proxy writes at the start of
             * each request.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int getStatus(String deviceId, DeviceStatusChangedCallback cb)
                    throws RemoteException {
                // As in every Proxy method, both parcels come from the Android pool and are
                // recycled in finally, even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first so that the Stub's enforceInterface check passes.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    // A null callback is still written, as a null binder, so the Stub finds the
                    // field in the expected position.
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Flag 0 makes this a two-way call that waits until the service has written
                    // the reply.
                    mRemote.transact(TRANSACTION_getStatus, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply. Otherwise it
                    // consumes the no-exception header, so readInt then sees the result.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startScanDocument(String deviceId, ScanJob job, ScanStatusChangedCallback cb)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    // For a non-null job it writes 1 and then the job, with flags 0 marking it as
                    // an argument; for a null job it writes just 0. This matches the presence flag
                    // read in onTransact.
                    if (job != null) {
                        data.writeInt(1);
                        job.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_startScanDocument, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int terminateScanDocument(int jobId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(jobId);
                    mRemote.transact(TRANSACTION_terminateScanDocument, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startPrintDocument(String deviceId, PrintJob job,
                    PrintStatusChangedCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    if (job != null) {
                        data.writeInt(1);
                        job.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_startPrintDocument, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int terminatePrintDocument(int jobId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(jobId);
                    mRemote.transact(TRANSACTION_terminatePrintDocument, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCustomJobs(String deviceId, CustomJobCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_getCustomJobs, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int startCustomJob(String deviceId, CustomJob job, CustomStatusChangedCallback cb)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    if (job != null) {
                        data.writeInt(1);
                        job.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_startCustomJob, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int terminateCustomJob(int jobId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(jobId);
                    mRemote.transact(TRANSACTION_terminateCustomJob, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public PrinterDeviceInfo getDeviceInfoByNodeId(String deviceNodeId)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Stays null when the reply carries a 0 presence flag.
                PrinterDeviceInfo printerDeviceInfo = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceNodeId);
                    mRemote.transact(TRANSACTION_getDeviceInfoByNodeId, data, reply, 0);
                    reply.readException();
                    // The object must be read here, before the finally block recycles reply.
                    if (0 != reply.readInt()) {
                        printerDeviceInfo = PrinterDeviceInfo.CREATOR.createFromParcel(reply);
                    }
                    return printerDeviceInfo;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same wire layout as getStatus: the id string, then the callback binder, with an int
             * result.
             */
            @Override
            public int getFoundDeviceInfoByUdId(String udId, DeviceInfoCallback cb)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(udId);
                    data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    mRemote.transact(TRANSACTION_getFoundDeviceInfoByUdId, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the node id; the result is the int the service returned.
             */
            @Override
            public int disconnectDevice(String deviceNodeId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceNodeId);
                    mRemote.transact(TRANSACTION_disconnectDevice, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
