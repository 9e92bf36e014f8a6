/*
 * Binder interface of the scene service with thirteen calls. Five return nothing and ask for a
 * list, status or page action, four return strings, one returns ProductInfo, and three pass a
 * callback binder through which the answer comes. On the caller side the Proxy builds each request
 * behind the interface token and sends it as a blocking two-way transaction through one helper,
 * then reads any result. On the service side onTransact checks the code range and token once, then
 * reads arguments in the order the Proxy wrote them.
 */
package com.hihonor.magichome.scenes;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.magichome.scenes.model.ProductInfo;

/**
 * Binder contract of the scene service (ScenesService): scene lists and status for device pages,
 * product lookups and the scene pages it opens (interface of the service's AIDL contract).
 */
public interface IScenesServiceInterface extends IInterface {
    /**
     * The scenes come back through callBack rather than as a return value; the call itself returns
     * once the service's method returns.
     */
    void getSceneList(boolean isShowAllDevice, String mac, String bluetoothName, ICallbackSceneList callBack)
            throws RemoteException;

    void showNetWorkErrorToast() throws RemoteException;

    void SetSceneStatus(String sceneId, int status, boolean isGroup) throws RemoteException;

    void toDetailPage(String sceneId, boolean isManualScene, boolean isRecommendScene, String fromWhere)
            throws RemoteException;

    String getDevTypeByProdId(String prodId) throws RemoteException;

    ProductInfo getProductInfoByPrdId(String prdId) throws RemoteException;

    String getNodeIdInfoByPrdId(String prdId) throws RemoteException;

    String getContentBaseUrl(String key) throws RemoteException;

    String getContentBaseUrlDevPlat() throws RemoteException;

    void toScenePage() throws RemoteException;

    void toMoreScenes(String mac, String devName) throws RemoteException;

    /**
     * The answer comes through callback's onSuccess or onFail, not as a return value.
     */
    void getThrSubDevType(String devId, DeviceCallbackBackToUIThread callback) throws RemoteException;

    void getYoYoSwitchStatus(String linkPkgName, ICallBackYoYo callBack) throws RemoteException;

