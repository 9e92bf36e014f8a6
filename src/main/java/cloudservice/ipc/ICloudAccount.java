/*
 * Defines a Binder contract of eight request methods, each taking some mix of strings, an int and
 * an optional Bundle, plus an IHnIDCallback. CloudAccountStub.asInterface turns a raw IBinder into
 * an ICloudAccount. It returns the local object when a matching one is registered in this process
 * and otherwise wraps the binder in CloudAccountProxy. Each proxy method writes the interface
 * descriptor and its arguments into a request Parcel in a fixed order and sends them under its own
 * transaction code. It then reads back only an exception status, so any result must reach the
 * caller through the callback binder. A static defaultImpl takes over a call when the remote side
 * reports that it did not handle the transaction.
 */
package cloudservice.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICloudAccount extends IInterface {
    /**
     * Argument order in each declaration matches the order the proxy writes them into the Parcel,
     * and the receiving side must read them back in that same order.
     */
    void callWithOptions(String str, int i, Bundle bundle, IHnIDCallback iHnIDCallback) throws RemoteException;

    void callWithStringOptions(String str, int i, String str2, Bundle bundle, IHnIDCallback iHnIDCallback) throws RemoteException;

    void requestWithBundle(String str, Bundle bundle, IHnIDCallback iHnIDCallback) throws RemoteException;

    void requestWithCode(String str, int i, Bundle bundle, IHnIDCallback iHnIDCallback) throws RemoteException;

    void requestWithExtras(String str, String str2, Bundle bundle, IHnIDCallback iHnIDCallback) throws RemoteException;

    void requestWithStrings(String str, String str2, IHnIDCallback iHnIDCallback) throws RemoteException;

    void requestWithToken(String str, IHnIDCallback iHnIDCallback) throws RemoteException;

    void requestWithTwoStrings(String str, String str2, String str3, IHnIDCallback iHnIDCallback) throws RemoteException;

    /**
     * Abstract Binder base that, as shown, supplies only the static asInterface and getDefaultImpl
     * helpers.
     */
    abstract class CloudAccountStub extends Binder implements ICloudAccount {
        public static ICloudAccount asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns non-null only when an object in this process has
            // attached itself under this descriptor, and then calls reach it directly with no
            // marshalling.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.hihonor.cloudservice.ICloudAccount");
            // A local object of another type registered under the same descriptor fails the
            // instanceof test and, like every remote binder, gets wrapped in a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ICloudAccount)) {
                return new CloudAccountProxy(iBinder);
            }
            return (ICloudAccount) queryLocalInterface;
        }

        public static ICloudAccount getDefaultImpl() {
            // Shared fallback for every proxy method; it is null until some code assigns the
            // public defaultImpl field.
            return CloudAccountProxy.defaultImpl;
        }

        public static class CloudAccountProxy implements ICloudAccount {
            /**
             * Public and static, so one fallback serves all proxy instances.
             */
            public static ICloudAccount defaultImpl;
            /**
             * Binder of the service; asBinder hands out this same object.
             */
            private IBinder remote;

            public CloudAccountProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void requestWithBundle(String str, Bundle bundle, IHnIDCallback iHnIDCallback) throws RemoteException {
                // obtain carries the request and obtain2 the reply; both come from Parcel's pool
                // and go back in the finally block, even when transact throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    obtain.writeString(str);
                    // Nullable-Parcelable convention: a 1 followed by the Bundle's contents, or a
                    // lone 0, so the reader knows whether to rebuild a Bundle.
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // A null callback is sent as a null binder; otherwise its binder is sent,
                    // which the remote side can transact on to deliver results.
                    obtain.writeStrongBinder(iHnIDCallback != null ? iHnIDCallback.asBinder() : null);
                    // transact returns false when the remote side does not handle code 1, and only
                    // then, if a defaultImpl exists, is the call rerouted to it with the original
                    // arguments. In every other case readException rethrows any exception the
                    // service wrote into the reply.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && CloudAccountStub.getDefaultImpl() != null) {
                        CloudAccountStub.getDefaultImpl().requestWithBundle(str, bundle, iHnIDCallback);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void requestWithTwoStrings(String str, String str2, String str3, IHnIDCallback iHnIDCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    obtain.writeStrongBinder(iHnIDCallback != null ? iHnIDCallback.asBinder() : null);
                    // Code 2 carries three strings in the order str, str2, str3; writeString
                    // encodes null itself, so these need no presence flags.
                    if (!this.remote.transact(2, obtain, obtain2, 0) && CloudAccountStub.getDefaultImpl() != null) {
                        CloudAccountStub.getDefaultImpl().requestWithTwoStrings(str, str2, str3, iHnIDCallback);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void requestWithExtras(String str, String str2, Bundle bundle, IHnIDCallback iHnIDCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeStrongBinder(iHnIDCallback != null ? iHnIDCallback.asBinder() : null);
                    // Same layout as requestWithBundle with one extra leading string before the
                    // Bundle flag, sent under code 3.
                    if (!this.remote.transact(3, obtain, obtain2, 0) && CloudAccountStub.getDefaultImpl() != null) {
                        CloudAccountStub.getDefaultImpl().requestWithExtras(str, str2, bundle, iHnIDCallback);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void requestWithToken(String str, IHnIDCallback iHnIDCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    obtain.writeString(str);
                    obtain.writeStrongBinder(iHnIDCallback != null ? iHnIDCallback.asBinder() : null);
                    // Code 5 carries only a string and the callback binder.
                    if (!this.remote.transact(5, obtain, obtain2, 0) && CloudAccountStub.getDefaultImpl() != null) {
                        CloudAccountStub.getDefaultImpl().requestWithToken(str, iHnIDCallback);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void callWithOptions(String str, int i, Bundle bundle, IHnIDCallback iHnIDCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    obtain.writeString(str);
                    // The int sits between the string and the Bundle flag; swapping these writes
                    // would make the service read the int as the flag.
                    obtain.writeInt(i);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeStrongBinder(iHnIDCallback != null ? iHnIDCallback.asBinder() : null);
                    // Sent under code 6; a false return with a defaultImpl replays the call there.
                    if (!this.remote.transact(6, obtain, obtain2, 0) && CloudAccountStub.getDefaultImpl() != null) {
                        CloudAccountStub.getDefaultImpl().callWithOptions(str, i, bundle, iHnIDCallback);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void callWithStringOptions(String str, int i, String str2, Bundle bundle, IHnIDCallback iHnIDCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    // str2 goes after the int and before the Bundle flag, and code 7 tells the
                    // service to expect this five-field layout.
                    obtain.writeString(str2);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeStrongBinder(iHnIDCallback != null ? iHnIDCallback.asBinder() : null);
                    if (!this.remote.transact(7, obtain, obtain2, 0) && CloudAccountStub.getDefaultImpl() != null) {
                        CloudAccountStub.getDefaultImpl().callWithStringOptions(str, i, str2, bundle, iHnIDCallback);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void requestWithCode(String str, int i, Bundle bundle, IHnIDCallback iHnIDCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    obtain.writeString(str);
                    obtain.writeInt(i);
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeStrongBinder(iHnIDCallback != null ? iHnIDCallback.asBinder() : null);
                    // Same wire layout as callWithOptions but code 8, so the service tells the two
                    // apart only by the transaction code.
                    if (!this.remote.transact(8, obtain, obtain2, 0) && CloudAccountStub.getDefaultImpl() != null) {
                        CloudAccountStub.getDefaultImpl().requestWithCode(str, i, bundle, iHnIDCallback);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void requestWithStrings(String str, String str2, IHnIDCallback iHnIDCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.cloudservice.ICloudAccount");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeStrongBinder(iHnIDCallback != null ? iHnIDCallback.asBinder() : null);
                    // Code 9: two strings and the callback binder.
                    if (!this.remote.transact(9, obtain, obtain2, 0) && CloudAccountStub.getDefaultImpl() != null) {
                        CloudAccountStub.getDefaultImpl().requestWithStrings(str, str2, iHnIDCallback);
                    } else {
                        obtain2.readException();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
