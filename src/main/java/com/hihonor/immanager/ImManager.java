/*
 * Wraps the binder connection to the IM manager service. connect opens the connection, and each
 * time it is established the remote interface is stored and the watcher is started with it.
 * disconnect stops the watcher, closes the connection and clears the remote. Every public
 * operation goes through send, which takes the current remote or throws ImException 10004 when
 * there is none, builds a request holding fresh common parameters from reqPara and a new callback
 * wrapper, and turns a RemoteException into an ImException. Device ids are read when each request
 * is built, so they must be set before the operations that need them.
 */
package com.hihonor.immanager;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.immanager.callback.IAccountInfoListener;
import com.hihonor.immanager.callback.ImGroupOperationCallbackImpl;
import com.hihonor.immanager.callback.ImUserInfoCallbackImpl;
import com.hihonor.immanager.callback.ImUserOperationCallbackImpl;
import com.hihonor.immanager.callback.PushMessageListenerImpl;
import com.hihonor.immanager.callback.RegisterCallbackImpl;
import com.hihonor.immanager.notification.Client.RemoteServiceConnection;
import com.hihonor.immanager.request.AccountInfoListenerRequest;
import com.hihonor.immanager.request.GroupManageRequest;
import com.hihonor.immanager.request.IMCreateGroupRequest;
import com.hihonor.immanager.request.IMDestroyGroupRequest;
import com.hihonor.immanager.request.IMQueryGroupDetailsRequest;
import com.hihonor.immanager.request.IMQueryGroupInfoByUserRequest;
import com.hihonor.immanager.request.IMQueryGroupMemberListRequest;
import com.hihonor.immanager.request.IMTransferGroupRequest;
import com.hihonor.immanager.request.IMUpdateExtFieldOfGroupMemberRequest;
import com.hihonor.immanager.request.ImUserInfoRequest;
import com.hihonor.immanager.request.LoginRequest;
import com.hihonor.immanager.request.MainAccountRegisterRequest;
import com.hihonor.immanager.request.PushMessageListenerRequest;
import com.hihonor.immanager.request.QueryImIdRequest;
import com.hihonor.immanager.request.SetUserInfoRequest;
import com.hihonor.immanager.request.im.ImWatcher;
import com.hihonor.immanager.utils.IMLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the IM manager service: binds the service, then sends each operation as a request
 * carrying the common parameters (env flag, business, device ids, package, client id) and a
 * callback binder whose answers run on this client's executor.
 */
public class ImManager {
    /** Action the IM manager service is bound with. */
    public static final String SERVICE_ACTION = "com.hihonor.immanager.action.IM_MANAGER_SERVICE";

    private static final String TAG = "ImManager";

    private final Context context;
    private final int envFlag;
    private final int businessId;
    private final String countryCode;
    /**
     * Differs between instances; it is sent in reqPara, handed to the watcher and put straight
     * into the push listener request.
     */
    private final String clientId = UUID.randomUUID().toString();
    /**
     * One thread is shared by every callback wrapper and by the watcher, so work handed to it runs
     * one task at a time in the order given.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Field initialisers run in declaration order, so clientId is already set when the watcher is
     * built from it.
     */
    private final ImWatcher watcher = new ImWatcher(clientId);
    private final RemoteServiceConnection connection;
    /**
     * Written by the connection listener and by disconnect, and read by caller threads in
     * service(); volatile makes the latest value visible to all of them. Null means not connected.
     */
    private volatile IImManager remote;
    /**
     * Starts empty and null ids are stored as empty strings, so reqPara always writes these keys.
     */
    private String businessDevId = "";
    private String devId = "";

    /** Kinds of business device id. */
    public enum DevIdType {
        IMEI, UDID, SN
    }

    public interface ServiceConnectCallback {
        void onConnect();

        void onDisconnect();
    }

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    /** Answers the service's request for the account data used to register. */
    public interface AccountInfoListener {
        String queryAccountInfo(String envInfo);
    }

    public interface PushMessageListener {
        void onMessageReceived(String message);
    }

    public interface RegisterCallback {
        void onSuccess(long imId, long userId);

        void onFailed(int errorCode, String message);
    }

    public interface ImUserOperationCallback {
        void onSuccess();

        void onFailed(int errorCode, String message);
    }

    public interface ImUserInfoCallback {
        void onSuccess(String info);

        void onFailed(int errorCode, String message);
    }

    public interface ImGroupOperationCallback {
        void onSuccess(String info);

        void onFailed(int errorCode, String message);
    }

    public interface ImResourceOperationCallback {
        void onSuccess(String info);

        void onFailed(int errorCode, String message);
    }

    public ImManager(Context context, int envFlag, int businessId, String countryCode) {
        this.context = context;
        this.envFlag = envFlag;
        this.businessId = businessId;
        this.countryCode = countryCode;
        // The connection gets the env flag and the country code at construction; the device ids
        // reach it later through the setters.
        this.connection = new RemoteServiceConnection(context, SERVICE_ACTION, envFlag, countryCode);
        watcher.setExecutorService(executor);
    }

