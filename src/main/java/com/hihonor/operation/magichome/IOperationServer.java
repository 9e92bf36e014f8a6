/*
 * Declares the cross-process contract of the operation service. It covers page and floor data
 * queries, per-card click and exposure counts, card and more-link taps, card template deletion,
 * logging, URL checks, event reports and a network state query. A client wraps the service binder
 * with Stub.asInterface and calls the returned Proxy, which writes DESCRIPTOR and the arguments
 * into a parcel, sends them under a transaction code, and reads back an exception header and any
 * result. The service extends Stub, whose onTransact reads the arguments in the same order, runs
 * the method and writes the reply. Callback arguments cross as binders and are rewrapped with
 * their own asInterface on arrival.
 */
package com.hihonor.operation.magichome;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.Bundle;
import com.hihonor.operation.base.basemodel.OperationInfoData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.template.model.CardTemplateInfoBean;
import com.hihonor.operation.template.model.FloorTemplateInfoBean;
import java.util.List;
import java.util.Map;

/**
 * Binder contract of the operation service: page and floor data, card click and exposure counts, jumps from cards, reports and the network state.
 */
public interface IOperationServer extends IInterface {

    /**
     * Interface token written at the head of every proxy call. enforceInterface in onTransact
     * rejects a parcel whose token differs, so client and service must use this exact string.
     */
    String DESCRIPTOR = "com.hihonor.operation.magichome.IOperationServer";

    /**
     * Boolean results cross as an int after the exception header, 1 for true and 0 for false.
     */
    boolean isPad() throws RemoteException;

    /**
     * Returns the page data synchronously as a nullable parcelable and also hands the callback
     * binder to the service. A null callback is sent as a null binder and arrives as null.
     */
    OperationInfoLItemData getOperationDate(String operationCode, String behavior, ICallbackOperation callbackOperation) throws RemoteException;

    /**
     * Same wire layout as getOperationDate, with homepageVisits written as an int between behavior
     * and the callback.
     */
    OperationInfoLItemData getOperationDateList(String operationCode, String behavior, int homepageVisits, ICallbackOperation callbackOperation) throws RemoteException;

    /**
     * Returns an OperationInfoData rather than the item data of the other page queries, and takes
     * an ICallbackOperationPre binder.
     */
    OperationInfoData getOperationDatePre(String operationCode, String behavior, ICallbackOperationPre callbackOperationPre) throws RemoteException;

    /**
     * Takes only the code string and returns a nullable OperationInfoData; no callback is
     * involved.
     */
    OperationInfoData getOperationInfoData(String operationCode) throws RemoteException;

    /**
     * Sends a possibly null OperationInfoData behind a presence marker, then the callback binder,
     * and gets nullable item data back.
     */
    OperationInfoLItemData queryFloorContentPre(OperationInfoData data, ICallbackOperation callbackOperation) throws RemoteException;

    /**
     * floorId crosses as a String here; the boolean result crosses as 1 or 0.
     */
    boolean isFloorMatchedCycle(String floorId) throws RemoteException;

    /**
     * floorId is an int in the four click and exposure count methods, but a String in
     * isFloorMatchedCycle, both delete methods and getOperationMoreDate.
     */
    int getCardClickNum(String cardId, int floorId) throws RemoteException;

    /**
     * The reply holds only the exception header, which the proxy still checks with readException.
     */
    void updateCardClickNum(String cardId, int floorId, int updateNum) throws RemoteException;

    /**
     * Same argument layout as getCardClickNum; the count comes back as a plain int.
     */
    int getCardExposureNum(String cardId, int floorId) throws RemoteException;

    void updateCardExposureNum(String cardId, int floorId, int updateNum) throws RemoteException;

    /**
     * The Bundle may be null; it crosses behind the same presence marker used for other
     * parcelables.
     */
    void clickCardToPage(Bundle bundle) throws RemoteException;

    void clickMoreToPage(Bundle bundle) throws RemoteException;

    /**
     * Sends one String and expects no result.
     */
    void clickToDiscover(String discoverPageType) throws RemoteException;