    abstract class Stub extends Binder implements IScenesServiceInterface {
        private static final String DESCRIPTOR = "com.hihonor.magichome.scenes.IScenesServiceInterface";
        /**
         * Codes run from +0 to +12 in a row. onTransact's range check needs getSceneList to be the
         * lowest and getYoYoSwitchStatus the highest, so a new call must fit inside that range or
         * the range must be widened.
         */
        static final int TRANSACTION_getSceneList = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_showNetWorkErrorToast = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_SetSceneStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_toDetailPage = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getDevTypeByProdId = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getProductInfoByPrdId = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getNodeIdInfoByPrdId = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getContentBaseUrl = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getContentBaseUrlDevPlat = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_toScenePage = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_toMoreScenes = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getThrSubDevType = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getYoYoSwitchStatus = IBinder.FIRST_CALL_TRANSACTION + 12;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local Stub in the same process, or else a Proxy that parcels every call.
         */
        public static IScenesServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IScenesServiceInterface) {
                return (IScenesServiceInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION lies outside the call range, so it is answered before the
            // range test.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the thirteen calls, such as FIRST_CALL_TRANSACTION + 13, go to
            // Binder's default handling without a token check.
            if (code < TRANSACTION_getSceneList || code > TRANSACTION_getYoYoSwitchStatus) {
                return super.onTransact(code, data, reply, flags);
            }
            // One token check covers every call in range and throws SecurityException before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getSceneList: {
                    // Booleans travel as ints; any nonzero value reads as true, matching the
                    // Proxy's 1 or 0.
                    boolean isShowAll = data.readInt() != 0;
                    String mac = data.readString();
                    String name = data.readString();
                    // readStrongBinder gives the caller's callback binder. asInterface turns it
                    // into a Proxy for a remote caller or the object itself in the same process,
                    // and a null binder stays null.
                    getSceneList(isShowAll, mac, name, ICallbackSceneList.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_showNetWorkErrorToast:
                    showNetWorkErrorToast();
                    reply.writeNoException();
                    break;
                case TRANSACTION_SetSceneStatus: {
                    String sceneId = data.readString();
                    int status = data.readInt();
                    // The third read is isGroup, following the write order sceneId, status,
                    // isGroup.
                    SetSceneStatus(sceneId, status, data.readInt() != 0);
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_toDetailPage: {
                    String sceneId = data.readString();
                    boolean isManual = data.readInt() != 0;
                    boolean isRecommend = data.readInt() != 0;
                    toDetailPage(sceneId, isManual, isRecommend, data.readString());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_getDevTypeByProdId:
                    String devType = getDevTypeByProdId(data.readString());
                    reply.writeNoException();
                    // The exception header goes first and the result after it; the Proxy reads
                    // them in that order.
                    reply.writeString(devType);
                    break;
                case TRANSACTION_getProductInfoByPrdId:
                    ProductInfo info = getProductInfoByPrdId(data.readString());
                    reply.writeNoException();
                    // A leading int marks presence: 1 followed by the ProductInfo fields, or 0
                    // alone for null, which the Proxy turns back into null.
                    if (info != null) {
                        reply.writeInt(1);
                        // The flag marks the object as a return value while it is written into the
                        // reply.
                        info.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    break;
                case TRANSACTION_getNodeIdInfoByPrdId:
                    String nodeId = getNodeIdInfoByPrdId(data.readString());
                    reply.writeNoException();
                    reply.writeString(nodeId);
                    break;
                case TRANSACTION_getContentBaseUrl:
                    String url = getContentBaseUrl(data.readString());
                    reply.writeNoException();
                    reply.writeString(url);
                    break;
                case TRANSACTION_getContentBaseUrlDevPlat:
                    String devPlatUrl = getContentBaseUrlDevPlat();
                    reply.writeNoException();
                    reply.writeString(devPlatUrl);
                    break;
                case TRANSACTION_toScenePage:
                    toScenePage();
                    reply.writeNoException();
                    break;
                case TRANSACTION_toMoreScenes: {
                    String mac = data.readString();
                    toMoreScenes(mac, data.readString());
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_getThrSubDevType: {
                    String devId = data.readString();
                    getThrSubDevType(devId, DeviceCallbackBackToUIThread.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                // After the range check, only getYoYoSwitchStatus can reach here, so this default
                // serves that call.
                default: {
                    String pkgName = data.readString();
                    getYoYoSwitchStatus(pkgName, ICallBackYoYo.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
            }
            // Every in-range code is reported as handled.
            return true;
        }

        private static class Proxy implements IScenesServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Every request starts with the token that the Stub's enforceInterface checks.
             */
            private Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /** Sends the request and returns the reply positioned after the exception header. */
            private Parcel send(int code, Parcel data) throws RemoteException {
                // send always recycles data. On success the caller owns the returned reply and
                // must recycle it; on failure the reply is recycled here before the exception is
                // rethrown.
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // readException rethrows an exception the service wrote, so a failed call
                    // never hands back a reply.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private void sendVoid(int code, Parcel data) throws RemoteException {
                // Void calls carry no payload after the header, so the reply is recycled at once.
                send(code, data).recycle();
            }

            private String sendForString(int code, Parcel data) throws RemoteException {
                Parcel reply = send(code, data);
                try {
                    // The finally recycles reply even if readString throws.
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void getSceneList(boolean isShowAllDevice, String mac, String bluetoothName,
                    ICallbackSceneList callBack) throws RemoteException {
                Parcel data = request();
                data.writeInt(isShowAllDevice ? 1 : 0);
                data.writeString(mac);
                data.writeString(bluetoothName);
                // A null callback goes out as a null binder, and the Stub then passes null to the
                // service's method.
                data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                sendVoid(TRANSACTION_getSceneList, data);
            }

            @Override
            public void showNetWorkErrorToast() throws RemoteException {
                sendVoid(TRANSACTION_showNetWorkErrorToast, request());
            }

            @Override
            public void SetSceneStatus(String sceneId, int status, boolean isGroup) throws RemoteException {
                Parcel data = request();
                data.writeString(sceneId);
                data.writeInt(status);
                data.writeInt(isGroup ? 1 : 0);
                // isGroup is written as 1 or 0 after status, the order the Stub reads.
                sendVoid(TRANSACTION_SetSceneStatus, data);
            }

            @Override
            public void toDetailPage(String sceneId, boolean isManualScene, boolean isRecommendScene,
                    String fromWhere) throws RemoteException {
                Parcel data = request();
                data.writeString(sceneId);
                data.writeInt(isManualScene ? 1 : 0);
                data.writeInt(isRecommendScene ? 1 : 0);
                data.writeString(fromWhere);
                sendVoid(TRANSACTION_toDetailPage, data);
            }

            @Override
            public String getDevTypeByProdId(String prodId) throws RemoteException {
                Parcel data = request();
                data.writeString(prodId);
                return sendForString(TRANSACTION_getDevTypeByProdId, data);
            }

            @Override
            public ProductInfo getProductInfoByPrdId(String prdId) throws RemoteException {
                Parcel data = request();
                data.writeString(prdId);
                Parcel reply = send(TRANSACTION_getProductInfoByPrdId, data);
                try {
                    // Mirrors the Stub's presence flag: 0 gives null without reading further, and
                    // 1 rebuilds the object from the fields that follow.
                    return reply.readInt() != 0 ? ProductInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getNodeIdInfoByPrdId(String prdId) throws RemoteException {
                Parcel data = request();
                data.writeString(prdId);
                return sendForString(TRANSACTION_getNodeIdInfoByPrdId, data);
            }

            @Override
            public String getContentBaseUrl(String key) throws RemoteException {
                Parcel data = request();
                data.writeString(key);
                return sendForString(TRANSACTION_getContentBaseUrl, data);
            }

            @Override
            public String getContentBaseUrlDevPlat() throws RemoteException {
                // Calls with no arguments send only the interface token.
                return sendForString(TRANSACTION_getContentBaseUrlDevPlat, request());
            }

            @Override
            public void toScenePage() throws RemoteException {
                sendVoid(TRANSACTION_toScenePage, request());
            }

            @Override
            public void toMoreScenes(String mac, String devName) throws RemoteException {
                Parcel data = request();
                data.writeString(mac);
                data.writeString(devName);
                sendVoid(TRANSACTION_toMoreScenes, data);
            }

            @Override
            public void getThrSubDevType(String devId, DeviceCallbackBackToUIThread callback) throws RemoteException {
                Parcel data = request();
                data.writeString(devId);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                sendVoid(TRANSACTION_getThrSubDevType, data);
            }

            @Override
            public void getYoYoSwitchStatus(String linkPkgName, ICallBackYoYo callBack) throws RemoteException {
                Parcel data = request();
                data.writeString(linkPkgName);
                data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                // Uses the same null-binder rule as the other callback calls; the answer arrives
                // through callBack.
                sendVoid(TRANSACTION_getYoYoSwitchStatus, data);
            }
        }
    }
}
