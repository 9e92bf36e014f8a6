/*
 * Delivers one printer-info result across processes over Binder, in the same shape as the print
 * service client interface: Stub.asInterface gives the local Stub when the binder lives in this
 * process and a Proxy otherwise. Proxy.onPrinterInfo writes the interface token and the info into
 * a parcel and waits for the reply. Stub.onTransact checks the token, reads the info back and
 * calls the abstract method.
 */
package com.hihonor.print.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.hihonor.print.HnPrinterInfo;

/**
 * Binder callback with the printer info asked for by node id
 */
public interface IHnPrinterInfoCallback extends IInterface {
    String DESCRIPTOR = "com.hihonor.print.service.IHnPrinterInfoCallback";

    void onPrinterInfo(HnPrinterInfo printerInfo) throws RemoteException;

    /**
     * No-op implementation whose asBinder is null, so it cannot be sent across processes.
     */
    class Default implements IHnPrinterInfoCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onPrinterInfo(HnPrinterInfo printerInfo) throws RemoteException {
        }
    }

    abstract class Stub extends Binder implements IHnPrinterInfoCallback {
        /**
         * Proxy and Stub must both use this code for onPrinterInfo.
         */
        static final int TRANSACTION_onPrinterInfo = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns null for null, the local Stub when queryLocalInterface finds one registered
         * under DESCRIPTOR, and otherwise a forwarding Proxy.
         */
        public static IHnPrinterInfoCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (localInterface instanceof IHnPrinterInfoCallback) {
                return (IHnPrinterInfoCallback) localInterface;
            }
            return new Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onPrinterInfo: {
                    // Throws SecurityException if the caller's token differs, before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    // printerInfo may arrive as null, since a null written by Proxy is read back
                    // as null.
                    HnPrinterInfo arg0 = data.readTypedObject(HnPrinterInfo.CREATOR);
                    onPrinterInfo(arg0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IHnPrinterInfoCallback {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onPrinterInfo(HnPrinterInfo printerInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(printerInfo, 0);
                    // Synchronous call: blocks until the receiver's onPrinterInfo returns, after
                    // which readException rethrows anything it reported.
                    this.mRemote.transact(TRANSACTION_onPrinterInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
