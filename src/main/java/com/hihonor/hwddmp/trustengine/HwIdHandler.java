/*
 * Tracks the account user id of the current user and reacts to account broadcasts. A receiver
 * registered for all users turns login broadcasts into a refreshed id plus a group-create call on
 * TcisSameIdGroup. Logout and token-invalid broadcasts become a refreshed id plus a group-teardown
 * call. The id is cached in curUserId under CUR_USER_ID_LOCK, and 0 means no known login. Other
 * classes read it through getCurUserId, isDefaultId and isHwIdLogin.
 */
package com.hihonor.hwddmp.trustengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.util.Log;

import com.hihonor.hwddmp.utils.SystemUtils;

public class HwIdHandler {
    private static final String TAG = "HwIdHandler";
    private static final String TRUSTCIRCLE_BROADCAST_PERMISSION =
            "com.hihonor.permission.TRUST_CIRCLE_BROADCAST_SEND";
    private static final long DEFAULT_USER_ID_INT = 0;
    /**
     * Cached account id; stays 0 until a read from the system succeeds, and is reset to 0 by any
     * failed read.
     */
    private static long curUserId = DEFAULT_USER_ID_INT;
    private static final Object CUR_USER_ID_LOCK = new Object();

    private static final String ACTION_TRUSTCIRCLE_SERVICE_TOKEN_INVALID =
            "com.hihonor.trustcircle.intent.action.TCIS_SERVICE_TOKEN_INVALID";
    private static final String ACTION_TRUSTCIRCLE_LOGOUT =
            "com.hihonor.trustcircle.intent.action.TCIS_LOGOUT";
    private static final String ACTION_TRUSTCIRCLE_LOGIN_SUCCEESS =
            "com.hihonor.trustcircle.intent.action.TCIS_LOGIN";

    private static final HwIdReceiver hwIdReceiver = new HwIdReceiver();

    public static class HwIdReceiver extends BroadcastReceiver {

        private HwIdReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onReceive");
            if ((context == null) || (intent == null)) {
                Log.e(TAG, "onReceive: no context or intent");
                return;
            }

            // The receiver is registered for all users, so broadcasts meant for another Android
            // user are dropped unless this process runs as the foreground user.
            if (SystemUtils.myUserId() != SystemUtils.getCurrentUser()) {
                Log.e(TAG, "onReceive: not current user, return!");
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                Log.e(TAG, "onReceive: get action return null!");
                return;
            }
            Log.i(TAG, "onReceive: onReceive action:" + action);
            switch (action) {
                case ACTION_TRUSTCIRCLE_LOGIN_SUCCEESS:
                    Log.i(TAG, "ACTION_TRUSTCIRCLE_LOGIN_SUCCEESS");
                    handleHwIdLogin();
                    break;

                // A token-invalid broadcast is handled like a logout, so the same-account group is
                // torn down in both cases.
                case ACTION_TRUSTCIRCLE_LOGOUT: case ACTION_TRUSTCIRCLE_SERVICE_TOKEN_INVALID:
                    Log.i(TAG, "ACTION_TRUSTCIRCLE_LOGOUT or "
                            + "ACTION_TRUSTCIRCLE_SERVICE_TOKEN_INVALID");
                    handleHwIdLogout();
                    break;

                default:
                    Log.e(TAG, "onReceive: onReceive: unknown action:" + action);
                    break;
            }
        }
    }

    /**
     * Reads the system only when forced or when the cache still holds 0, so an unforced call
     * retries after a failed read. For example, hwUserId "12345" caches and returns 12345, while a
     * missing bundle, a missing key or "abc" all cache and return 0. The whole read and update
     * runs under the lock, so concurrent callers never see a half-updated value.
     */
    public static long getCurUserId(boolean forceRefresh) {
        Log.i(TAG, "getCurUserId: " + forceRefresh);

        synchronized (CUR_USER_ID_LOCK) {
            if (forceRefresh || (curUserId == DEFAULT_USER_ID_INT)) {
                // read from system api
                BaseBundle bundle = SystemUtils.getTcisInfo();
                if (bundle == null) {
                    Log.e(TAG, "getCurUserId: get bundle fail");
                    curUserId = DEFAULT_USER_ID_INT;
                    return curUserId;
                }
                String userId = bundle.getString("hwUserId");
                if (userId == null) {
                    Log.e(TAG, "getCurUserId: hwUserId is empty");
                    curUserId = DEFAULT_USER_ID_INT;
                    return curUserId;
                }
                try {
                    curUserId = Long.parseLong(userId);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "getCurUserId: userId parsed failed: " + e.getMessage());
                    curUserId = DEFAULT_USER_ID_INT;
                    return curUserId;
                }
                Log.i(TAG, "getCurUserId: get userId ok");
            }
            return curUserId;
        }
    }

    /**
     * The forced refresh must come first, because TcisSameIdGroup derives the group id from the
     * cached value through an unforced read.
     */
    private static void handleHwIdLogin() {
        Log.i(TAG, "handleHwIdLogin");

        // force refresh to update hwid
        getCurUserId(true);

        TcisSameIdGroup sameIdTrust = TcisSameIdGroup.getInstance();
        sameIdTrust.handleHwIdLogin();
    }

    private static void handleHwIdLogout() {
        Log.i(TAG, "handleHwIdLogout");

        // force refresh to update hwid
        getCurUserId(true);

        TcisSameIdGroup sameIdTrust = TcisSameIdGroup.getInstance();
        sameIdTrust.handleHwIdLogout();
    }

    public static boolean isDefaultId(long userId) {
        Log.i(TAG, "isDefaultId");
        return userId == DEFAULT_USER_ID_INT;
    }

    /**
     * Always forces a fresh read, so the result reflects the system's current login state rather
     * than the cache.
     */
    public static boolean isHwIdLogin() {
        Log.i(TAG, "isHwIdLogin");
        return getCurUserId(true) != DEFAULT_USER_ID_INT;
    }

    public static void registerHwIdReceiver() {
        Log.i(TAG, "registerHwIdReceiver");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_TRUSTCIRCLE_LOGIN_SUCCEESS);
        intentFilter.addAction(ACTION_TRUSTCIRCLE_LOGOUT);
        intentFilter.addAction(ACTION_TRUSTCIRCLE_SERVICE_TOKEN_INVALID);

        // Outside the oversea version, only senders holding the trust-circle permission can
        // deliver these actions.
        if (SystemUtils.isOverseaVersion()) {
            // No use permission in oversea version
            SystemUtils.registerReceiverForAllUsers(TrustUtils.getMyContext(), hwIdReceiver,
                    intentFilter, null, null);
        } else {
            SystemUtils.registerReceiverForAllUsers(TrustUtils.getMyContext(), hwIdReceiver,
                    intentFilter, TRUSTCIRCLE_BROADCAST_PERMISSION, null);
        }

        // force refresh to update hwid
        getCurUserId(true);
    }
}