    /**
     * Takes no arguments; the call still waits for the reply so that a reported exception reaches
     * the caller.
     */
    void clickToScene() throws RemoteException;

    /**
     * Three strings, read by the stub in the order cardId, floorId, operationCode.
     */
    void deleteCardTemplate(String cardId, String floorId, String operationCode) throws RemoteException;

    /**
     * The list crosses as a typed list: its size, then each element, and the stub rebuilds it with
     * CardTemplateInfoBean.CREATOR.
     */
    void deleteCardTemplateListForPolicy(List<CardTemplateInfoBean> list, String floorId, String operationCode) throws RemoteException;

    /**
     * pageNum crosses as an int after the three strings. The result may be null, and the
     * ICallbackFloor binder goes along with the request.
     */
    FloorTemplateInfoBean getOperationMoreDate(String floorId, String operationId, String code, int pageNum, ICallbackFloor callback) throws RemoteException;

    /**
     * The reply carries no value, so any network answer can only come back through the callback.
     */
    void getNetworkState(ICallbackNetworkState callback) throws RemoteException;

    /**
     * Three strings, read in the order level, tag, message; nothing is returned.
     */
    void log(String level, String tag, String message) throws RemoteException;

    /**
     * Returns whether the service accepts the URL, encoded as 1 or 0.
     */
    boolean checkValidityUrl(String url) throws RemoteException;

    /**
     * The map is written with writeMap and read back with readHashMap. The service gets a HashMap,
     * or null when null was sent, whatever map type the caller passed.
     */
    void reportOperation(Map<String, String> hiAnalyticsMap) throws RemoteException;

    /**
     * linkType is an int placed between the two strings.
     */
    void uploadReadCount(String linkUrl, int linkType, String sceneId) throws RemoteException;

    /**
     * Does nothing: queries return false, 0 or null, updates and clicks are ignored, and asBinder
     * returns null because no binder stands behind it.
     */
    class Default implements IOperationServer {
        @Override
        public boolean isPad() throws RemoteException {
            return false;
        }

        @Override
        public OperationInfoLItemData getOperationDate(String operationCode, String behavior, ICallbackOperation callbackOperation) throws RemoteException {
            return null;
        }

        @Override
        public OperationInfoLItemData getOperationDateList(String operationCode, String behavior, int homepageVisits, ICallbackOperation callbackOperation) throws RemoteException {
            return null;
        }

        @Override
        public OperationInfoData getOperationDatePre(String operationCode, String behavior, ICallbackOperationPre callbackOperationPre) throws RemoteException {
            return null;
        }

        @Override
        public OperationInfoData getOperationInfoData(String operationCode) throws RemoteException {
            return null;
        }

        @Override
        public OperationInfoLItemData queryFloorContentPre(OperationInfoData data, ICallbackOperation callbackOperation) throws RemoteException {
            return null;
        }

        @Override
        public boolean isFloorMatchedCycle(String floorId) throws RemoteException {
            return false;
        }

        @Override
        public int getCardClickNum(String cardId, int floorId) throws RemoteException {
            return 0;
        }

        @Override
        public void updateCardClickNum(String cardId, int floorId, int updateNum) throws RemoteException {
        }

        @Override
        public int getCardExposureNum(String cardId, int floorId) throws RemoteException {
            return 0;
        }

        @Override
        public void updateCardExposureNum(String cardId, int floorId, int updateNum) throws RemoteException {
        }

        @Override
        public void clickCardToPage(Bundle bundle) throws RemoteException {
        }

        @Override
        public void clickMoreToPage(Bundle bundle) throws RemoteException {
        }

        @Override
        public void clickToDiscover(String discoverPageType) throws RemoteException {
        }

        @Override
        public void clickToScene() throws RemoteException {
        }

        @Override
        public void deleteCardTemplate(String cardId, String floorId, String operationCode) throws RemoteException {
        }

        @Override
        public void deleteCardTemplateListForPolicy(List<CardTemplateInfoBean> list, String floorId, String operationCode) throws RemoteException {
        }

        @Override
        public FloorTemplateInfoBean getOperationMoreDate(String floorId, String operationId, String code, int pageNum, ICallbackFloor callback) throws RemoteException {
            return null;
        }

