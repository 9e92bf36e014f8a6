/*
 * Binder IPC contract for a single callback, onResponse, which carries an int and two optional
 * Bundles across processes. A caller gets an IPluginRequestListener from an IBinder through
 * Stub.asInterface: the local object when it lives in the same process, or a Proxy otherwise.
 * Proxy writes the interface token, the int and each Bundle into a Parcel and sends transaction
 * code 1. Stub.onTransact reads them back in the same order and calls the implementation. Each
 * Bundle is preceded by a 1 or 0 marker, so a null Bundle survives the trip.
 */
package com.hihonor.magichome.rn.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPluginRequestListener extends IInterface {
  String DESCRIPTOR = "com.hihonor.magichome.rn.service.IPluginRequestListener";

  void onResponse(int i, Bundle bundle, Bundle bundle2) throws RemoteException;

  public static abstract class Stub extends Binder implements IPluginRequestListener {
    static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() { return this; }

    public static IPluginRequestListener asInterface(IBinder iBinder) {
      if (iBinder == null) { return null; }
      IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      // A remote binder, or one local to another interface, gets a Proxy, so calls are then
      // marshalled rather than made directly.
      if (queryLocalInterface == null || !(queryLocalInterface instanceof IPluginRequestListener)) { return new Proxy(iBinder); }
      return (IPluginRequestListener) queryLocalInterface;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
      // Codes in the call range must carry this interface's token; enforceInterface throws if the
      // caller wrote a different descriptor.
      if (i >= IBinder.FIRST_CALL_TRANSACTION && 16777215 >= i) {
        parcel.enforceInterface(DESCRIPTOR);
      }
      if (i != INTERFACE_TRANSACTION) {
        if (i == 1) {
          // Read order must match the write order in Proxy.onResponse: the int, then the first
          // Bundle, then the second Bundle.
          onResponse(parcel.readInt(), (Bundle) _Parcel.readNullableParcelable(parcel, Bundle.CREATOR),  (Bundle) _Parcel.readNullableParcelable(parcel, Bundle.CREATOR));
          parcel2.writeNoException();
          return true;
        }
        return super.onTransact(i, parcel, parcel2, flags);
      }
      parcel2.writeString(DESCRIPTOR);
      return true;
    }

    public static class Proxy implements IPluginRequestListener {
      private IBinder mRemote;

      public Proxy(IBinder iBinder) { mRemote = iBinder; }

      @Override
      public IBinder asBinder() { return mRemote; }

      public String getInterfaceDescriptor() { return DESCRIPTOR; }

      @Override
      public void onResponse(int i, Bundle bundle, Bundle bundle2) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
          obtain.writeInterfaceToken(DESCRIPTOR);
          obtain.writeInt(i);
          _Parcel.writeNullableParcelable(obtain, bundle, 0);
          _Parcel.writeNullableParcelable(obtain, bundle2, 0);
          mRemote.transact(1, obtain, obtain2, 0);
          // Rethrows an exception recorded in the reply; a normal reply holds only the
          // no-exception marker written by Stub.
          obtain2.readException();
        } finally {
          // Both parcels go back to the pool even when transact or readException throws.
          obtain2.recycle();
          obtain.recycle();
        }
      }
    }
  }

  /**
   * No-op implementation: asBinder returns null and onResponse ignores its arguments.
   */
  public static class Default implements IPluginRequestListener {
    @Override
    public IBinder asBinder() { return null; }

    @Override
    public void onResponse(int i, Bundle bundle, Bundle bundle2) throws RemoteException {}
  }

  public static class _Parcel {

    public static <T> T readNullableCreated(Parcel parcel, Parcelable.Creator<T> creator) {
      // Zero yields null without reading further; any non-zero marker means the creator reads an
      // object from the following bytes.
      if (parcel.readInt() != 0) {
        return creator.createFromParcel(parcel);
      }
      return null;
    }

    public static <T extends Parcelable> void writeNullableParcelableTo(Parcel parcel, T value, int i) {
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, i);
        return;
      }
      parcel.writeInt(0);
    }

    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
      return readNullableCreated(parcel, creator);
    }

    public static void writeNullableParcelable(Parcel parcel, Parcelable value, int i) {
      writeNullableParcelableTo(parcel, value, i);
    }
  }
}
