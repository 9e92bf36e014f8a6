/*
 * Declares forty-six one-argument calls that cross process boundaries over a Binder and carry
 * nothing back except success or an exception. A caller gets an IImManager from Stub.asInterface.
 * In the service's own process that is the service object itself; elsewhere it is a Proxy whose
 * methods all funnel into Proxy.call. call writes the interface token, a presence flag and the
 * argument into a Parcel and transacts with the method's numeric code. Stub.onTransact checks the
 * token, rebuilds the argument with readArg and dispatches on the code to the abstract method the
 * service implements. Both processes must agree on DESCRIPTOR, the codes and that parcel layout.
 */
package com.hihonor.immanager;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.immanager.request.AccountInfoListenerRequest;
import com.hihonor.immanager.request.DeleteSubAccountRequest;
import com.hihonor.immanager.request.GroupManageRequest;
import com.hihonor.immanager.request.IMCreateGroupRequest;
import com.hihonor.immanager.request.IMDeleteRelationOfMigrateGroupRequest;
import com.hihonor.immanager.request.IMDestroyGroupRequest;
import com.hihonor.immanager.request.IMDowngradeToRegularMemberRequest;
import com.hihonor.immanager.request.IMGetGroupMembersCardsRequest;
import com.hihonor.immanager.request.IMMigrateGroupRequest;
import com.hihonor.immanager.request.IMQueryGroupDetailsRequest;
import com.hihonor.immanager.request.IMQueryGroupInfoByUserRequest;
import com.hihonor.immanager.request.IMQueryGroupMemberListRequest;
import com.hihonor.immanager.request.IMQuerySpecificSubAccountInfoRequest;
import com.hihonor.immanager.request.IMTransferGroupRequest;
import com.hihonor.immanager.request.IMUnWatchRequest;
import com.hihonor.immanager.request.IMUpdateExtFieldOfGroupMemberRequest;
import com.hihonor.immanager.request.IMUpdateGroupInfoRequest;
import com.hihonor.immanager.request.IMWatchRequest;
import com.hihonor.immanager.request.ImUserInfoRequest;
import com.hihonor.immanager.request.LoginRequest;
import com.hihonor.immanager.request.MainAccountRegisterRequest;
import com.hihonor.immanager.request.PushMessageListenerRequest;
import com.hihonor.immanager.request.QueryImIdRequest;
import com.hihonor.immanager.request.QueryUserInfoRequest;
import com.hihonor.immanager.request.ResourceRequest;
import com.hihonor.immanager.request.SetUserInfoRequest;
import com.hihonor.immanager.request.SubAccountRegisterRequest;

/**
 * Binder interface of the IM manager service: each call carries one request (its callback binder
 * inside) and answers through that callback.
 */
public interface IImManager extends IInterface {
    /**
     * The order of declarations in this interface has no effect on the wire. Only the numeric
     * codes in Stub decide which method a transaction reaches, so methods can be reordered here
     * freely.
     */
    void addGroupAdmins(GroupManageRequest operation) throws RemoteException;

    void addGroupMembers(GroupManageRequest operation) throws RemoteException;

    void createGroup(IMCreateGroupRequest operation) throws RemoteException;

    /**
     * deleteAccount takes the same LoginRequest type as login and logout. On the wire the three
     * are told apart only by their transaction codes, not by the argument.
     */
    void deleteAccount(LoginRequest operation) throws RemoteException;

    void deleteGroupMembers(GroupManageRequest operation) throws RemoteException;

    void deleteRelationOfMigrateGroup(IMDeleteRelationOfMigrateGroupRequest operation) throws RemoteException;

    void deleteSubAccount(DeleteSubAccountRequest operation) throws RemoteException;

    void destroyGroup(IMDestroyGroupRequest operation) throws RemoteException;

    void downgradeToRegularMember(IMDowngradeToRegularMemberRequest operation) throws RemoteException;

    void downloadResource(ResourceRequest resourceRequest) throws RemoteException;

    void fetchGroupQRInfo(GroupManageRequest groupManageRequest) throws RemoteException;

    void fetchUserQRInfo(ImUserInfoRequest imUserInfoRequest) throws RemoteException;