        @Override
        public void getNetworkState(ICallbackNetworkState callback) throws RemoteException {
        }

        @Override
        public void log(String level, String tag, String message) throws RemoteException {
        }

        @Override
        public boolean checkValidityUrl(String url) throws RemoteException {
            return false;
        }

        @Override
        public void reportOperation(Map<String, String> hiAnalyticsMap) throws RemoteException {
        }

        @Override
        public void uploadReadCount(String linkUrl, int linkType, String sceneId) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service-side base: a subclass supplies the method bodies, and this class turns incoming
     * transactions into calls on them.
     */
    abstract class Stub extends Binder implements IOperationServer {
        /**
         * Codes 1 to 23, one per method in declaration order. The proxy sends these constants and
         * onTransact switches on them, so both sides must keep identical numbers. All of them lie
         * between FIRST_CALL_TRANSACTION and LAST_CALL_TRANSACTION, so every call has its token
         * checked.
         */
        static final int TRANSACTION_isPad = 1;
        static final int TRANSACTION_getOperationDate = 2;
        static final int TRANSACTION_getOperationDateList = 3;
        static final int TRANSACTION_getOperationDatePre = 4;
        static final int TRANSACTION_getOperationInfoData = 5;
        static final int TRANSACTION_queryFloorContentPre = 6;
        static final int TRANSACTION_isFloorMatchedCycle = 7;
        static final int TRANSACTION_getCardClickNum = 8;
        static final int TRANSACTION_updateCardClickNum = 9;
        static final int TRANSACTION_getCardExposureNum = 10;
        static final int TRANSACTION_updateCardExposureNum = 11;
        static final int TRANSACTION_clickCardToPage = 12;
        static final int TRANSACTION_clickMoreToPage = 13;
        static final int TRANSACTION_clickToDiscover = 14;
        static final int TRANSACTION_clickToScene = 15;
        static final int TRANSACTION_deleteCardTemplate = 16;
        static final int TRANSACTION_deleteCardTemplateListForPolicy = 17;
        static final int TRANSACTION_getOperationMoreDate = 18;
        static final int TRANSACTION_getNetworkState = 19;
        static final int TRANSACTION_log = 20;
        static final int TRANSACTION_checkValidityUrl = 21;
        static final int TRANSACTION_reportOperation = 22;
        static final int TRANSACTION_uploadReadCount = 23;

        /**
         * Registers this object under DESCRIPTOR, which lets asInterface skip the proxy for
         * callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A null binder gives null. A local Stub is returned as is, so calls run directly without
         * parceling. Any other binder is wrapped in a Proxy.
         */
        public static IOperationServer asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IOperationServer) {
                return (IOperationServer) iInterface;
            }
            return new Proxy(iBinder);
        }

