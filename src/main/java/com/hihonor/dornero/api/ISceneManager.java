/*
 * Binder interface for nine scene operations: create and update, each also in a form with an
 * actions string, then delete, execute, recommended values, status and name. Each call carries
 * strings, an int for setSceneStatus, and a Callback binder. The reply holds only an exception
 * status, so no value comes back through the call itself. Stub unpacks each transaction in the
 * order Proxy packs it and invokes the implementation. Proxy writes the token, the arguments and
 * the callback binder, then waits for the reply. Default is an inert implementation whose methods
 * do nothing.
 */
package com.hihonor.dornero.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ISceneManager
 */
public interface ISceneManager extends IInterface {
    /**
     * Stub
     */
    abstract class Stub extends Binder implements ISceneManager {
        /**
         * Every proxy call writes this first and every stub case checks it. Together with
         * transaction codes 1 to 9 it forms the wire contract, so changing either on one side
         * alone gets calls rejected or sent to the wrong method.
         */
        private static final String DESCRIPTOR = "com.hihonor.dornero.api.ISceneManager";
        /**
         * TRANSACTION_createScene
         */
        public static final int TRANSACTION_createScene = 1;
        /**
         * TRANSACTION_createSceneWithAction
         */
        public static final int TRANSACTION_createSceneWithAction = 2;
        /**
         * TRANSACTION_updateScene
         */
        public static final int TRANSACTION_updateScene = 3;
        /**
         * TRANSACTION_updateSceneWithAction
         */
        public static final int TRANSACTION_updateSceneWithAction = 4;
        /**
         * TRANSACTION_deleteScene
         */
        public static final int TRANSACTION_deleteScene = 5;
        /**
         * TRANSACTION_executeScene
         */
        public static final int TRANSACTION_executeScene = 6;
        /**
         * TRANSACTION_getRecommendValues
         */
        public static final int TRANSACTION_getRecommendValues = 7;
        /**
         * TRANSACTION_setSceneStatus
         */
        public static final int TRANSACTION_setSceneStatus = 8;
        /**
         * TRANSACTION_setSceneName
         */
        public static final int TRANSACTION_setSceneName = 9;

        /**
         * Stub
         */
        public Stub() {
            // Registering under the descriptor lets asInterface in the same process return this
            // stub through queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * asInterface
         */
        public static ISceneManager asInterface(IBinder obj) {
            // DorneRoManager passes the binder from getInterface("SceneManager") here. A null
            // binder gives a null manager instead of a proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            // When the implementation lives in this process it is returned directly and calls are
            // plain method calls. Otherwise each call goes through a Proxy as a transaction.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISceneManager))) {
                return ((ISceneManager) iin);
            }
            return new ISceneManager.Stub.Proxy(obj);
        }