    /** Binds the service; connectCallback hears of the binding, readyCallback of the service being ready. */
    public void connect(ServiceConnectCallback connectCallback, ServiceReadyCallback readyCallback)
            throws ImException {
        // Set before opening, so the watcher already holds the ready callback when onEstablished
        // starts it.
        watcher.setServiceReadyCallback(readyCallback);
        connection.open(new RemoteServiceConnection.Listener() {
            @Override
            public void onEstablished(IBinder binder) {
                // Each new binding replaces the remote and restarts the watcher with it, so calls
                // sent after this reach the new service.
                remote = IImManager.Stub.asInterface(binder);
                watcher.start(remote);
                if (connectCallback != null) {
                    connectCallback.onConnect();
                }
            }

            @Override
            public void onDestroyed() {
                // Cleared on destruction, so operations sent after the service dies fail at once
                // with 10004 instead of calling a dead binder.
                remote = null;
                if (connectCallback != null) {
                    connectCallback.onDisconnect();
                }
            }
        });
    }

    public void disconnect() {
        // The watcher is stopped while the remote is still set, before it is cleared; if the
        // service was never connected, stop gets null.
        watcher.stop(remote);
        connection.close();
        remote = null;
    }

    public void setBusinessDevId(DevIdType type, String id) throws ImException {
        if (type == null) {
            // A null type is rejected with error code 2 before anything is stored.
            throw new ImException(2, ImErrorCode.getErrorMsg(2));
        }
        // A null id becomes empty, so reqPara keeps the key; the same value is also pushed to the
        // connection.
        businessDevId = id == null ? "" : id;
        connection.setBusinessDevId(businessDevId);
    }

    public void setDevId(String id) throws ImException {
        devId = id == null ? "" : id;
        connection.setDevId(devId);
    }

    private IImManager service() throws ImException {
        // Read once into a local, so a concurrent disconnect cannot make it null between the check
        // and the return.
        IImManager current = remote;
        if (current == null) {
            throw new ImException(10004, ImErrorCode.getErrorMsg(10004));
        }
        return current;
    }

    /** The common parameters each request carries. */
    String reqPara() {
        // Built anew for each request, so later changes to the device ids show up. Example:
        // envFlag 1, businessId 7 and no device ids give envFlag 1, businessId 7, businessDevId
        // and devId as empty strings, plus pkgName, clientId and countryCode.
        JSONObject json = new JSONObject();
        try {
            json.put("envFlag", envFlag);
            json.put("businessId", businessId);
            json.put("businessDevId", businessDevId);
            json.put("devId", devId);
            // A null context still yields the key, with an empty package name.
            json.put("pkgName", context == null ? "" : context.getPackageName());
            json.put("clientId", clientId);
            // A null countryCode leaves the key out rather than writing null, because
            // JSONObject.put with a null value removes the mapping.
            json.put("countryCode", countryCode);
        } catch (JSONException e) {
            // Keys put before a failure stay in the object, so the text returned may be partial.
            IMLog.e(TAG, "reqPara JSONException");
        }
        return json.toString();
    }

    private interface Call {
        /**
         * Lets each operation be a lambda that may throw RemoteException, which send converts.
         */
        void run(IImManager service) throws RemoteException;
    }

    private void send(Call call) throws ImException {
        try {
            // service() runs before the lambda, so with no connection no request or callback
            // wrapper is built and the caller's callback is never called. A RemoteException from
            // the binder call becomes an ImException wrapping it.
            call.run(service());
        } catch (RemoteException e) {
            throw new ImException(e);
        }
    }

    public void setHonorAccountInfoListener(AccountInfoListener listener) throws ImException {
        IBinder binder = new IAccountInfoListener.Stub() {
            @Override
            public String queryAccountInfo(String envInfo) {
                // A null listener answers the service with an empty string instead of failing;
                // this runs on whatever thread delivers the binder call, not on the executor.
                return listener == null ? "" : listener.queryAccountInfo(envInfo);
            }
        };
        // Only this request carries a raw binder rather than a wrapper given the executor.
        send(s -> s.setAccountInfoListener(new AccountInfoListenerRequest(reqPara(), binder)));
    }

    public void queryImId(RegisterCallback callback) throws ImException {
        // queryImId and register both answer through RegisterCallback, which gets imId and userId
        // on success.
        send(s -> s.queryImId(new QueryImIdRequest(reqPara(), new RegisterCallbackImpl(callback, executor))));
    }

    public void register(RegisterCallback callback) throws ImException {
        send(s -> s.registerUser(new MainAccountRegisterRequest(reqPara(),
                new RegisterCallbackImpl(callback, executor))));
    }

    public void login(long imId, ImUserOperationCallback callback) throws ImException {
        // login and logout build the same request type and differ only in the service method they
        // call.
        send(s -> s.login(new LoginRequest(imId, reqPara(), new ImUserOperationCallbackImpl(callback, executor))));
    }