        /**
         * Each case reads arguments in exactly the order the matching proxy method wrote them,
         * calls the implementation, and then writes the no-exception header followed by any
         * result. Returning true tells Binder the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check applies to call codes only; INTERFACE_TRANSACTION and other system
            // codes carry no token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                // Answers a descriptor query with DESCRIPTOR, so a peer can learn which interface
                // this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Reply layout: the exception header, then 1 or 0.
                case TRANSACTION_isPad: {
                    boolean result = isPad();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getOperationDate: {
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // readStrongBinder gives null when the caller passed no callback, and
                    // asInterface passes that null through.
                    ICallbackOperation _arg2 = ICallbackOperation.Stub.asInterface(data.readStrongBinder());
                    OperationInfoLItemData result = getOperationDate(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
                    // return value. A null result is written as a 0 marker alone.
                    _Parcel.writeNullableParcelable(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getOperationDateList: {
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // homepageVisits is read between behavior and the callback binder, matching
                    // the proxy's write order; reading in another order would misread every later
                    // field.
                    int _arg2 = data.readInt();
                    ICallbackOperation _arg3 = ICallbackOperation.Stub.asInterface(data.readStrongBinder());
                    OperationInfoLItemData result = getOperationDateList(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    _Parcel.writeNullableParcelable(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getOperationDatePre: {
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    ICallbackOperationPre _arg2 = ICallbackOperationPre.Stub.asInterface(data.readStrongBinder());
                    OperationInfoData result = getOperationDatePre(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    _Parcel.writeNullableParcelable(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getOperationInfoData: {
                    String _arg0 = data.readString();
                    OperationInfoData result = getOperationInfoData(_arg0);
                    reply.writeNoException();
                    _Parcel.writeNullableParcelable(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_queryFloorContentPre: {
                    // A 0 marker yields null without reading further, so the callback binder is
                    // the next item either way.
                    OperationInfoData _arg0 = (OperationInfoData) _Parcel.readNullableParcelable(data, OperationInfoData.CREATOR);
                    ICallbackOperation _arg1 = ICallbackOperation.Stub.asInterface(data.readStrongBinder());
                    OperationInfoLItemData result = queryFloorContentPre(_arg0, _arg1);
                    reply.writeNoException();
                    _Parcel.writeNullableParcelable(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_isFloorMatchedCycle: {
                    String _arg0 = data.readString();
                    // floorId arrives as a String here, unlike the int floorId of the count
                    // methods.
                    boolean result = isFloorMatchedCycle(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCardClickNum: {
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // Reply: the exception header, then the count as a single int.
                    int result = getCardClickNum(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Reads cardId, floorId and updateNum in that order; the reply carries only the
                // exception header.
                case TRANSACTION_updateCardClickNum: {
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    updateCardClickNum(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCardExposureNum: {
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int result = getCardExposureNum(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_updateCardExposureNum: {
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    updateCardExposureNum(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clickCardToPage: {
                    // A bundle sent as null arrives as null through the 0 marker, so the
                    // implementation may receive null.
                    Bundle _arg0 = (Bundle) _Parcel.readNullableParcelable(data, Bundle.CREATOR);
                    clickCardToPage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clickMoreToPage: {
                    Bundle _arg0 = (Bundle) _Parcel.readNullableParcelable(data, Bundle.CREATOR);
                    clickMoreToPage(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clickToDiscover: {
                    String _arg0 = data.readString();
                    clickToDiscover(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clickToScene: {
                    clickToScene();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteCardTemplate: {
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    deleteCardTemplate(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteCardTemplateListForPolicy: {
                    // createTypedArrayList returns null when the proxy wrote a null list, and
                    // otherwise rebuilds each element with the CREATOR.
                    List<CardTemplateInfoBean> _arg0 = data.createTypedArrayList(CardTemplateInfoBean.CREATOR);
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    deleteCardTemplateListForPolicy(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getOperationMoreDate: {
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    // The callback binder comes last, after pageNum, and is wrapped the same way
                    // as in the page queries.
                    ICallbackFloor _arg4 = ICallbackFloor.Stub.asInterface(data.readStrongBinder());
                    FloorTemplateInfoBean result = getOperationMoreDate(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    _Parcel.writeNullableParcelable(reply, result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_getNetworkState: {
                    // Only the callback is read, and nothing follows the exception header in the
                    // reply.
                    ICallbackNetworkState _arg0 = ICallbackNetworkState.Stub.asInterface(data.readStrongBinder());
                    getNetworkState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_log: {
                    // Reads level, tag and message in the order the proxy wrote them.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    log(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkValidityUrl: {
                    String _arg0 = data.readString();
                    boolean result = checkValidityUrl(_arg0);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_reportOperation: {
                    // readHashMap resolves value classes with this class's loader, and the result
                    // is cast without checking element types.
                    Map<String, String> _arg0 = (Map<String, String>) data.readHashMap(getClass().getClassLoader());
                    reportOperation(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_uploadReadCount: {
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    // sceneId follows the int linkType, as the proxy writes it.
                    String _arg2 = data.readString();
                    uploadReadCount(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside the list go to Binder's default handling, which answers the remaining
            // system codes and returns false otherwise.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation. Each method obtains two parcels, writes the token and the
         * arguments, and sends them with flags 0, so the caller blocks until the service replies.
         * It then calls readException to rethrow any exception the service reported, reads the
         * result if there is one, and recycles both parcels in finally, even when the transaction
         * throws.
         */
        public static class Proxy implements IOperationServer {
            private final IBinder mRemote;

            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this proxy into another call sends the
                // service's own binder.
                return mRemote;
            }

