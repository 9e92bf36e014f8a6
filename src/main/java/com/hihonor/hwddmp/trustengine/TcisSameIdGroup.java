/*
 * Maintains the single same-account trust group and reports its changes to
 * TrustGroupChangeListener. The group id is the hex SHA-256 of the current account id, and each
 * calculation caches it in curGroupId. The member list is static and normally includes the local
 * device. Adding a member, removing one, logging in and logging out each post the matching event.
 * Where both locks are held, TCIS_SAME_ID_DEVICES_LOCK is always taken before CUR_GROUP_ID_LOCK;
 * new code holding both must keep that order.
 */
package com.hihonor.hwddmp.trustengine;

import android.util.Log;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class TcisSameIdGroup {

    private static final String TAG = "TcisSameIdGroup";

    private static final Object TCIS_SAME_ID_DEVICES_LOCK = new Object();
    private static final Object CUR_GROUP_ID_LOCK = new Object();
    /**
     * Static member ids, shared by all instances; duplicates are kept out by contains checks.
     */
    private static List<String> tcisSameIdDevices = new ArrayList<>();
    /**
     * Last calculated group id, or null before the first one and after logout. Logout reads it
     * because by then the account id has been refreshed.
     */
    private static String curGroupId = null;

    /**
     * Seeds the shared list with the local device, skipping it when the id is null or already
     * present.
     */
    public TcisSameIdGroup() {
        String myDeviceId = TrustUtils.getMyDeviceId();
        if (myDeviceId != null) {
            synchronized (TCIS_SAME_ID_DEVICES_LOCK) {
                if (!tcisSameIdDevices.contains(myDeviceId)) {
                    tcisSameIdDevices.add(myDeviceId);
                }
            }
        }
    }

    public static class TcisSameIdGroupInnerClass {
        private static final TcisSameIdGroup instance = new TcisSameIdGroup();

        private TcisSameIdGroupInnerClass() {
        }
    }

    public static TcisSameIdGroup getInstance() {
        return TcisSameIdGroupInnerClass.instance;
    }

    /**
     * Uses the cached id without forcing a refresh and returns empty when it is 0. Id 1, for
     * example, becomes the 8 bytes 00 00 00 00 00 00 00 01, because ByteBuffer writes big-endian.
     * Those bytes are hashed and hex-encoded.
     */
    private Optional<String> getTcisSameIdGroupId() {
        Log.i(TAG, "getTcisSameIdGroupId");
        // tcis same id groupId is calculated from userId
        long curUserId = HwIdHandler.getCurUserId(false);
        if (HwIdHandler.isDefaultId(curUserId)) {
            Log.e(TAG, "getTcisSameIdGroupId: return default user id");
            return Optional.empty();
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.putLong(curUserId);

        MessageDigest md256 = null;
        try {
            md256 = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "getTcisSameIdGroupId: SHA256 fail");
            return Optional.empty();
        }
        byte[] hash256 = md256.digest(byteBuffer.array());

        String curGroupId = TrustUtils.byteArrayToHexStr(hash256);
        if ((curGroupId == null) || (curGroupId.length() == 0)) {
            Log.e(TAG, "getTcisSameIdGroupId: byteArrayToHexStr fail");
            return Optional.empty();
        }

        // Each successful calculation overwrites the cached id, so logout later removes the group
        // from the most recent calculation.
        synchronized (CUR_GROUP_ID_LOCK) {
            TcisSameIdGroup.curGroupId = curGroupId;
        }
        return Optional.of(curGroupId);
    }

    private void postTcisMemberAddIn(String peerId) {
        Log.i(TAG, "postTcisMemberAddIn");

        List<String> deviceIds = new ArrayList<>();
        if (!deviceIds.add(peerId)) {
            Log.e(TAG, "postTcisMemberAddIn: list add failed!");
            return;
        }

        Optional<String> groupId = getTcisSameIdGroupId();
        if (!groupId.isPresent()) {
            Log.e(TAG, "postTcisMemberAddIn: groupId is invalid");
            return;
        }

        TrustGroupChangeListener.getInstance().postOnMemberAddedIn(groupId.get(),
                0, deviceIds);
    }

    private void postTcisMemberRemove(String groupId, String peerId) {
        Log.i(TAG, "postTcisMemberRemove");

        if ((groupId == null) || (peerId == null)) {
            Log.e(TAG, "postTcisMemberRemove: invalid parameters");
            return;
        }
        List<String> deviceIds = new ArrayList<>();
        if (!deviceIds.add(peerId)) {
            Log.e(TAG, "postTcisMemberRemove: list add failed!");
            return;
        }

        TrustGroupChangeListener.getInstance().postOnMemberExit(groupId,
                0, deviceIds);
    }

    /**
     * Posts an added-in event only for new ids, and the post runs while the member lock is held.
     */
    public void addTcisSameIdMember(String peerId) {
        Log.i(TAG, "addTcisSameIdMember");
        synchronized (TCIS_SAME_ID_DEVICES_LOCK) {
            if (!tcisSameIdDevices.contains(peerId)) {
                tcisSameIdDevices.add(peerId);
                postTcisMemberAddIn(peerId);
            } else {
                Log.i(TAG, "addTcisSameIdMember: id exists!");
            }
        }
    }

    public List<String> getGroupList() {
        Log.i(TAG, "getGroupList");
        List<String> curGroupIds = new ArrayList<>();
        Optional<String> groupId = getTcisSameIdGroupId();
        if (!groupId.isPresent()) {
            Log.e(TAG, "getGroupList: groupId is invalid");
        } else {
            curGroupIds.add(groupId.get());
        }
        Log.i(TAG, "getGroupList: group count:" + curGroupIds.size());
        return curGroupIds;
    }

    /**
     * The local device is re-added here because logout clears it from the list along with the
     * peers.
     */
    public List<String> getGroupMemberList() {
        Log.i(TAG, "getGroupMemberList");
        String myDeviceId = TrustUtils.getMyDeviceId();
        List<String> curGroupMembers = new ArrayList<>();
        if ((myDeviceId == null) || (myDeviceId.length() == 0)) {
            Log.e(TAG, "getGroupMemberList: myDeviceId fail");
            return curGroupMembers;
        }
        synchronized (TCIS_SAME_ID_DEVICES_LOCK) {
            if (!tcisSameIdDevices.contains(myDeviceId)) {
                tcisSameIdDevices.add(myDeviceId);
            }
            curGroupMembers = tcisSameIdDevices;
        }
        return curGroupMembers;
    }

    /**
     * Nothing is posted when no account is known. Otherwise the group-create event is sent first,
     * then the group id goes to the DiscoveryHandler listener.
     */
    public void handleHwIdLogin() {
        Log.i(TAG, "handleHwIdLogin");

        Optional<String> groupId = getTcisSameIdGroupId();
        if (!groupId.isPresent()) {
            Log.e(TAG, "handleHwIdLogin: get groupId fail");
            return;
        }
        TrustGroupChangeListener.getInstance().postOnGroupCreate(groupId.get(),
                0);

        // postHwIdLogin when login success even if no peer device has logined
        DiscoveryHandler.postHwIdLogin(groupId.get());
    }

    /**
     * Tears down the group in order. It posts an exit for each remote member, clears the list,
     * posts the group removal, then forgets the cached group id.
     */
    public void handleHwIdLogout() {
        Log.i(TAG, "handleHwIdLogout");

        String myDeviceId = TrustUtils.getMyDeviceId();
        synchronized (TCIS_SAME_ID_DEVICES_LOCK) {
            synchronized (CUR_GROUP_ID_LOCK) {
                // With no cached group there is nothing to report, so the list is cleared silently
                // and no group-remove event is sent.
                if (curGroupId == null) {
                    Log.i(TAG, "handleHwIdLogout: curGroupId invalid");
                    tcisSameIdDevices.clear();
                    return;
                }
            }
            // The local device is skipped, so exit events name only peers.
            for (String peerId:tcisSameIdDevices) {
                if (peerId == null) {
                    Log.e(TAG, "handleHwIdLogout: peerId is null");
                    continue;
                }
                if (peerId.equals(myDeviceId)) {
                    continue;
                }

                synchronized (CUR_GROUP_ID_LOCK) {
                    postTcisMemberRemove(curGroupId, peerId);
                }
            }
            tcisSameIdDevices.clear();
        }

        synchronized (CUR_GROUP_ID_LOCK) {
            TrustGroupChangeListener.getInstance().postOnGroupRemove(curGroupId,
                    0);
            curGroupId = null;
        }
    }

    /**
     * The group id is calculated before the member lock is taken, so with no known account nothing
     * is removed. An absent peer causes no event.
     */
    public void removeTcisSameIdMember(String peerId) {
        Log.i(TAG, "removeTcisSameIdMember");
        Optional<String> groupId = getTcisSameIdGroupId();
        if (!groupId.isPresent()) {
            Log.e(TAG, "removeTcisSameIdMember: getTcisSameIdGroupId fail");
            return;
        }

        synchronized (TCIS_SAME_ID_DEVICES_LOCK) {
            if (tcisSameIdDevices.contains(peerId)) {
                tcisSameIdDevices.remove(peerId);
                postTcisMemberRemove(groupId.get(), peerId);
            } else {
                Log.i(TAG, "removeTcisSameIdMember: id not exists!");
            }
        }
    }
}