        /**
         * asBinder
         */
        public IBinder asBinder() {
            // A stub is its own binder, and that binder is what gets passed to other processes.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads arguments in the exact order the matching proxy method writes them.
            // If one side is reordered, the stub reads the wrong values.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query without checking a token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_createScene: {
                    // Verifies the interface token and moves past it, so the next read returns the
                    // first argument.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.hihonor.dornero.api.Callback _arg1;
                    // The callback arrives as a binder and is rebuilt with
                    // Callback.Stub.asInterface, the counterpart of the proxy's
                    // callback.asBinder().
                    _arg1 = com.hihonor.dornero.api.Callback.Stub.asInterface(data.readStrongBinder());
                    // The implementation runs on the thread that handles the transaction, and the
                    // proxy caller stays blocked until it returns.
                    this.createScene(_arg0, _arg1);
                    // Only the status is written, so createScene has no return value on the wire.
                    reply.writeNoException();
                    return true;
                }
                // Same shape as createScene with one more string: the scene JSON is read first,
                // then the actions string, then the callback binder.
                case TRANSACTION_createSceneWithAction: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.hihonor.dornero.api.Callback _arg2;
                    _arg2 = com.hihonor.dornero.api.Callback.Stub
                            .asInterface(data.readStrongBinder());
                    this.createSceneWithAction(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // Reads exactly what createScene sends; only the transaction code selects update
                // instead of create.
                case TRANSACTION_updateScene: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.hihonor.dornero.api.Callback _arg1;
                    _arg1 = com.hihonor.dornero.api.Callback.Stub.asInterface(data.readStrongBinder());
                    this.updateScene(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Reads two strings and a binder in the order updateSceneWithAction writes them.
                case TRANSACTION_updateSceneWithAction: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.hihonor.dornero.api.Callback _arg2;
                    _arg2 = com.hihonor.dornero.api.Callback.Stub
                            .asInterface(data.readStrongBinder());
                    this.updateSceneWithAction(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // One string, the scene id, followed by the callback binder.
                case TRANSACTION_deleteScene: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.hihonor.dornero.api.Callback _arg1;
                    _arg1 = com.hihonor.dornero.api.Callback.Stub.asInterface(data.readStrongBinder());
                    this.deleteScene(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Carries one string before the callback binder.
                case TRANSACTION_executeScene: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.hihonor.dornero.api.Callback _arg1;
                    _arg1 = com.hihonor.dornero.api.Callback.Stub.asInterface(data.readStrongBinder());
                    this.executeScene(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // The single string is passed on unparsed; what it means is left to the
                // implementation.
                case TRANSACTION_getRecommendValues: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.hihonor.dornero.api.Callback _arg1;
                    _arg1 = com.hihonor.dornero.api.Callback.Stub.asInterface(data.readStrongBinder());
                    this.getRecommendValues(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // The int sits between the string and the callback binder, matching writeInt in
                // the proxy. Status is passed on without any range check.
                case TRANSACTION_setSceneStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    com.hihonor.dornero.api.Callback _arg2;
                    _arg2 = com.hihonor.dornero.api.Callback.Stub
                            .asInterface(data.readStrongBinder());
                    this.setSceneStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                // The scene id is read before the new name, matching the order in the proxy's
                // setSceneName.
                case TRANSACTION_setSceneName: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.hihonor.dornero.api.Callback _arg2;
                    _arg2 = com.hihonor.dornero.api.Callback.Stub
                            .asInterface(data.readStrongBinder());
                    this.setSceneName(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Proxy
         */
        public static class Proxy implements ISceneManager {
            /**
             * The remote binder every call is sent through.
             */
            private IBinder mRemote;
            /**
             * Static and shared by every proxy. It is consulted only when transact returns false,
             * and it is set once through setDefaultImpl.
             */
            public static ISceneManager sDefaultImpl;

            /**
             * Proxy
             */
            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * asBinder
             */
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * getInterfaceDescriptor
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * createScene
             */
            public void createScene(String sceneJson, Callback callback) throws RemoteException {
                // Both parcels come from the framework pool and must be recycled, which the
                // finally block does on every path.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sceneJson);
                    // A null callback is sent as a null binder instead of calling asBinder on
                    // null.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flags 0 makes the call wait for the reply rather than send it one way.
                    boolean isSuccess = mRemote.transact(Stub.TRANSACTION_createScene, data, reply , 0);
                    // A false result means the remote did not handle the code. Only then, and only
                    // when a default is set, the call is repeated on the default and the reply is
                    // not read.
                    if (!isSuccess && getDefaultImpl() != null) {
                        getDefaultImpl().createScene(sceneJson, callback);
                        return;
                    }
                    // Rethrows any exception the stub side wrote; on success the reply holds
                    // nothing else.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * createSceneWithAction
             */
            public void createSceneWithAction(String sceneJson, String actionsStr, Callback callback)
                    throws RemoteException {
                // The two strings are written as sceneJson then actionsStr, the order the stub
                // case reads them.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sceneJson);
                    data.writeString(actionsStr);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean isSuccess = mRemote.transact(Stub.TRANSACTION_createSceneWithAction, data,
                        reply, 0);
                    // Falls back with the same three arguments only when the transaction was not
                    // handled.
                    if (!isSuccess && getDefaultImpl() != null) {
                        getDefaultImpl().createSceneWithAction(sceneJson, actionsStr, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * updateScene
             */
            public void updateScene(String sceneJson, Callback callback) throws RemoteException {
                // Packs exactly like createScene; only the transaction code differs, so the two
                // must keep distinct codes.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sceneJson);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean isSuccess = mRemote.transact(Stub.TRANSACTION_updateScene, data, reply, 0);
                    // The fallback gets the original Callback object directly, not a binder
                    // rebuilt from it.
                    if (!isSuccess && getDefaultImpl() != null) {
                        getDefaultImpl().updateScene(sceneJson, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * updateSceneWithAction
             */
            public void updateSceneWithAction(String sceneJson, String actionsStr, Callback callback) throws RemoteException {
                // Same packing as createSceneWithAction under its own code.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sceneJson);
                    data.writeString(actionsStr);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean isSuccess = mRemote.transact(Stub.TRANSACTION_updateSceneWithAction, data,
                        reply, 0);
                    if (!isSuccess && getDefaultImpl() != null) {
                        getDefaultImpl().updateSceneWithAction(sceneJson, actionsStr, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * deleteScene
             */
            public void deleteScene(String sceneId, Callback callback) throws RemoteException {
                // Sends only the id and the callback binder.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sceneId);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean isSuccess = mRemote.transact(Stub.TRANSACTION_deleteScene, data, reply, 0);
                    if (!isSuccess && getDefaultImpl() != null) {
                        getDefaultImpl().deleteScene(sceneId, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * executeScene
             */
            public void executeScene(String sceneJson, Callback callback) throws RemoteException {
                // Sends one string and the callback binder under the executeScene code.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sceneJson);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean isSuccess = mRemote.transact(Stub.TRANSACTION_executeScene, data, reply, 0);
                    if (!isSuccess && getDefaultImpl() != null) {
                        getDefaultImpl().executeScene(sceneJson, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * getRecommendValues
             */
            public void getRecommendValues(String keysJson, Callback callback) throws RemoteException {
                // Sends one string and the callback binder; the values themselves do not come back
                // in the reply.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(keysJson);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean isSuccess = mRemote.transact(Stub.TRANSACTION_getRecommendValues, data,
                        reply, 0);
                    if (!isSuccess && getDefaultImpl() != null) {
                        getDefaultImpl().getRecommendValues(keysJson, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * setSceneStatus
             */
            public void setSceneStatus(String sceneId, int status, Callback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sceneId);
                    // Written between the id and the callback binder; the stub reads it with
                    // readInt at the same position.
                    data.writeInt(status);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    // Flags 0 here too, so the caller waits like every other call in this proxy.
                    boolean isSuccess = mRemote.transact(Stub.TRANSACTION_setSceneStatus, data, reply,
                        0);
                    if (!isSuccess && getDefaultImpl() != null) {
                        getDefaultImpl().setSceneStatus(sceneId, status, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * setSceneName
             */
            public void setSceneName(String sceneId, String name, Callback callback) throws RemoteException {
                // Sends the id first, then the new name, then the callback binder.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(sceneId);
                    data.writeString(name);
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean isSuccess = mRemote.transact(Stub.TRANSACTION_setSceneName, data, reply, 0);
                    if (!isSuccess && getDefaultImpl() != null) {
                        getDefaultImpl().setSceneName(sceneId, name, callback);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * getDefaultImpl
         */
        public static ISceneManager getDefaultImpl() {
            // Returns the fallback shared by every proxy, or null when none was set.
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * setDefaultImpl
         */
        public static boolean setDefaultImpl(ISceneManager impl) {
            // A second call throws even with the same object. A null argument leaves the fallback
            // unset and returns false.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    /**
     * Default
     */
    class Default implements ISceneManager {
        /**
         * asBinder
         */
        public IBinder asBinder() {
            // Default has no binder, and each of its operations returns without doing anything or
            // calling the callback.
            return null;
        }

        /**
         * createScene
         */
        public void createScene(String sceneJson, Callback callback) {

        }

        /**
         * createSceneWithAction
         */
        public void createSceneWithAction(String sceneJson, String actionsStr, Callback callback) {

        }

        /**
         * updateScene
         */
        public void updateScene(String sceneJson, Callback callback) {

        }

        /**
         * updateSceneWithAction
         */
        public void updateSceneWithAction(String sceneJson, String actionsStr, Callback callback) {

        }

        /**
         * deleteScene
         */
        public void deleteScene(String sceneId, Callback callback) {

        }

        /**
         * executeScene
         */
        public void executeScene(String sceneId, Callback callback) {

        }

        /**
         * getRecommendValues
         */
        public void getRecommendValues(String keysJson, Callback callback) {

        }

        /**
         * setSceneStatus
         */
        public void setSceneStatus(String sceneId, int status, Callback callback) {

        }
        /**
         * setSceneName
         */
        public void setSceneName(String sceneId, String name, Callback callback) {

        }
    }

    /**
     * createScene
     */
    void createScene(String sceneJson, Callback callback) throws RemoteException;

    /**
     * createSceneWithAction
     */
    void createSceneWithAction(String sceneJson, String actionsStr, Callback callback) throws RemoteException;

    /**
     * updateScene
     */
    void updateScene(String sceneJson, Callback callback) throws RemoteException;

    /**
     * updateSceneWithAction
     */
    void updateSceneWithAction(String sceneJson, String actionsStr, Callback callback) throws RemoteException;

    /**
     * deleteScene
     */
    void deleteScene(String sceneId, Callback callback) throws RemoteException;

    /**
     * executeScene
     */
    void executeScene(String sceneJson, Callback callback) throws RemoteException;

    /**
     * getRecommendValues
     */
    void getRecommendValues(String keysJson, Callback callback) throws RemoteException;

    /**
     * setSceneStatus
     */
    void setSceneStatus(String sceneId, int status, Callback callback) throws RemoteException;

    /**
     * setSceneName
     */
    void setSceneName(String sceneId, String name, Callback callback) throws RemoteException;
}
