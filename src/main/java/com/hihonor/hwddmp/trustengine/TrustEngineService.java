/*
 * Android bound service that exposes the ITrustEngine binder and prepares shared state for the
 * trust engine. onCreate stores the application context in TrustUtils, which TrustAuthPin later
 * reads to reach the auth service, and registers the HwIdHandler receiver; onDestroy frees the
 * TrustGroupChangeListener handler. Only the same-account group queries and the trust group change
 * listener calls do real work, delegating to TcisSameIdGroup and TrustGroupChangeListener; the
 * other binder methods only log and return fixed values such as true, 0, false, an empty string or
 * an empty list.
 */
package com.hihonor.hwddmp.trustengine;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Trust engine service.
 */
public class TrustEngineService extends Service {
    private static final String TAG = "TrustEngineService";

    private static final String SYSTEM_APP = "android.uid.system:1000";

    /**
     * Instantiates a new Trust engine service.
     */
    public TrustEngineService() {
        Log.d(TAG, "TrustEngineService constructor");
    }

    /** Interface exported by this service. */
    private final Binder trustEngineServiceBinder = new ITrustEngine.Stub() {
        @Override
        public boolean addCreateGroupListener(ICreateGroupListener listener) {
            Log.e(TAG, "addCreateGroupListener not support");
            return true;
        }

        @Override
        public boolean addOnMemberJoinListener(IMemberJoinListener listener) {
            Log.e(TAG, "addOnMemberJoinListener not support");
            return true;
        }

        @Override
        public boolean addOnTrustChangeListener(ITrustChangeListener listener) {
            Log.e(TAG, "addOnTrustChangeListener not support");
            return true;
        }

        @Override
        public boolean addOnTrustGroupChangeListener(ITrustGroupChangeListener listener) {
            Log.i(TAG, "addOnTrustGroupChangeListener");

            // The listener is held by the TrustGroupChangeListener singleton, whose handler
            // onDestroy frees.
            TrustGroupChangeListener.getInstance().addListener(listener);
            return true;
        }

        @Override
        public int createNonIdGroup(ICreateNonIdGroupCallback callback) {
            Log.e(TAG, "createNonIdGroup: not support");

            return 0;
        }

        @Override
        public int deleteMemberFromNonIdGroup(String groupId, String deviceId) {
            Log.e(TAG, "deleteMemberFromNonIdGroup: not support");

            return 0;
        }

        @Override
        public int disbandNonIdGroup(String groupId) {
            Log.e(TAG, "disbandNonIdGroup: not support");

            return 0;
        }

        @Override
        public List<String> getGroupList() {
            Log.i(TAG, "getGroupList: not support");

            return new ArrayList<String>();
        }

        @Override
        public List<DeviceInfo> getGroupMemberInfoList(String groupId) {
            Log.i(TAG, "getGroupMemberList");
            // Always an empty list, whatever the group id.
            return new ArrayList<DeviceInfo>();
        }

        @Override
        public List<String> getGroupMemberList(String groupId) {
            Log.i(TAG, "getGroupMemberList");
            // Only ids found in the same-id group list are answered; any other id gets an empty
            // list.
            if (TcisSameIdGroup.getInstance().getGroupList().contains(groupId)) {
                Log.i(TAG, "getGroupMemberList: same id group");
                return TcisSameIdGroup.getInstance().getGroupMemberList();
            }

            Log.e(TAG, "getGroupMemberList: invalid group id");
            return new ArrayList<String>();
        }

        @Override
        public List<String> getNonIdGroupList() {
            Log.e(TAG, "getNonIdGroupList: not support");

            return new ArrayList<String>();
        }

        @Override
        public List<String> getNonIdGroupMemberList(String groupId) {
            Log.e(TAG, "getNonIdGroupList: not support");

            return new ArrayList<String>();
        }

        @Override
        public List<String> getTrustGroupListByType(int groupType) {
            Log.i(TAG, "getGroupListByType");

            // 仅支持同账号群组类型 0
            if (groupType != 0) {
                Log.e(TAG, "getGroupListByType unkonw groupType:" + groupType);
                return new ArrayList<String>();
            }

            // Type 0 returns the same list that getGroupMemberList checks ids against.
            return TcisSameIdGroup.getInstance().getGroupList();
        }

        @Override
        public int inviteNonIdGroupMemberByScanInfo(
            String groupId, String scanInfo, int timeout, String compatible,
            IMemberJoinListener listener) {
            Log.e(TAG, "inviteNonIdGroupMemberByScanInfo: not support");

            return 0;
        }

        @Override
        public String inviteNonIdGroupMemberByShowInfo(String groupId,
            IMemberJoinListener listener) {
            Log.e(TAG, "inviteNonIdGroupMemberByShowInfo: not support");
            return "";
        }

        @Override
        public boolean isMemberInNonIdGroup(String groupId, String deviceId) {
            Log.e(TAG, "isMemberInNonIdGroup: not support");

            return false;
        }

        @Override
        public int joinNonIdGroupByScanInfo(
            String groupId, String scanInfo, int timeout, String compatible,
            IMemberJoinListener callback) {
            Log.e(TAG, "joinNonIdGroupByScanInfo: not support");

            return 0;
        }

        @Override
        public int quitNonIdGroup(String groupId) {
            Log.e(TAG, "quitNonIdGroup: not support");

            return 0;
        }

        @Override
        public boolean removeOnTrustGroupChangeListener(ITrustGroupChangeListener listener) {
            Log.i(TAG, "removeOnTrustGroupChangeListener");

            // Removal goes to the same singleton that addOnTrustGroupChangeListener added to; true
            // is returned regardless of whether the listener was present.
            TrustGroupChangeListener.getInstance().removeListener(listener);
            return true;
        }

        @Override
        public int verifyNonIdGroupDevice(String groupId, String deviceId) {
            Log.e(TAG, "verifyNonIdGroupDevice: not support");

            return 0;
        }
    };

    /**
     * On bind i binder.
     *
     * @param intent the intent
     * @return the i binder
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "trustengineservice onBind" + intent);
        // Every bind gets the same binder, whatever the intent holds.
        return trustEngineServiceBinder;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "trustengine service onCreate");
        super.onCreate();
        // The context must be stored before anything calls TrustUtils.getMyContext, such as
        // TrustAuthPin.initHiChainAuthService.
        TrustUtils.setMyContext(getApplicationContext());
        HwIdHandler.registerHwIdReceiver();
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "trustengine onDestroy");
        // Frees the listener singleton's handler before the superclass teardown runs.
        TrustGroupChangeListener.getInstance().freeHandler();
        super.onDestroy();
    }
}