    void getGroupMembersCards(IMGetGroupMembersCardsRequest getGroupMembersCardsRequest) throws RemoteException;

    /**
     * Takes a plain Bundle instead of a request class. Like every method here it is void, and the
     * proxy reads nothing from the reply except the exception header, so the call returns no data
     * to the caller.
     */
    void getSimpleData(Bundle data) throws RemoteException;

    void getUserInfoByQRInfo(ImUserInfoRequest imUserInfoRequest) throws RemoteException;

    void joinGroupByQRInfo(GroupManageRequest groupManageRequest) throws RemoteException;

    void login(LoginRequest loginRequest) throws RemoteException;

    void logout(LoginRequest request) throws RemoteException;

    void migrateGroup(IMMigrateGroupRequest migrateGroupRequest) throws RemoteException;

    void queryCrossAccountInfo(ImUserInfoRequest imUserInfoRequest) throws RemoteException;

    void queryGroupDetails(IMQueryGroupDetailsRequest queryGroupDetailsRequest) throws RemoteException;

    void queryGroupInfoByUser(IMQueryGroupInfoByUserRequest groupInfoByUserRequest) throws RemoteException;

    void queryGroupMemberList(IMQueryGroupMemberListRequest request) throws RemoteException;

    void queryImId(QueryImIdRequest request) throws RemoteException;

    void querySpecificSubAccountInfo(IMQuerySpecificSubAccountInfoRequest request) throws RemoteException;

    void querySubAccountList(QueryUserInfoRequest request) throws RemoteException;

    void queryUserInfo(QueryUserInfoRequest request) throws RemoteException;

    void quitFromGroup(GroupManageRequest request) throws RemoteException;

    void registerPushMessageListener(PushMessageListenerRequest request) throws RemoteException;

    void registerSubUser(SubAccountRegisterRequest request) throws RemoteException;

    void registerUser(MainAccountRegisterRequest request) throws RemoteException;

    void setAccountInfoListener(AccountInfoListenerRequest request) throws RemoteException;

    void setGroupAvatar(GroupManageRequest request) throws RemoteException;

    /**
     * Shares Bundle.CREATOR with getSimpleData on the receiving side. Whatever the service changes
     * in its unparcelled copy stays in the service's process.
     */
    void setSimpleData(Bundle data) throws RemoteException;

    void setSubUserInfo(ImUserInfoRequest request) throws RemoteException;

    void setUserAvatar(SetUserInfoRequest request) throws RemoteException;

    void setUserInfo(SetUserInfoRequest request) throws RemoteException;

    void setUserMobile(SetUserInfoRequest request) throws RemoteException;

    void setUserName(SetUserInfoRequest request) throws RemoteException;

    void setUserNickName(SetUserInfoRequest request) throws RemoteException;

    void transferGroup(IMTransferGroupRequest request) throws RemoteException;

    void unRegisterPushMessageListener(PushMessageListenerRequest request) throws RemoteException;

    void unWatchIM(IMUnWatchRequest request) throws RemoteException;

    void updateExtFieldOfGroupMember(IMUpdateExtFieldOfGroupMemberRequest request) throws RemoteException;

    void updateGroupInfo(IMUpdateGroupInfoRequest request) throws RemoteException;

    void watchIM(IMWatchRequest request) throws RemoteException;

    /**
     * Receiving side: unpacks each call and runs it on this object.
     */
    abstract class Stub extends Binder implements IImManager {
        /**
         * The token written first into every request parcel and checked by enforceInterface before
         * any argument is read. attachInterface also uses it as the key that lets
         * queryLocalInterface find this object in the same process. Changing it on one side only
         * makes every call from the other side fail that check.
         */
        private static final String DESCRIPTOR = "com.hihonor.immanager.IImManager";

