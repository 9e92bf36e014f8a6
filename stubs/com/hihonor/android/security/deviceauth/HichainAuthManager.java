/*
 * Stand-in for the device framework's HiChain device-auth manager
 * (com.hihonor.android.security.deviceauth.HichainAuthManager), which only the vendor's system
 * image holds. No device-auth service runs here and no trusted group exists: group queries answer
 * an empty list, trust checks false, auth requests fail with ERROR_NO_SERVICE and received auth
 * data is not taken. Device-change listeners are kept; no group ever changes, so none is called.
 */
package com.hihonor.android.security.deviceauth;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HichainAuthManager {
    /** authDevice's result when no device-auth service is present (0 means started). */
    public static final int ERROR_NO_SERVICE = -1;

    private static final String TAG = "HichainAuthManager";

    private static HichainAuthManager sInstance;

    private final List<TrustedDeviceChangeListener> mListeners = new CopyOnWriteArrayList<>();

    private HichainAuthCallback mCallback;

    private HichainAuthManager() {
    }

    public static synchronized HichainAuthManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HichainAuthManager();
        }
        return sInstance;
    }

    public static synchronized HichainAuthManager getInstance(Context context, HichainAuthCallback callback) {
        HichainAuthManager manager = getInstance(context);
        manager.mCallback = callback;
        return manager;
    }

    public void startGroupManageService() {
        Log.w(TAG, "startGroupManageService: no device-auth service on this device");
    }

    public String getAuthState(long seqId, String groupName, String peerId) {
        // No auth session was ever run with any peer.
        return "";
    }

    public boolean isPotentialTrustedDevice(int idType, String deviceId, boolean isPrecise) {
        return false;
    }

    public int authDevice(long seqId, String requestParam) {
        Log.e(TAG, "authDevice: no device-auth service, callback " + (mCallback != null) + " not called");
        return ERROR_NO_SERVICE;
    }

    public boolean processAuthData(long seqId, byte[] data) {
        // authDevice never starts a session, so no received data belongs to one.
        return false;
    }

    public void addDeviceChangeListener(TrustedDeviceChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void informDeviceDisconnection(String peerDevId) {
        Log.i(TAG, "informDeviceDisconnection: no session held for the peer");
    }

    /** Called by reflection: the groups that hold the device, as JSON strings. */
    public List<String> getRelatedGroupInfo(String deviceId) {
        return new ArrayList<>();
    }

    /** Called by reflection: the group's info, as JSON strings. */
    public List<String> getGroupInfo(String groupId) {
        return new ArrayList<>();
    }

    /** Auth events of one request, keyed by its sequence id. */
    public interface HichainAuthCallback {
        String onRequest(long seqId, int authForm, String requestParam);

        boolean onTransmit(long seqId, byte[] data);

        void onSessionKeyReturned(long seqId, byte[] sessionKey);

        void onFinish(long seqId, int operationCode, String returnData);

        void onError(long seqId, int operationCode, int errorReturn, String errorMsg);
    }

    /** Changes of the trusted devices and groups. */
    public interface TrustedDeviceChangeListener {
        void onDeviceNotTrusted(String peerUdid);

        void onDeviceUnbound(String peerUdid, String groupInfo);

        void onDeviceBound(String peerUdid, String groupInfo);

        void onTrustedDeviceNumChanged(int curTrustedDeviceNum);

        void onLastGroupDeleted(String peerUdid, int groupType);

        void onGroupCreated(String groupInfo);

        void onGroupDeleted(String groupInfo);
    }
}
