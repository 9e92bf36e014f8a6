/*
 * Binder callback that delivers one list of scene entries across processes in a single onResult
 * call. The Proxy writes the list as a typed list after the interface token, and the Stub rebuilds
 * it with SceneRemoteBean.CREATOR before handing it to the implementation. asInterface picks the
 * local Stub in the same process, or else wraps a remote binder in a Proxy.
 */
package com.hihonor.magichome.scenes;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.magichome.scenes.model.SceneRemoteBean;

import java.util.List;

/**
 * Binder callback that receives the scene list of the scene service (interface of the service's
 * AIDL contract).
 */
public interface ICallbackSceneList extends IInterface {
    void onResult(List<SceneRemoteBean> list) throws RemoteException;

    abstract class Stub extends Binder implements ICallbackSceneList {
        private static final String DESCRIPTOR = "com.hihonor.magichome.scenes.ICallbackSceneList";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallbackSceneList asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the Stub itself is returned, and the list is then passed without
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICallbackSceneList) {
                return (ICallbackSceneList) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onResult:
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList gives null when the sender wrote a null list, so
                    // onResult can receive null as well as an empty list.
                    onResult(data.createTypedArrayList(SceneRemoteBean.CREATOR));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICallbackSceneList {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(List<SceneRemoteBean> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the element count and then each element through its writeToParcel;
                    // the reader must use the matching CREATOR or the stream falls out of step.
                    data.writeTypedList(list);
                    remote.transact(TRANSACTION_onResult, data, reply, 0);
                    // A two-way call: an exception thrown in the receiver's onResult comes back
                    // through readException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
