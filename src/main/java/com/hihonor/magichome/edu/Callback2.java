package com.hihonor.magichome.edu;

import android.os.Bundle;

/**
 * Binder callback interface with a single call that takes a Bundle and returns a Bundle. Either
 * side may pass or return null.
 */
public interface Callback2 extends android.os.IInterface {

  abstract class Stub extends android.os.Binder implements Callback2 {
    private static final String DESCRIPTOR = "com.hihonor.magichome.edu.Callback2";

    /**
     * The transaction code must be the same on both sides, because Proxy sends it and Stub
     * switches on it.
     */
    static final int TRANSACTION_onResponse = 1;

    /**
     * Construct the stub and attach it to the interface.
     */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an com.hihonor.magichome.edu.Callback2 interface,
     * generating a proxy if needed.
     */
    public static Callback2 asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // A binder in the same process returns the local object, so those calls skip parceling
      // entirely.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof Callback2))) {
        return ((Callback2) iin);
      }
      return new Proxy(obj);
    }

    /**
     * Returns the default implementation of {@link Callback2}
     */
    public static Callback2 getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * Sets the default implementation of {@link Callback2}
     *
     * @param impl the implementation of {@link Callback2}
     * @return true if the default implementation is set to impl
     */
    public static boolean setDefaultImpl(Callback2 impl) {
      // Only one user of this interface can use this function
      // at a time. This is a heuristic to detect if two different
      // users in the same process use this function.
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      // A null impl leaves the default unset and returns false. Once one is set, it can never be
      // replaced.
      if (impl != null) {
        Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
        int flags) throws android.os.RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onResponse: {
          data.enforceInterface(DESCRIPTOR);
          android.os.Bundle _arg0;
          // A leading int says whether a Bundle follows, with 0 meaning null. This read order must
          // mirror the write order in Proxy.onResponse.
          if ((0 != data.readInt())) {
            _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
          } else {
            _arg0 = null;
          }
          Bundle _result = this.onResponse(_arg0);
          // The exception header goes first because Proxy calls readException before it reads the
          // result flag.
          reply.writeNoException();
          if ((_result != null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    public static class Proxy implements Callback2 {

      public static Callback2 sDefaultImpl;
      private android.os.IBinder mRemote;

      public Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return mRemote;
      }

      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public Bundle onResponse(android.os.Bundle bundle) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        Bundle _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((bundle != null)) {
            _data.writeInt(1);
            bundle.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_onResponse, _data, _reply, 0);
          // False from transact means the remote did not handle the code. Only then is the call
          // served by the default implementation, with the same argument.
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().onResponse(bundle);
          }
          _reply.readException();
          if ((0 != _reply.readInt())) {
            _result = android.os.Bundle.CREATOR.createFromParcel(_reply);
          } else {
            _result = null;
          }
        } finally {
          // Both parcels are recycled on every path, including the early return to the default
          // implementation.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
  }

  android.os.Bundle onResponse(android.os.Bundle bundle) throws android.os.RemoteException;

  /**
   * Default implementation for Callback2.
   */
  class Default implements Callback2 {

    @Override
    public android.os.Bundle onResponse(android.os.Bundle bundle)
        throws android.os.RemoteException {
      // A null return is sent back as a 0 flag, so the caller receives null.
      return null;
    }

    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
}