            /**
             * Not part of the interface; it returns the same token that every call writes.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isPad() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPad, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true; only 0 gives false.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public OperationInfoLItemData getOperationDate(String operationCode, String behavior, ICallbackOperation callbackOperation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(operationCode);
                    _data.writeString(behavior);
                    // A null callback is sent as a null binder; otherwise its binder goes along so
                    // the service can reach it.
                    _data.writeStrongBinder(callbackOperation != null ? callbackOperation.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getOperationDate, _data, _reply, 0);
                    _reply.readException();
                    // readNullableParcelable reads the marker: 0 returns null, and 1 lets the
                    // CREATOR read the object that follows.
                    return (OperationInfoLItemData) _Parcel.readNullableParcelable(_reply, OperationInfoLItemData.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public OperationInfoLItemData getOperationDateList(String operationCode, String behavior, int homepageVisits, ICallbackOperation callbackOperation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(operationCode);
                    _data.writeString(behavior);
                    // Written between behavior and the callback, the position where the stub reads
                    // it.
                    _data.writeInt(homepageVisits);
                    _data.writeStrongBinder(callbackOperation != null ? callbackOperation.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getOperationDateList, _data, _reply, 0);
                    _reply.readException();
                    return (OperationInfoLItemData) _Parcel.readNullableParcelable(_reply, OperationInfoLItemData.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public OperationInfoData getOperationDatePre(String operationCode, String behavior, ICallbackOperationPre callbackOperationPre) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(operationCode);
                    _data.writeString(behavior);
                    // The Pre callback is sent as a binder the same way, or as null.
                    _data.writeStrongBinder(callbackOperationPre != null ? callbackOperationPre.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getOperationDatePre, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilt with OperationInfoData.CREATOR rather than the item data creator
                    // used by the other page queries.
                    return (OperationInfoData) _Parcel.readNullableParcelable(_reply, OperationInfoData.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public OperationInfoData getOperationInfoData(String operationCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(operationCode);
                    mRemote.transact(Stub.TRANSACTION_getOperationInfoData, _data, _reply, 0);
                    _reply.readException();
                    return (OperationInfoData) _Parcel.readNullableParcelable(_reply, OperationInfoData.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public OperationInfoLItemData queryFloorContentPre(OperationInfoData data, ICallbackOperation callbackOperation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 marks this as an argument; null data is sent as a 0 marker alone.
                    _Parcel.writeNullableParcelable(_data, data, 0);
                    _data.writeStrongBinder(callbackOperation != null ? callbackOperation.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_queryFloorContentPre, _data, _reply, 0);
                    _reply.readException();
                    return (OperationInfoLItemData) _Parcel.readNullableParcelable(_reply, OperationInfoLItemData.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isFloorMatchedCycle(String floorId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(floorId);
                    mRemote.transact(Stub.TRANSACTION_isFloorMatchedCycle, _data, _reply, 0);
                    _reply.readException();
                    // The service writes 1 or 0; any nonzero value reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCardClickNum(String cardId, int floorId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    _data.writeInt(floorId);
                    mRemote.transact(Stub.TRANSACTION_getCardClickNum, _data, _reply, 0);
                    _reply.readException();
                    // The count is the single int that follows the exception header.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateCardClickNum(String cardId, int floorId, int updateNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    _data.writeInt(floorId);
                    // Three values in the order the stub reads them: cardId, floorId, updateNum.
                    // Nothing is read after readException.
                    _data.writeInt(updateNum);
                    mRemote.transact(Stub.TRANSACTION_updateCardClickNum, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCardExposureNum(String cardId, int floorId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    _data.writeInt(floorId);
                    mRemote.transact(Stub.TRANSACTION_getCardExposureNum, _data, _reply, 0);
                    _reply.readException();
                    // Same reply layout as getCardClickNum: the header, then one int.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateCardExposureNum(String cardId, int floorId, int updateNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    _data.writeInt(floorId);
                    _data.writeInt(updateNum);
                    mRemote.transact(Stub.TRANSACTION_updateCardExposureNum, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clickCardToPage(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null bundle is sent as a 0 marker and reaches the service as null.
                    _Parcel.writeNullableParcelable(_data, bundle, 0);
                    mRemote.transact(Stub.TRANSACTION_clickCardToPage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clickMoreToPage(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same marker format as clickCardToPage.
                    _Parcel.writeNullableParcelable(_data, bundle, 0);
                    mRemote.transact(Stub.TRANSACTION_clickMoreToPage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clickToDiscover(String discoverPageType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(discoverPageType);
                    // Nothing is read back after the header; the call returns once the service has
                    // handled the request.
                    mRemote.transact(Stub.TRANSACTION_clickToDiscover, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clickToScene() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // There are no arguments, but the transaction still waits for the reply, so a
                    // reported exception is rethrown here.
                    mRemote.transact(Stub.TRANSACTION_clickToScene, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteCardTemplate(String cardId, String floorId, String operationCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(cardId);
                    _data.writeString(floorId);
                    _data.writeString(operationCode);
                    // The order cardId, floorId, operationCode must match the stub's three reads.
                    mRemote.transact(Stub.TRANSACTION_deleteCardTemplate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteCardTemplateListForPolicy(List<CardTemplateInfoBean> list, String floorId, String operationCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the size and then each element; a null list is written
                    // as size -1, which the stub reads back as null.
                    _data.writeTypedList(list);
                    _data.writeString(floorId);
                    _data.writeString(operationCode);
                    mRemote.transact(Stub.TRANSACTION_deleteCardTemplateListForPolicy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public FloorTemplateInfoBean getOperationMoreDate(String floorId, String operationId, String code, int pageNum, ICallbackFloor callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(floorId);
                    _data.writeString(operationId);
                    _data.writeString(code);
                    _data.writeInt(pageNum);
                    // The callback goes after pageNum, the last item the stub reads.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getOperationMoreDate, _data, _reply, 0);
                    _reply.readException();
                    // A 0 marker in the reply gives null.
                    return (FloorTemplateInfoBean) _Parcel.readNullableParcelable(_reply, FloorTemplateInfoBean.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getNetworkState(ICallbackNetworkState callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The call returns once the service has handled the request; the network
                    // answer itself, if any, comes through the callback.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getNetworkState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void log(String level, String tag, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(level);
                    _data.writeString(tag);
                    _data.writeString(message);
                    // log waits for the reply like every other call here, so it blocks the caller
                    // until the service returns.
                    mRemote.transact(Stub.TRANSACTION_log, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean checkValidityUrl(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_checkValidityUrl, _data, _reply, 0);
                    _reply.readException();
                    // Decoded from the int after the header, 1 or 0.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportOperation(Map<String, String> hiAnalyticsMap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeMap writes the entry count and then each key and value; a null map is
                    // written as -1 and reaches the service as null.
                    _data.writeMap(hiAnalyticsMap);
                    mRemote.transact(Stub.TRANSACTION_reportOperation, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void uploadReadCount(String linkUrl, int linkType, String sceneId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(linkUrl);
                    // linkType sits between the two strings, where the stub reads it.
                    _data.writeInt(linkType);
                    _data.writeString(sceneId);
                    mRemote.transact(Stub.TRANSACTION_uploadReadCount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

    /**
     * Helpers for optional parcelables, shared by proxy and stub. The format is an int marker of 1
     * followed by the object's fields, or 0 alone for null. Both sides must use them for the same
     * fields, or the reader would treat object data as a marker.
     */
    class _Parcel {
        public static Object readNullableParcelable(Parcel source, Parcelable.Creator<?> creator) {
            // Example: a stream starting with 0 gives null and consumes only the marker; one
            // starting with 1 hands the rest to creator.createFromParcel.
            return source.readInt() != 0 ? creator.createFromParcel(source) : null;
        }

        public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            if (parcelable != null) {
                parcel.writeInt(1);
                // flags is passed through, so a return value written with
                // PARCELABLE_WRITE_RETURN_VALUE tells the object how it is being written.
                parcelable.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }
    }
}
