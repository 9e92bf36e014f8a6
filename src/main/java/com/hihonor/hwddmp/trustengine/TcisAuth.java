/*
 * Builds same-account authentication requests and processes their results. Results go to
 * TcisSameIdGroup membership and then to TransHandler. A success whose peer user id matches the
 * local account adds the peer to the same-account group, and posts the session key on. A failure
 * looks up the AuthSession stored in AuthSessionMap under the request id. Unless the error code is
 * the one treated as a service timeout, it drops that session's peer from the group, then posts an
 * error result. Account matching always forces a fresh read of the local id through HwIdHandler.
 */
package com.hihonor.hwddmp.trustengine;

import android.os.BaseBundle;
import android.util.Log;

import com.hihonor.hwddmp.utils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TcisAuth {

    private static final String TAG = "TcisAuth";

    private final AuthSessionMap myAuthSessionMap;

    public static class TcisAuthInnerClass {
        private static final TcisAuth instance = new TcisAuth();

        private TcisAuthInnerClass() {
        }
    }

    public TcisAuth() {
        myAuthSessionMap = AuthSessionMap.getInstance();
    }

    private String getPackageName() {
        String myPackageName = TrustUtils.getMyContext().getPackageName();
        Log.i(TAG, "getPackageName: get Package Name = " + myPackageName);
        return myPackageName;
    }

    /**
     * Returns -1, not the 0 that HwIdHandler uses, when the bundle or the hwUserId entry is
     * missing.
     */
    private long getUserId() {
        BaseBundle bundle = SystemUtils.getTcisInfo();
        if (bundle != null) {
            String userId = bundle.getString("hwUserId");
            if (userId == null) {
                Log.e(TAG, "getUserId: get hwUserId return null");
                return -1;
            }
            Log.i(TAG, "getUserId: get hwUserId ok");
            return Long.valueOf(userId);
        } else {
            Log.e(TAG, "getUserId: get bundle return null");
            return -1;
        }
    }

    public static TcisAuth getInstance() {
        return TcisAuthInnerClass.instance;
    }

    /**
     * On success produces JSON with servicePkgName, authForm 1 and deviceId, for example
     * {"servicePkgName":"<package>","authForm":1,"deviceId":"<id>"}. It returns an empty string
     * when the local device id is null or empty, or a put fails, so callers must check for length
     * 0.
     */
    public String genTcisSameIdRequestParam() {
        Log.i(TAG, "genTcisSameIdRequestParam");

        try {
            JSONObject authParam = new JSONObject();
            authParam.put("servicePkgName", getPackageName());
            authParam.put("authForm", 0x01); // 0x01 = same id auth
            String myDeviceId = TrustUtils.getMyDeviceId();
            if ((myDeviceId == null) || (myDeviceId.length() == 0)) {
                Log.e(TAG, "genTcisSameIdRequestParam: getMyDeviceId fail");
                return new String();
            }
            authParam.put("deviceId", myDeviceId);
            return authParam.toString();
        } catch (JSONException e) {
            Log.e(TAG, "genTcisSameIdRequestParam: json put fail: " + e.getMessage());
            return new String();
        }
    }

    /**
     * A null errorReturn, a missing or non-numeric userId, or an unknown authReqId all return
     * early without posting any error result. The same-id check only affects logging.
     */
    public void handleTcisError(long authReqId, int error, String errorReturn) {
        Log.i(TAG, "handleTcisError");
        if (errorReturn == null) {
            Log.e(TAG, "handleTcisError: errorReturn is null");
            return;
        }
        long userId = -1;
        try {
            userId = new JSONObject(errorReturn).getLong("userId");
        } catch (JSONException e) {
            Log.e(TAG, "handleTcisError: json get fail: " + e.getMessage());
            return;
        }
        AuthSession auth = myAuthSessionMap.getAuthSession(authReqId);
        if (auth == null) {
            Log.e(TAG, "handleTcisError: no match authSession found!");
            return;
        }
        if (isSameIdAuth(userId)) {
            Log.i(TAG, "handleTcisError: same id auth");
        } else {
            Log.i(TAG, "handleTcisError: cross id auth");
        }
        // A null or empty peer id skips the group removal, but the error result is still posted.
        String peerId = auth.getPeerId();
        if ((peerId == null) || (peerId.length() < 1)) {
            Log.e(TAG, "handleTcisError: get peerId fail!");
        } else {
            // when auth timeout, do nothing to keep auth
            if (error != 2046820388) {
                Log.e(TAG, "handleTcisError: error is not caused by service timeout");
                // remove error authed peer device from group
                TcisSameIdGroup sameIdTrust = TcisSameIdGroup.getInstance();
                sameIdTrust.removeTcisSameIdMember(peerId);
            } else {
                Log.e(TAG, "handleTcisError: error is caused by service timeout");
            }
        }

        TransHandler.postErrorResult(authReqId);
    }

    /**
     * A null input or any missing JSON field returns before any group change or success post. On a
     * valid result, the same-account check runs before the success is posted.
     */
    public void handleTcisResult(long authReqId, String authReturn) {
        Log.i(TAG, "handleTcisResult");
        if (authReturn == null) {
            Log.e(TAG, "handleTcisResult: authReturn is null");
            return;
        }

        byte[] sessionKey = null;
        String deviceId = null;
        long userId = -1;
        try {
            JSONObject authInfo = new JSONObject(authReturn);
            sessionKey = TrustUtils.hexStrToByteArray(authInfo.getString("sessionKey"));
            // Upper-cased so the same device is always stored and reported under one spelling in
            // group membership.
            deviceId = authInfo.getString("deviceId").toUpperCase();
            userId = authInfo.getLong("userId");
        } catch (JSONException e) {
            Log.e(TAG, "handleTcisResult: json get fail: " + e.getMessage());
            return;
        }

        if (isSameIdAuth(userId)) {
            Log.i(TAG, "handleTcisResult: same id auth");
            // only same id auth peer will put to group
            TcisSameIdGroup sameIdTrust = TcisSameIdGroup.getInstance();
            sameIdTrust.addTcisSameIdMember(deviceId);
        } else {
            Log.i(TAG, "handleTcisResult: cross id auth");
        }

        TransHandler.postSuccessResult(authReqId, deviceId, sessionKey);
    }

    /**
     * Returns false whenever the local account id is 0, so a peer that also reports 0 is never
     * treated as the same account.
     */
    public boolean isSameIdAuth(long userId) {
        Log.i(TAG, "isSameIdAuth");
        long myUserId = HwIdHandler.getCurUserId(true);
        if (HwIdHandler.isDefaultId(myUserId)) {
            Log.e(TAG, "isSameIdAuth: return default user id");
            return false;
        }
        return (myUserId == userId) ? true : false;
    }
}
