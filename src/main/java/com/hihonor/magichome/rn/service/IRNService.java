/*
 * Binder IPC contract through which clients register an IPluginRequestListener callback, send
 * requests, and register or unregister events, each call returning an int from the service.
 * Clients wrap the service's IBinder with Stub.asInterface, and a service-side subclass of Stub
 * implements the five methods. Each Proxy method writes the interface token and its arguments,
 * sends a fixed transaction code, then reads the reply's exception status and int result.
 * Stub.onTransact decodes the same fields in the same order, calls the implementation and writes
 * the result back. Because transact is called with flags 0, each call is synchronous and the
 * caller blocks until the int arrives.
 */
package com.hihonor.magichome.rn.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IRNService extends IInterface {
  String DESCRIPTOR = "com.hihonor.magichome.rn.service.IRNService";

  int registerEvent(String str, int i, Bundle bundle) throws RemoteException;

  int registerListener(String str, IPluginRequestListener iPluginRequestListener) throws RemoteException;

  int request(String str, int i, Bundle inBundle, Bundle bundle2) throws RemoteException;

  int unRegisterEvent(String str, int i, Bundle bundle) throws RemoteException;

  int unregisterListener(String str) throws RemoteException;

  public static abstract class Stub extends Binder implements IRNService {
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION and are shared by Proxy and Stub:
     * registerListener is +0, unregisterListener +1, request +2, registerEvent +3 and
     * unRegisterEvent +4. Changing one side alone sends calls to the wrong method.
     */
    static final int TRANSACTION_registerEvent = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_request = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_unRegisterEvent = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 1);

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() { return this; }

    public static IRNService asInterface(IBinder iBinder) {
      if (iBinder == null) { return null; }
      IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      // In the same process the local Stub is returned directly and no Parcel is involved; any
      // other binder is wrapped in a Proxy.
      if (queryLocalInterface == null || !(queryLocalInterface instanceof IRNService)) { return new Proxy(iBinder); }
      return (IRNService) queryLocalInterface;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
      // Codes in the call range must start with this interface's token, otherwise enforceInterface
      // throws before any argument is read.
      if (i >= IBinder.FIRST_CALL_TRANSACTION && 16777215 >= i) {
        parcel.enforceInterface(DESCRIPTOR);
      }
      if (i != INTERFACE_TRANSACTION) {
        if (i == TRANSACTION_registerListener) {
          // The listener arrives as a raw binder and is wrapped as an IPluginRequestListener,
          // which is a Proxy when it comes from another process; a null binder becomes a null
          // listener.
          int registerListener = registerListener(parcel.readString(),  IPluginRequestListener.Stub.asInterface(parcel.readStrongBinder()));
          // The no-exception marker must come before the int, because Proxy calls readException
          // before readInt.
          parcel2.writeNoException();
          parcel2.writeInt(registerListener);
          return true;
        } else if (i == TRANSACTION_unregisterListener) {
          int unregisterListener = unregisterListener(parcel.readString());
          parcel2.writeNoException();
          parcel2.writeInt(unregisterListener);
          return true;
        } else if (i == TRANSACTION_request) {
          // Fields are read as string, int, nullable Bundle and nullable Bundle, matching
          // Proxy.request; the first Bundle is the inBundle argument.
          int request = request(parcel.readString(), parcel.readInt(), (Bundle) _Parcel.readNullableParcelable(parcel, Bundle.CREATOR),  (Bundle) _Parcel.readNullableParcelable(parcel, Bundle.CREATOR));
          parcel2.writeNoException();
          parcel2.writeInt(request);
          return true;
        } else if (i == TRANSACTION_registerEvent) {
          // registerEvent and unRegisterEvent share one layout: a string, an int and one nullable
          // Bundle.
          int registerEvent = registerEvent(parcel.readString(), parcel.readInt(),  (Bundle) _Parcel.readNullableParcelable(parcel, Bundle.CREATOR));
          parcel2.writeNoException();
          parcel2.writeInt(registerEvent);
          return true;
        } else if (i == TRANSACTION_unRegisterEvent) {
          int unRegisterEvent = unRegisterEvent(parcel.readString(), parcel.readInt(),  (Bundle) _Parcel.readNullableParcelable(parcel, Bundle.CREATOR));
          parcel2.writeNoException();
          parcel2.writeInt(unRegisterEvent);
          return true;
        } else {
          // Codes not listed here fall through to Binder's default handling.
          return super.onTransact(i, parcel, parcel2, flags);
        }
      } else {
        // INTERFACE_TRANSACTION is answered with the descriptor and skips the token check above.
        parcel2.writeString(DESCRIPTOR);
        return true;
      }
    }

    public static class Proxy implements IRNService {
      private IBinder mRemote;

      public Proxy(IBinder iBinder) { mRemote = iBinder; }

      @Override
      public IBinder asBinder() { return mRemote; }

      public String getInterfaceDescriptor() { return DESCRIPTOR; }

      @Override
      public int registerListener(String str, IPluginRequestListener iPluginRequestListener) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken(DESCRIPTOR);
          obtain.writeString(str);
          // The callback travels as a strong binder reference, and the service side can later call
          // onResponse on it.
          obtain.writeStrongInterface(iPluginRequestListener);
          mRemote.transact(Stub.TRANSACTION_registerListener, obtain, obtain2, 0);
          // Rethrows an exception reported by the service; otherwise the next int is the method's
          // return value.
          obtain2.readException();
          return obtain2.readInt();
        } finally {
          // Both parcels are recycled even when transact or readException throws, in which case
          // the exception propagates and no value is returned.
          obtain2.recycle();
          obtain.recycle();
        }
      }

      @Override
      public int unregisterListener(String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken(DESCRIPTOR);
          obtain.writeString(str);
          mRemote.transact(Stub.TRANSACTION_unregisterListener, obtain, obtain2, 0);
          obtain2.readException();
          return obtain2.readInt();
        } finally {
          obtain2.recycle();
          obtain.recycle();
        }
      }

      @Override
      public int request(String str, int i, Bundle bundle, Bundle bundle2) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken(DESCRIPTOR);
          obtain.writeString(str);
          obtain.writeInt(i);
          // Each Bundle gets a leading 1 or 0 marker, so either argument may be null.
          _Parcel.writeNullableParcelable(obtain, bundle, 0);
          _Parcel.writeNullableParcelable(obtain, bundle2, 0);
          mRemote.transact(Stub.TRANSACTION_request, obtain, obtain2, 0);
          obtain2.readException();
          return obtain2.readInt();
        } finally {
          obtain2.recycle();
          obtain.recycle();
        }
      }

      @Override
      public int registerEvent(String str, int i, Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken(DESCRIPTOR);
          obtain.writeString(str);
          obtain.writeInt(i);
          _Parcel.writeNullableParcelable(obtain, bundle, 0);
          mRemote.transact(Stub.TRANSACTION_registerEvent, obtain, obtain2, 0);
          obtain2.readException();
          return obtain2.readInt();
        } finally {
          obtain2.recycle();
          obtain.recycle();
        }
      }

      @Override
      public int unRegisterEvent(String str, int i, Bundle bundle) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken(DESCRIPTOR);
          obtain.writeString(str);
          obtain.writeInt(i);
          _Parcel.writeNullableParcelable(obtain, bundle, 0);
          mRemote.transact(Stub.TRANSACTION_unRegisterEvent, obtain, obtain2, 0);
          obtain2.readException();
          return obtain2.readInt();
        } finally {
          obtain2.recycle();
          obtain.recycle();
        }
      }
    }
  }

  /**
   * Implementation without IPC: every method returns 0 and asBinder returns null.
   */
  public static class Default implements IRNService {
    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public int registerEvent(String str, int i, Bundle bundle) throws RemoteException {
      return 0;
    }

    @Override
    public int registerListener(String str, IPluginRequestListener iPluginRequestListener) throws RemoteException {
      return 0;
    }

    @Override
    public int request(String str, int i, Bundle bundle, Bundle bundle2) throws RemoteException {
      return 0;
    }

    @Override
    public int unRegisterEvent(String str, int i, Bundle bundle) throws RemoteException {
      return 0;
    }

    @Override
    public int unregisterListener(String str) throws RemoteException {
      return 0;
    }
  }

  public static class _Parcel {

    public static void writeNullableParcelable(Parcel parcel, Parcelable value, int flags) {
      writeNullableParcelableTo(parcel, value, flags);
    }

    public static <T extends Parcelable> void writeNullableParcelableTo(Parcel parcel, T value, int flags) {
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, flags);
        return;
      }
      parcel.writeInt(0);
    }

    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
      return readNullableCreated(parcel, creator);
    }

    public static <T> T readNullableCreated(Parcel parcel, Parcelable.Creator<T> creator) {
      // A zero marker returns null and leaves the rest of the parcel unread; any non-zero marker
      // passes the following bytes to the creator.
      if (parcel.readInt() != 0) {
        return creator.createFromParcel(parcel);
      }
      return null;
    }
  }
}
