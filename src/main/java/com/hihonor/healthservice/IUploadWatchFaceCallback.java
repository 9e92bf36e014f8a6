/*
 * Carries a watch-face upload's progress and outcome back across processes through three
 * callbacks. One gives a per-file status with index, count and percent, one gives a per-file
 * result with error code and message, and one gives completion with a result code and a list of
 * strings. The uploading side holds a Proxy, obtained through asInterface from the binder the
 * receiver handed over. Each Proxy method parcels its arguments and transacts with flags 0, so it
 * blocks until the receiver's Stub has run the callback. Stub.onTransact reads the arguments back
 * in the same order and dispatches them to the receiver's implementation.
 */
package com.hihonor.healthservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Progress and results of a watch-face upload.
 */
public interface IUploadWatchFaceCallback extends IInterface {
    void onComplete(int uploadSource, int result, List<String> list) throws RemoteException;

    void onFileUploadResult(int uploadSource, int errorCode, String errorMsg, String info) throws RemoteException;

    void onFileUploadStatus(int uploadSource, int currentIndex, int totalNum, int percent) throws RemoteException;

    abstract class Stub extends Binder implements IUploadWatchFaceCallback {
        private static final String DESCRIPTOR = "com.hihonor.healthservice.IUploadWatchFaceCallback";

        /**
         * The codes follow the declaration order of the three callbacks; Stub and Proxy must agree
         * on them for a call to reach the right method.
         */
        static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onFileUploadResult = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFileUploadStatus = IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * Attaches this object under the descriptor, so asInterface, given this binder in the same
         * process, returns it directly.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process that carries the descriptor is
         * returned as itself, and any other binder is wrapped in a Proxy.
         */
        public static IUploadWatchFaceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IUploadWatchFaceCallback) {
                return (IUploadWatchFaceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onComplete: {
                    // Each case first checks the interface token, then reads the arguments in
                    // exactly the order the matching Proxy method wrote them. If the order
                    // differed, values would reach the wrong parameters.
                    data.enforceInterface(DESCRIPTOR);
                    int uploadSource = data.readInt();
                    int result = data.readInt();
                    // createStringArrayList yields null when the Proxy wrote a null list and an
                    // empty list when it wrote an empty one, so onComplete must accept both.
                    List<String> list = data.createStringArrayList();
                    onComplete(uploadSource, result, list);
                    // The reply holds nothing but the exception marker, which is all the Proxy's
                    // readException checks.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFileUploadResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int uploadSource = data.readInt();
                    int errorCode = data.readInt();
                    String errorMsg = data.readString();
                    String info = data.readString();
                    onFileUploadResult(uploadSource, errorCode, errorMsg, info);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFileUploadStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int uploadSource = data.readInt();
                    int currentIndex = data.readInt();
                    int totalNum = data.readInt();
                    int percent = data.readInt();
                    onFileUploadStatus(uploadSource, currentIndex, totalNum, percent);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not handled here fall back to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IUploadWatchFaceCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onComplete(int uploadSource, int result, List<String> list) throws RemoteException {
                // Parcels come from a pool; recycling both in finally returns them even when the
                // transaction throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(uploadSource);
                    data.writeInt(result);
                    data.writeStringList(list);
                    // Flags 0 make the call synchronous: the caller waits for the receiver's
                    // callback to return and, through readException, sees any exception the
                    // receiver reported.
                    mRemote.transact(TRANSACTION_onComplete, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFileUploadResult(int uploadSource, int errorCode, String errorMsg, String info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(uploadSource);
                    data.writeInt(errorCode);
                    data.writeString(errorMsg);
                    data.writeString(info);
                    mRemote.transact(TRANSACTION_onFileUploadResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFileUploadStatus(int uploadSource, int currentIndex, int totalNum, int percent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(uploadSource);
                    data.writeInt(currentIndex);
                    data.writeInt(totalNum);
                    data.writeInt(percent);
                    // Sends four ints in the order source, index, total, percent, and the Stub
                    // reads them back in that same order.
                    mRemote.transact(TRANSACTION_onFileUploadStatus, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