        /**
         * Each code is FIRST_CALL_TRANSACTION plus an offset, and the offset is the method's
         * identity between processes. For example watchIM is 1 + 45 = 46. Inserting a call in the
         * middle would shift every later code, and a peer built with the old numbering would then
         * run the wrong method. A new call therefore belongs after offset 45, together with a
         * matching move of LAST_TRANSACTION.
         */
        static final int TRANSACTION_addGroupAdmins = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_addGroupMembers = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_createGroup = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_deleteAccount = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_deleteGroupMembers = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_deleteRelationOfMigrateGroup = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_deleteSubAccount = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_destroyGroup = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_downgradeToRegularMember = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_downloadResource = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_fetchGroupQRInfo = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_fetchUserQRInfo = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getGroupMembersCards = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getSimpleData = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getUserInfoByQRInfo = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_joinGroupByQRInfo = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_login = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_logout = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_migrateGroup = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_queryCrossAccountInfo = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_queryGroupDetails = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_queryGroupInfoByUser = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_queryGroupMemberList = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_queryImId = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_querySpecificSubAccountInfo = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_querySubAccountList = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_queryUserInfo = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_quitFromGroup = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_registerPushMessageListener = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_registerSubUser = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_registerUser = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_setAccountInfoListener = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_setGroupAvatar = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_setSimpleData = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_setSubUserInfo = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_setUserAvatar = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_setUserInfo = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_setUserMobile = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_setUserName = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_setUserNickName = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_transferGroup = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_unRegisterPushMessageListener = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_unWatchIM = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_updateExtFieldOfGroupMember = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_updateGroupInfo = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_watchIM = IBinder.FIRST_CALL_TRANSACTION + 45;

