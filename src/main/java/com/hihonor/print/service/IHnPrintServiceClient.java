/*
 * Carries print-service callbacks between processes over Binder. A caller holding an IBinder gets
 * an implementation from Stub.asInterface: the local Stub itself in the same process, or a Proxy
 * otherwise. Each Proxy method writes the interface token and its arguments into a Parcel, sends
 * them under a numbered transaction and waits for the reply. On the receiving side,
 * Stub.onTransact checks the token, reads the arguments back in the same order, calls the matching
 * abstract method, then writes an empty exception header and any result. The two sides share only
 * DESCRIPTOR and the transaction codes, so they must agree on the argument order for every code.
 */
package com.hihonor.print.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ParcelFileDescriptor;
import com.hihonor.print.HnPrintJobId;
import com.hihonor.print.HnPrintJobInfo;
import com.hihonor.print.HnPrinterInfo;
import com.hihonor.print.HnPrinterStatus;
import com.hihonor.print.HnScanJobId;

/**
 * Binder callback of a print service client: job and printer states, discovered printers, job data
 */
public interface IHnPrintServiceClient extends IInterface {
    /**
     * Interface token written first into each request and checked by enforceInterface. It is also
     * the key under which Stub registers itself, so local lookups and remote calls both depend on
     * this exact string.
     */
    String DESCRIPTOR = "com.hihonor.print.service.IHnPrintServiceClient";

    void onPrintJobStateChanged(HnPrintJobId printJobId, int state, String msg) throws RemoteException;

    void onPrinterStatusUpdate(HnPrinterStatus printerStatus) throws RemoteException;

    void onPrinterFound(HnPrinterInfo printerInfo) throws RemoteException;

    /**
     * The only call with a return value: the result travels back in the reply parcel and may be
     * null, since writeTypedObject and readTypedObject carry a null marker.
     */
    HnPrintJobInfo getPrintJobInfo(HnPrintJobId printJobId) throws RemoteException;

    void writePrintJobData(HnPrintJobId printJobId, ParcelFileDescriptor fd) throws RemoteException;

    void onPrintPageProgressChange(HnPrintJobId printJobId, int totalSteps, int costTime, int pageNum, int totalCopies) throws RemoteException;

    void onScanJobStateChanged(HnScanJobId scanJobId, int state, ParcelFileDescriptor data) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IHnPrintServiceClient {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onPrintJobStateChanged(HnPrintJobId printJobId, int state, String msg) throws RemoteException {
        }

        @Override
        public void onPrinterStatusUpdate(HnPrinterStatus printerStatus) throws RemoteException {
        }

        @Override
        public void onPrinterFound(HnPrinterInfo printerInfo) throws RemoteException {
        }

        @Override
        public HnPrintJobInfo getPrintJobInfo(HnPrintJobId printJobId) throws RemoteException {
            return null;
        }

        @Override
        public void writePrintJobData(HnPrintJobId printJobId, ParcelFileDescriptor fd) throws RemoteException {
        }

        @Override
        public void onPrintPageProgressChange(HnPrintJobId printJobId, int totalSteps, int costTime, int pageNum, int totalCopies) throws RemoteException {
        }

        @Override
        public void onScanJobStateChanged(HnScanJobId scanJobId, int state, ParcelFileDescriptor data) throws RemoteException {
        }
    }

    /**
     * Receiving side: a concrete subclass implements the seven methods, and Binder delivers each
     * incoming call to onTransact, which turns it into a plain method call on this object.
     */
    abstract class Stub extends Binder implements IHnPrintServiceClient {
        /**
         * Codes shared by Stub and Proxy. Each code must map to the same method and argument
         * layout on both ends, or a call lands in the wrong case or reads its arguments
         * misaligned.
         */
        static final int TRANSACTION_onPrintJobStateChanged = 1;

        static final int TRANSACTION_onPrinterStatusUpdate = 2;

        static final int TRANSACTION_onPrinterFound = 3;

        static final int TRANSACTION_getPrintJobInfo = 4;

        static final int TRANSACTION_writePrintJobData = 5;

        static final int TRANSACTION_onPrintPageProgressChange = 6;