    public void logout(long imId, ImUserOperationCallback callback) throws ImException {
        send(s -> s.logout(new LoginRequest(imId, reqPara(), new ImUserOperationCallbackImpl(callback, executor))));
    }

    public void registerPushMessageListener(long imId, PushMessageListener listener) throws ImException {
        // Unlike the other operations, this request gets businessId and clientId directly instead
        // of the reqPara text.
        send(s -> s.registerPushMessageListener(new PushMessageListenerRequest(imId, businessId, clientId,
                new PushMessageListenerImpl(listener, executor))));
    }

    public void updateUserInfo(long imId, String userInfo, ImUserOperationCallback callback) throws ImException {
        send(s -> s.setUserInfo(new SetUserInfoRequest(imId, reqPara(), userInfo,
                new ImUserOperationCallbackImpl(callback, executor))));
    }

    public void queryOtherUserBriefInfo(long imId, long otherImId, ImUserInfoCallback callback) throws ImException {
        send(s -> s.queryCrossAccountInfo(new ImUserInfoRequest(imId, reqPara(), otherImId,
                new ImUserInfoCallbackImpl(callback, executor))));
    }

    public void createGroup(long imId, String groupExInfo, ImGroupOperationCallback callback) throws ImException {
        // Each group operation gets its own callback wrapper from group(), so answers to
        // concurrent operations arrive on separate callbacks.
        send(s -> s.createGroup(new IMCreateGroupRequest(imId, reqPara(), groupExInfo, group(callback))));
    }

    public void joinGroupByQRInfo(long imId, String qrInfo, ImGroupOperationCallback callback) throws ImException {
        // joinGroupByQRInfo and quitFromGroup build the same request type; the String or long
        // second argument picks the constructor.
        send(s -> s.joinGroupByQRInfo(new GroupManageRequest(imId, qrInfo, reqPara(), group(callback))));
    }

    public void quitFromGroup(long imId, long groupId, ImGroupOperationCallback callback) throws ImException {
        send(s -> s.quitFromGroup(new GroupManageRequest(imId, groupId, reqPara(), group(callback))));
    }

    public void queryGroupInfo(long imId, long groupId, boolean forceRefresh, ImGroupOperationCallback callback)
            throws ImException {
        send(s -> s.queryGroupDetails(new IMQueryGroupDetailsRequest(imId, reqPara(), groupId, forceRefresh,
                group(callback))));
    }

    public void queryGroupMemberBriefInfoList(long imId, long groupId, String reqInfo, boolean forceRefresh,
            ImGroupOperationCallback callback) throws ImException {
        send(s -> s.queryGroupMemberList(new IMQueryGroupMemberListRequest(imId, reqPara(), groupId, reqInfo,
                forceRefresh, group(callback))));
    }

    public void queryJoinedGroupIdListByUser(long imId, boolean forceRefresh, ImGroupOperationCallback callback)
            throws ImException {
        send(s -> s.queryGroupInfoByUser(new IMQueryGroupInfoByUserRequest(imId, reqPara(), forceRefresh,
                group(callback))));
    }

    public void destroyGroup(long groupId, long ownerImId, ImGroupOperationCallback callback) throws ImException {
        // The request takes the owner before the group id, the reverse of this method's parameter
        // order; swapping them here would mix up the two longs without a compile error.
        send(s -> s.destroyGroup(new IMDestroyGroupRequest(ownerImId, groupId, reqPara(), group(callback))));
    }

    public void transferGroup(long groupId, long oldImId, long newImId, ImGroupOperationCallback callback)
            throws ImException {
        // The same reordering applies: the old and new owner ids come first and the group id
        // follows them.
        send(s -> s.transferGroup(new IMTransferGroupRequest(oldImId, newImId, groupId, reqPara(),
                group(callback))));
    }

    public void updateExtFieldOfGroupMember(long imId, long groupId, String extInfo,
            ImGroupOperationCallback callback) throws ImException {
        send(s -> s.updateExtFieldOfGroupMember(new IMUpdateExtFieldOfGroupMemberRequest(imId, reqPara(), groupId,
                extInfo, group(callback))));
    }

    /** Hands the app's log to the service, which uploads it. */
    public void uploadLog(String log) throws ImException {
        Bundle data = new Bundle();
        data.putString("uploadLog", log);
        // The log upload bundle carries the common parameters under reqPara, while the push
        // message bundle below does not.
        data.putString("reqPara", reqPara());
        send(s -> s.setSimpleData(data));
    }

    /** Gives the service the push message (token data) it forwards to its push proxy. */
    public void setPushMessage(String message) throws ImException {
        Bundle data = new Bundle();
        // The service is given only this one key, with no common parameters beside it.
        data.putString("setPushMessage", message);
        send(s -> s.setSimpleData(data));
    }

    private IBinder group(ImGroupOperationCallback callback) {
        // A new wrapper is made for each call, and each is given the shared executor.
        return new ImGroupOperationCallbackImpl(callback, executor);
    }
}