        public Stub() {
            // Registering this object under DESCRIPTOR is what makes queryLocalInterface return it
            // for callers in the same process. Those callers then get direct Java calls with no
            // parcelling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, else a proxy that sends each call.
         */
        public static IImManager asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a proxy, so callers have to check
            // the result before calling through it.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object registered by the Stub constructor only when
            // the binder lives in this process. The instanceof test also rejects a local object
            // registered under this descriptor that does not implement IImManager.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IImManager) {
                return (IImManager) iin;
            }
            // A binder from another process is wrapped, and every call then goes through
            // Proxy.call and transact. A new Proxy is built on each asInterface call; all of them
            // share the same remote binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Mirrors the flag that Proxy.call writes ahead of the argument. A flag of 0 means the
         * caller passed null, and the method is then invoked with null. Any other value means an
         * object follows and the creator reads it. For example, the int 1 followed by a
         * LoginRequest's fields gives back a LoginRequest. The creator must match the type the
         * sender wrote, or the remaining bytes are misread.
         */
        private static <T> T readArg(Parcel data, Parcelable.Creator<T> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Descriptor queries carry no interface token. They are therefore answered here,
            // before enforceInterface, by writing the descriptor into the reply.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside FIRST_CALL_TRANSACTION..LAST_TRANSACTION (1..46) are passed to the
            // Binder base class before the token check. Those system transactions do not carry
            // this interface's token and would otherwise be rejected. For example, code 47 goes
            // straight to super.onTransact.
            if (code < IBinder.FIRST_CALL_TRANSACTION || code > LAST_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            // Reads the token that Proxy.call wrote with writeInterfaceToken and throws if it
            // differs from DESCRIPTOR. It must run before readArg because the token sits ahead of
            // the flag in the parcel.
            data.enforceInterface(DESCRIPTOR);
            // Each case reads exactly one argument, with the creator matching the method's
            // parameter type, and then calls the implementation on the binder thread that
            // delivered the transaction. The implementation answers through whatever the request
            // carries, since nothing it returns is written here.
            switch (code) {
                // Seven codes share GroupManageRequest.CREATOR (add admins, add members, delete
                // members, fetch group QR info, join by QR info, quit, set avatar). For these
                // calls the code alone decides which operation runs.
                case TRANSACTION_addGroupAdmins:
                    this.addGroupAdmins(readArg(data, GroupManageRequest.CREATOR));
                    break;
                case TRANSACTION_addGroupMembers:
                    this.addGroupMembers(readArg(data, GroupManageRequest.CREATOR));
                    break;
                case TRANSACTION_createGroup:
                    this.createGroup(readArg(data, IMCreateGroupRequest.CREATOR));
                    break;
                case TRANSACTION_deleteAccount:
                    this.deleteAccount(readArg(data, LoginRequest.CREATOR));
                    break;
                case TRANSACTION_deleteGroupMembers:
                    this.deleteGroupMembers(readArg(data, GroupManageRequest.CREATOR));
                    break;
                case TRANSACTION_deleteRelationOfMigrateGroup:
                    this.deleteRelationOfMigrateGroup(readArg(data, IMDeleteRelationOfMigrateGroupRequest.CREATOR));
                    break;
                case TRANSACTION_deleteSubAccount:
                    this.deleteSubAccount(readArg(data, DeleteSubAccountRequest.CREATOR));
                    break;
                case TRANSACTION_destroyGroup:
                    this.destroyGroup(readArg(data, IMDestroyGroupRequest.CREATOR));
                    break;
                case TRANSACTION_downgradeToRegularMember:
                    this.downgradeToRegularMember(readArg(data, IMDowngradeToRegularMemberRequest.CREATOR));
                    break;
                case TRANSACTION_downloadResource:
                    this.downloadResource(readArg(data, ResourceRequest.CREATOR));
                    break;
                case TRANSACTION_fetchGroupQRInfo:
                    this.fetchGroupQRInfo(readArg(data, GroupManageRequest.CREATOR));
                    break;
                case TRANSACTION_fetchUserQRInfo:
                    this.fetchUserQRInfo(readArg(data, ImUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_getGroupMembersCards:
                    this.getGroupMembersCards(readArg(data, IMGetGroupMembersCardsRequest.CREATOR));
                    break;
                // getSimpleData and setSimpleData both rebuild a Bundle with Bundle.CREATOR. These
                // are the only two calls whose argument is not a request class from this package.
                case TRANSACTION_getSimpleData:
                    this.getSimpleData(readArg(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_getUserInfoByQRInfo:
                    this.getUserInfoByQRInfo(readArg(data, ImUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_joinGroupByQRInfo:
                    this.joinGroupByQRInfo(readArg(data, GroupManageRequest.CREATOR));
                    break;
                case TRANSACTION_login:
                    this.login(readArg(data, LoginRequest.CREATOR));
                    break;
                case TRANSACTION_logout:
                    this.logout(readArg(data, LoginRequest.CREATOR));
                    break;
                case TRANSACTION_migrateGroup:
                    this.migrateGroup(readArg(data, IMMigrateGroupRequest.CREATOR));
                    break;
                case TRANSACTION_queryCrossAccountInfo:
                    this.queryCrossAccountInfo(readArg(data, ImUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_queryGroupDetails:
                    this.queryGroupDetails(readArg(data, IMQueryGroupDetailsRequest.CREATOR));
                    break;
                case TRANSACTION_queryGroupInfoByUser:
                    this.queryGroupInfoByUser(readArg(data, IMQueryGroupInfoByUserRequest.CREATOR));
                    break;
                case TRANSACTION_queryGroupMemberList:
                    this.queryGroupMemberList(readArg(data, IMQueryGroupMemberListRequest.CREATOR));
                    break;
                case TRANSACTION_queryImId:
                    this.queryImId(readArg(data, QueryImIdRequest.CREATOR));
                    break;
                case TRANSACTION_querySpecificSubAccountInfo:
                    this.querySpecificSubAccountInfo(readArg(data, IMQuerySpecificSubAccountInfoRequest.CREATOR));
                    break;
                case TRANSACTION_querySubAccountList:
                    this.querySubAccountList(readArg(data, QueryUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_queryUserInfo:
                    this.queryUserInfo(readArg(data, QueryUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_quitFromGroup:
                    this.quitFromGroup(readArg(data, GroupManageRequest.CREATOR));
                    break;
                case TRANSACTION_registerPushMessageListener:
                    this.registerPushMessageListener(readArg(data, PushMessageListenerRequest.CREATOR));
                    break;
                case TRANSACTION_registerSubUser:
                    this.registerSubUser(readArg(data, SubAccountRegisterRequest.CREATOR));
                    break;
                case TRANSACTION_registerUser:
                    this.registerUser(readArg(data, MainAccountRegisterRequest.CREATOR));
                    break;
                case TRANSACTION_setAccountInfoListener:
                    this.setAccountInfoListener(readArg(data, AccountInfoListenerRequest.CREATOR));
                    break;
                case TRANSACTION_setGroupAvatar:
                    this.setGroupAvatar(readArg(data, GroupManageRequest.CREATOR));
                    break;
                case TRANSACTION_setSimpleData:
                    this.setSimpleData(readArg(data, Bundle.CREATOR));
                    break;
                case TRANSACTION_setSubUserInfo:
                    this.setSubUserInfo(readArg(data, ImUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_setUserAvatar:
                    this.setUserAvatar(readArg(data, SetUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_setUserInfo:
                    this.setUserInfo(readArg(data, SetUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_setUserMobile:
                    this.setUserMobile(readArg(data, SetUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_setUserName:
                    this.setUserName(readArg(data, SetUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_setUserNickName:
                    this.setUserNickName(readArg(data, SetUserInfoRequest.CREATOR));
                    break;
                case TRANSACTION_transferGroup:
                    this.transferGroup(readArg(data, IMTransferGroupRequest.CREATOR));
                    break;
                case TRANSACTION_unRegisterPushMessageListener:
                    this.unRegisterPushMessageListener(readArg(data, PushMessageListenerRequest.CREATOR));
                    break;
                case TRANSACTION_unWatchIM:
                    this.unWatchIM(readArg(data, IMUnWatchRequest.CREATOR));
                    break;
                case TRANSACTION_updateExtFieldOfGroupMember:
                    this.updateExtFieldOfGroupMember(readArg(data, IMUpdateExtFieldOfGroupMemberRequest.CREATOR));
                    break;
                case TRANSACTION_updateGroupInfo:
                    this.updateGroupInfo(readArg(data, IMUpdateGroupInfoRequest.CREATOR));
                    break;
                case TRANSACTION_watchIM:
                    this.watchIM(readArg(data, IMWatchRequest.CREATOR));
                    break;
                // Reached only by a code inside the checked range that has no case. That code then
                // gets the base class handling, as out-of-range codes do.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // reply is null for one-way transactions, which expect no answer. For ordinary calls,
            // writing the no-exception header is what lets the proxy's readException return
            // normally. If the implementation throws, this line is skipped.
            if (reply != null) {
                reply.writeNoException();
            }
            // Returning true tells the Binder layer that the code was handled.
            return true;
        }

        /**
         * Upper bound of the range check in onTransact. It must stay equal to the highest code, or
         * a newly appended call would be handed to the base class instead of being dispatched.
         */
        static final int LAST_TRANSACTION = TRANSACTION_watchIM;

        private static class Proxy implements IImManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returning the wrapped binder, not the proxy, means that passing this object
                // across a process again hands over the original service binder.
                return remote;
            }

            /**
             * Sends one synchronous transaction and turns a failure reported by the far side into
             * an exception here. Layout: interface token, then an int flag, then the argument's
             * fields when the flag is 1. This matches the order in which onTransact and readArg
             * consume them.
             */
            private void call(int code, Parcelable arg) throws RemoteException {
                // Both parcels come from the shared pool and go back to it in the finally block.
                // They must not be touched after recycle.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null argument is sent as the flag 0 with no body, so the service receives
                    // null rather than an empty object.
                    if (arg != null) {
                        data.writeInt(1);
                        // The flags value 0 asks for an ordinary write, not a return-value write.
                        arg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The flags value 0 leaves out FLAG_ONEWAY. The calling thread therefore
                    // blocks until the service's onTransact finishes, which makes calling from the
                    // main thread as slow as the service's handling.
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception recorded in the reply by the far side. When onTransact
                    // wrote the no-exception header, it returns quietly.
                    reply.readException();
                } finally {
                    // The finally block releases both parcels whether transact or readException
                    // throws. Reply is released before data, and the order does not matter to the
                    // result.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addGroupAdmins(GroupManageRequest operation) throws RemoteException {
                // Each proxy method is a single forward with its own code. Several calls share an
                // argument type, so a wrong code here would compile and quietly run a different
                // operation on the service.
                call(TRANSACTION_addGroupAdmins, operation);
            }

            @Override
            public void addGroupMembers(GroupManageRequest operation) throws RemoteException {
                call(TRANSACTION_addGroupMembers, operation);
            }

            @Override
            public void createGroup(IMCreateGroupRequest operation) throws RemoteException {
                call(TRANSACTION_createGroup, operation);
            }

            @Override
            public void deleteAccount(LoginRequest operation) throws RemoteException {
                call(TRANSACTION_deleteAccount, operation);
            }

            @Override
            public void deleteGroupMembers(GroupManageRequest operation) throws RemoteException {
                call(TRANSACTION_deleteGroupMembers, operation);
            }

            @Override
            public void deleteRelationOfMigrateGroup(IMDeleteRelationOfMigrateGroupRequest operation) throws RemoteException {
                call(TRANSACTION_deleteRelationOfMigrateGroup, operation);
            }

            @Override
            public void deleteSubAccount(DeleteSubAccountRequest operation) throws RemoteException {
                call(TRANSACTION_deleteSubAccount, operation);
            }

            @Override
            public void destroyGroup(IMDestroyGroupRequest operation) throws RemoteException {
                call(TRANSACTION_destroyGroup, operation);
            }

            @Override
            public void downgradeToRegularMember(IMDowngradeToRegularMemberRequest operation) throws RemoteException {
                call(TRANSACTION_downgradeToRegularMember, operation);
            }

            @Override
            public void downloadResource(ResourceRequest resourceRequest) throws RemoteException {
                call(TRANSACTION_downloadResource, resourceRequest);
            }

            @Override
            public void fetchGroupQRInfo(GroupManageRequest groupManageRequest) throws RemoteException {
                call(TRANSACTION_fetchGroupQRInfo, groupManageRequest);
            }

            @Override
            public void fetchUserQRInfo(ImUserInfoRequest imUserInfoRequest) throws RemoteException {
                call(TRANSACTION_fetchUserQRInfo, imUserInfoRequest);
            }

            @Override
            public void getGroupMembersCards(IMGetGroupMembersCardsRequest getGroupMembersCardsRequest) throws RemoteException {
                call(TRANSACTION_getGroupMembersCards, getGroupMembersCardsRequest);
            }

            @Override
            public void getSimpleData(Bundle data) throws RemoteException {
                // The Bundle is flattened into the request parcel. Nothing is read back into it,
                // so the caller's Bundle is unchanged when the call returns.
                call(TRANSACTION_getSimpleData, data);
            }

            @Override
            public void getUserInfoByQRInfo(ImUserInfoRequest imUserInfoRequest) throws RemoteException {
                call(TRANSACTION_getUserInfoByQRInfo, imUserInfoRequest);
            }

            @Override
            public void joinGroupByQRInfo(GroupManageRequest groupManageRequest) throws RemoteException {
                call(TRANSACTION_joinGroupByQRInfo, groupManageRequest);
            }

            @Override
            public void login(LoginRequest loginRequest) throws RemoteException {
                // login goes through the same blocking call path as every other method. Any answer
                // beyond success or an exception has to come back through what the request
                // carries.
                call(TRANSACTION_login, loginRequest);
            }

            @Override
            public void logout(LoginRequest request) throws RemoteException {
                call(TRANSACTION_logout, request);
            }

            @Override
            public void migrateGroup(IMMigrateGroupRequest migrateGroupRequest) throws RemoteException {
                call(TRANSACTION_migrateGroup, migrateGroupRequest);
            }

            @Override
            public void queryCrossAccountInfo(ImUserInfoRequest imUserInfoRequest) throws RemoteException {
                call(TRANSACTION_queryCrossAccountInfo, imUserInfoRequest);
            }

            @Override
            public void queryGroupDetails(IMQueryGroupDetailsRequest queryGroupDetailsRequest) throws RemoteException {
                call(TRANSACTION_queryGroupDetails, queryGroupDetailsRequest);
            }

            @Override
            public void queryGroupInfoByUser(IMQueryGroupInfoByUserRequest groupInfoByUserRequest) throws RemoteException {
                call(TRANSACTION_queryGroupInfoByUser, groupInfoByUserRequest);
            }

            @Override
            public void queryGroupMemberList(IMQueryGroupMemberListRequest request) throws RemoteException {
                call(TRANSACTION_queryGroupMemberList, request);
            }

            @Override
            public void queryImId(QueryImIdRequest request) throws RemoteException {
                call(TRANSACTION_queryImId, request);
            }

            @Override
            public void querySpecificSubAccountInfo(IMQuerySpecificSubAccountInfoRequest request) throws RemoteException {
                call(TRANSACTION_querySpecificSubAccountInfo, request);
            }

            @Override
            public void querySubAccountList(QueryUserInfoRequest request) throws RemoteException {
                call(TRANSACTION_querySubAccountList, request);
            }

            @Override
            public void queryUserInfo(QueryUserInfoRequest request) throws RemoteException {
                call(TRANSACTION_queryUserInfo, request);
            }

            @Override
            public void quitFromGroup(GroupManageRequest request) throws RemoteException {
                // quitFromGroup uses GroupManageRequest like the other group calls. Only
                // TRANSACTION_quitFromGroup (offset 27) distinguishes it on the wire.
                call(TRANSACTION_quitFromGroup, request);
            }

            @Override
            public void registerPushMessageListener(PushMessageListenerRequest request) throws RemoteException {
                call(TRANSACTION_registerPushMessageListener, request);
            }

            @Override
            public void registerSubUser(SubAccountRegisterRequest request) throws RemoteException {
                call(TRANSACTION_registerSubUser, request);
            }

            @Override
            public void registerUser(MainAccountRegisterRequest request) throws RemoteException {
                call(TRANSACTION_registerUser, request);
            }

            @Override
            public void setAccountInfoListener(AccountInfoListenerRequest request) throws RemoteException {
                call(TRANSACTION_setAccountInfoListener, request);
            }

            @Override
            public void setGroupAvatar(GroupManageRequest request) throws RemoteException {
                call(TRANSACTION_setGroupAvatar, request);
            }

            @Override
            public void setSimpleData(Bundle data) throws RemoteException {
                // Flattens the Bundle the same way getSimpleData does, under code offset 33
                // instead of 13.
                call(TRANSACTION_setSimpleData, data);
            }

            @Override
            public void setSubUserInfo(ImUserInfoRequest request) throws RemoteException {
                call(TRANSACTION_setSubUserInfo, request);
            }

            @Override
            public void setUserAvatar(SetUserInfoRequest request) throws RemoteException {
                call(TRANSACTION_setUserAvatar, request);
            }

            @Override
            public void setUserInfo(SetUserInfoRequest request) throws RemoteException {
                call(TRANSACTION_setUserInfo, request);
            }

            @Override
            public void setUserMobile(SetUserInfoRequest request) throws RemoteException {
                call(TRANSACTION_setUserMobile, request);
            }

            @Override
            public void setUserName(SetUserInfoRequest request) throws RemoteException {
                call(TRANSACTION_setUserName, request);
            }

            @Override
            public void setUserNickName(SetUserInfoRequest request) throws RemoteException {
                call(TRANSACTION_setUserNickName, request);
            }

            @Override
            public void transferGroup(IMTransferGroupRequest request) throws RemoteException {
                call(TRANSACTION_transferGroup, request);
            }

            @Override
            public void unRegisterPushMessageListener(PushMessageListenerRequest request) throws RemoteException {
                call(TRANSACTION_unRegisterPushMessageListener, request);
            }

            @Override
            public void unWatchIM(IMUnWatchRequest request) throws RemoteException {
                call(TRANSACTION_unWatchIM, request);
            }

            @Override
            public void updateExtFieldOfGroupMember(IMUpdateExtFieldOfGroupMemberRequest request) throws RemoteException {
                call(TRANSACTION_updateExtFieldOfGroupMember, request);
            }

            @Override
            public void updateGroupInfo(IMUpdateGroupInfoRequest request) throws RemoteException {
                call(TRANSACTION_updateGroupInfo, request);
            }

            @Override
            public void watchIM(IMWatchRequest request) throws RemoteException {
                // Uses the highest code, offset 45, which is the value LAST_TRANSACTION is set to.
                // A call appended after this one needs offset 46 and a new upper bound.
                call(TRANSACTION_watchIM, request);
            }

        }
    }
}