        static final int TRANSACTION_onScanJobStateChanged = 7;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly and asInterface can skip the parcel round trip.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder lives in this process
         * and was registered under DESCRIPTOR, or else a Proxy that forwards every call through
         * transact.
         */
        public static IHnPrintServiceClient asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IHnPrintServiceClient) {
                return (IHnPrintServiceClient) localInterface;
            }
            // A binder from another process is wrapped without any check here; a descriptor
            // mismatch only shows up when enforceInterface on the far side rejects the token.
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the system's descriptor query; answering with DESCRIPTOR
            // lets a remote caller learn which interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onPrintJobStateChanged: {
                    // Each case first checks the interface token, which also moves the read
                    // position past the header so the following reads line up with what Proxy
                    // wrote.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow Proxy's write order exactly: job id, then state, then
                    // message.
                    HnPrintJobId arg0 = data.readTypedObject(HnPrintJobId.CREATOR);
                    int arg1 = data.readInt();
                    String arg2 = data.readString();
                    onPrintJobStateChanged(arg0, arg1, arg2);
                    // Writes the empty exception header that Proxy's readException expects before
                    // any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrinterStatusUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    HnPrinterStatus arg0 = data.readTypedObject(HnPrinterStatus.CREATOR);
                    onPrinterStatusUpdate(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrinterFound: {
                    data.enforceInterface(DESCRIPTOR);
                    HnPrinterInfo arg0 = data.readTypedObject(HnPrinterInfo.CREATOR);
                    onPrinterFound(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPrintJobInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    HnPrintJobId arg0 = data.readTypedObject(HnPrintJobId.CREATOR);
                    HnPrintJobInfo result = getPrintJobInfo(arg0);
                    reply.writeNoException();
                    // The result goes after the exception header, matching Proxy, which calls
                    // readException before readTypedObject. A null result is written as a null
                    // marker and read back as null.
                    reply.writeTypedObject(result, 0);
                    return true;
                }
                case TRANSACTION_writePrintJobData: {
                    data.enforceInterface(DESCRIPTOR);
                    HnPrintJobId arg0 = data.readTypedObject(HnPrintJobId.CREATOR);
                    // The descriptor read here is the receiving process's own, opened by Binder
                    // for the same file the sender passed.
                    ParcelFileDescriptor arg1 = data.readTypedObject(ParcelFileDescriptor.CREATOR);
                    writePrintJobData(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrintPageProgressChange: {
                    data.enforceInterface(DESCRIPTOR);
                    HnPrintJobId arg0 = data.readTypedObject(HnPrintJobId.CREATOR);
                    int arg1 = data.readInt();
                    int arg2 = data.readInt();
                    int arg3 = data.readInt();
                    int arg4 = data.readInt();
                    onPrintPageProgressChange(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onScanJobStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    HnScanJobId arg0 = data.readTypedObject(HnScanJobId.CREATOR);
                    int arg1 = data.readInt();
                    ParcelFileDescriptor arg2 = data.readTypedObject(ParcelFileDescriptor.CREATOR);
                    onScanJobStateChanged(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling, which covers the other system
                    // transactions and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Sending side: wraps a remote IBinder and turns each method into a synchronous
         * transaction, keeping no state beyond the binder.
         */
        public static class Proxy implements IHnPrintServiceClient {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onPrintJobStateChanged(HnPrintJobId printJobId, int state, String msg) throws RemoteException {
                // Both parcels come from a shared pool and must be recycled in the finally block,
                // which runs even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(printJobId, 0);
                    _data.writeInt(state);
                    _data.writeString(msg);
                    // Flag 0 makes the call synchronous: the calling thread blocks until the
                    // remote onTransact returns.
                    this.mRemote.transact(TRANSACTION_onPrintJobStateChanged, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply. After a
                    // writeNoException it simply returns, and void methods read nothing further.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrinterStatusUpdate(HnPrinterStatus printerStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(printerStatus, 0);
                    this.mRemote.transact(TRANSACTION_onPrinterStatusUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrinterFound(HnPrinterInfo printerInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(printerInfo, 0);
                    this.mRemote.transact(TRANSACTION_onPrinterFound, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public HnPrintJobInfo getPrintJobInfo(HnPrintJobId printJobId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                HnPrintJobInfo result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(printJobId, 0);
                    this.mRemote.transact(TRANSACTION_getPrintJobInfo, _data, _reply, 0);
                    _reply.readException();
                    // Read while the reply is still live. The finally block then recycles the
                    // parcel for reuse, so the value is kept in a local declared outside the try.
                    result = _reply.readTypedObject(HnPrintJobInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public void writePrintJobData(HnPrintJobId printJobId, ParcelFileDescriptor fd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(printJobId, 0);
                    // Flag 0 does not close fd after writing, so the caller still owns its
                    // descriptor and must close it itself.
                    _data.writeTypedObject(fd, 0);
                    this.mRemote.transact(TRANSACTION_writePrintJobData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrintPageProgressChange(HnPrintJobId printJobId, int totalSteps, int costTime, int pageNum, int totalCopies) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The four ints follow the id in this exact order, and onTransact assigns them
                    // to totalSteps, costTime, pageNum and totalCopies by position alone. Swapping
                    // two writes would silently swap the values.
                    _data.writeTypedObject(printJobId, 0);
                    _data.writeInt(totalSteps);
                    _data.writeInt(costTime);
                    _data.writeInt(pageNum);
                    _data.writeInt(totalCopies);
                    this.mRemote.transact(TRANSACTION_onPrintPageProgressChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onScanJobStateChanged(HnScanJobId scanJobId, int state, ParcelFileDescriptor data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(scanJobId, 0);
                    _data.writeInt(state);
                    _data.writeTypedObject(data, 0);
                    this.mRemote.transact(TRANSACTION_onScanJobStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
