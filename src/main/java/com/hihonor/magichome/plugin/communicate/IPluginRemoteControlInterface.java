/*
 * Defines a Binder contract that sends one command string plus a callback binder to another
 * process. Callers obtain an implementation from Stub.asInterface: an in-process Stub is returned
 * directly, and any other binder is wrapped in a Proxy that marshals the call into a Parcel under
 * transaction code 1. On the receiving side, Stub.onTransact checks the interface token, reads the
 * string and the callback in the same order, and invokes call. Default is a placeholder whose call
 * only runs the instrumentation hooks and whose asBinder returns null.
 */
package com.hihonor.magichome.plugin.communicate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public interface IPluginRemoteControlInterface extends IInterface {
    /**
     * Interface token that Proxy writes first and onTransact checks, so both sides must use the
     * identical string or enforceInterface rejects the transaction.
     */
    public static final String DESCRIPTOR = "com.hihonor.magichome.plugin.communicate.IPluginRemoteControlInterface";

    public void call(String str, IRemoteControlCallback iRemoteControlCallback) throws RemoteException;

    public static abstract class Stub extends Binder implements IPluginRemoteControlInterface {
        /**
         * Proxy and onTransact use the literal 1 rather than this constant, so all three must
         * change together if the code is renumbered.
         */
        static final int TRANSACTION_call = 1;

        public Stub() {
            // Registers this object as the local implementation, so that queryLocalInterface in
            // asInterface finds it in-process and skips marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPluginRemoteControlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process yields null here, so calls go through a Proxy.
            if (iin == null || !(iin instanceof IPluginRemoteControlInterface)) {
                return new Proxy(obj);
            }
            return (IPluginRemoteControlInterface) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is checked only for user transaction codes (1 to 0xFFFFFF), so system
            // codes such as INTERFACE_TRANSACTION skip the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads must match the write order in Proxy.call: command string first, then the
                // callback binder. A null binder makes asInterface return a null callback.
                call(data.readString(), IRemoteControlCallback.Stub.asInterface(data.readStrongBinder()));
                // Writes the no-exception header that reply.readException in Proxy.call consumes.
                reply.writeNoException();
                return true;
            }
        }

        @NBSInstrumented
        public static class Proxy implements IPluginRemoteControlInterface {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void call(String cmd, IRemoteControlCallback callback) throws RemoteException {
                // Paired with sufRunMethod in the finally block, so the closing hook also runs
                // when transact throws.
                NBSRunnableInstrumentation.preRunMethod(this);
                // Both parcels come from the pool, and finally recycles them on every path.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cmd);
                    data.writeStrongInterface(callback);
                    // Flag 0 makes this call synchronous: it blocks until the remote onTransact
                    // returns.
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        }
    }

    @NBSInstrumented
    public static class Default implements IPluginRemoteControlInterface {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void call(String cmd, IRemoteControlCallback callback) throws RemoteException {
            NBSRunnableInstrumentation.preRunMethod(this);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
