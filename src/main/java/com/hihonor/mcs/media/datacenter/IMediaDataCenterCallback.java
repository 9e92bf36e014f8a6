/*
 * Defines a binder callback with two methods, one for each kind of thumbnail result delivered
 * across processes. The Proxy writes the interface token, the result id, a presence flag and the
 * optional Parcelable into a Parcel, then makes a blocking transact call. The Stub checks the
 * token, reads the same fields in the same order and calls the matching abstract method.
 * asInterface chooses between a same-process Stub and a Proxy. A process-wide default
 * implementation takes over when transact reports a code as unhandled.
 */
package com.hihonor.mcs.media.datacenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.mcs.media.datacenter.thumbmanager.PortraitCropResult;
import com.hihonor.mcs.media.datacenter.thumbmanager.ThumbResultData;

public interface IMediaDataCenterCallback extends IInterface{

    /**
     * resultData may be null. On the wire a leading 0 flag stands for null, so the receiver gets
     * null rather than an empty object.
     */
    public void onThumbRequestResult (int resultId, ThumbResultData resultData) throws RemoteException;

    public void onPortraitThumbResult(int resultId, PortraitCropResult result) throws RemoteException;

    public static abstract class Stub extends Binder implements IMediaDataCenterCallback {
        private static final String DESCRIPTOR = "com.hihonor.mcs.media.datacenter.IMediaDataCenterCallback";

        /**
         * The Proxy sends these codes and the onTransact switch matches them. If the two sides
         * disagree, the call falls through to super.onTransact.
         */
        static final int TRANSACTION_onThumbRequestResult = 1;

        static final int TRANSACTION_onPortraitThumbResult = 2;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // return it directly when caller and implementation share a process.
            this.attachInterface((IInterface)this, "com.hihonor.mcs.media.datacenter.IMediaDataCenterCallback");
        }
        public static IMediaDataCenterCallback asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.hihonor.mcs.media.datacenter.IMediaDataCenterCallback");
                // A local hit is returned as is, so its methods run as plain calls without
                // parceling. Any other binder is wrapped in a new Proxy on each call.
                return (IMediaDataCenterCallback)(iin != null && iin instanceof IMediaDataCenterCallback ? (IMediaDataCenterCallback)iin : new IMediaDataCenterCallback.Stub.Proxy(obj));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.hihonor.mcs.media.datacenter.IMediaDataCenterCallback";
            switch (code) {
                // Answers the framework's descriptor query with the interface name, which must
                // equal the token the Proxy writes.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onThumbRequestResult: {
                    // Rejects a parcel whose interface token differs before any field is read, so
                    // only callers of this interface reach the dispatch.
                    data.enforceInterface(descriptor);
                    ThumbResultData resultData;
                    int resultId = data.readInt();
                    // A nonzero flag means a Parcelable follows. The read order (id, flag, body)
                    // must mirror the Proxy's writes, or every later field shifts.
                    if (0 != data.readInt()) {
                        resultData = ThumbResultData.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }
                    this.onThumbRequestResult(resultId, resultData);
                    // Marks success in the reply, so the Proxy's readException returns normally.
                    // An exception thrown by the callback is not caught here.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPortraitThumbResult: {
                    data.enforceInterface(descriptor);
                    PortraitCropResult result;
                    int resultId = data.readInt();
                    if (0 != data.readInt()) {
                        result = PortraitCropResult.CREATOR.createFromParcel(data);
                    } else {
                        result = null;
                    }
                    this.onPortraitThumbResult(resultId, result);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IMediaDataCenterCallback {
            /**
             * Binder of the remote Stub that every call transacts with and asBinder returns.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.hihonor.mcs.media.datacenter.IMediaDataCenterCallback";
            }

            public void onThumbRequestResult(int resultId, ThumbResultData resultData) throws RemoteException {
                // Both parcels come from the framework pool and are recycled in finally on every
                // path, including when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.mcs.media.datacenter.IMediaDataCenterCallback");
                    _data.writeInt(resultId);
                    if (resultData != null) {
                        _data.writeInt(1);
                        resultData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 make this a synchronous call that waits for the reply. If transact
                    // returns true, or no default implementation is set, readException rethrows
                    // any exception the remote side wrote and the method returns. The default
                    // implementation runs only when transact returns false and one has been
                    // installed.
                    if (this.mRemote.transact(Stub.TRANSACTION_onThumbRequestResult, _data, _reply, 0) || IMediaDataCenterCallback.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    // Fallback path: the same arguments go to the installed default implementation
                    // in this process.
                    IMediaDataCenterCallback.Stub.getDefaultImpl().onThumbRequestResult(resultId, resultData);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Uses the same wire layout as onThumbRequestResult (token, id, presence flag,
             * optional body) with its own transaction code.
             */
            public void onPortraitThumbResult(int resultId, PortraitCropResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.hihonor.mcs.media.datacenter.IMediaDataCenterCallback");
                    _data.writeInt(resultId);
                    if (result != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (this.mRemote.transact(Stub.TRANSACTION_onPortraitThumbResult, _data, _reply, 0) || IMediaDataCenterCallback.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IMediaDataCenterCallback.Stub.getDefaultImpl().onPortraitThumbResult(resultId, result);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Static, so one default is shared by all Proxy instances in the process. It is set
             * through Stub.setDefaultImpl.
             */
            public static IMediaDataCenterCallback sDefaultImpl;

        }

        /**
         * Only the first non-null implementation is accepted. A later call, or a call with null,
         * returns false and leaves the stored value unchanged.
         */
        public static boolean setDefaultImpl(IMediaDataCenterCallback impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IMediaDataCenterCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

    }

    /**
     * No-op implementation: both callbacks ignore their arguments, and asBinder returns null
     * because no binder backs this object.
     */
    public static class Default implements IMediaDataCenterCallback{

        @Override
        public void onThumbRequestResult(int resultId, ThumbResultData resultData) throws RemoteException {

        }

        @Override
        public void onPortraitThumbResult(int resultId, PortraitCropResult result) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
