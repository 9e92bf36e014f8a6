/*
 * Stores and reads this module's settings in one private SharedPreferences file: a user ID, a
 * confirm-scan flag, several millisecond timestamps and string sets under keys the caller picks.
 * Every method opens the same file by name, so a value written by one method is seen by the
 * others. Writes use apply(), which updates the in-memory copy at once and saves to disk in the
 * background. All methods except deleteSpecifySpKey and getStringList check for a null Context
 * first and then return a default (current time, false or an empty string) or do nothing. The
 * shelf and printer timestamp getters save the current time when nothing has been stored yet.
 */
package com.hihonor.hwddmp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArraySet;

import java.util.Set;

public class SharedPrefUtils {
    /**
     * Name of the preferences file that every method opens; renaming it would leave values already
     * saved under the old name unreachable.
     */
    private static final String PROTOCOL_SHELF = "protocolShelf";
    private static final String TAG = "SharedPrefUtils";
    private static final String IS_ENTER_CONFIRM_SCAN = "isEnterConfirmScan";
    private static final String TIME_STAMP = "timeStamp";
    private static final String USER_ID = "userId";
    public static final String SSID_NAME = "ssidName";
    public static final String SHELF_LONGCON_SSID_NAME = "shelfLongConSsidName";
    private static Set<String> newStrLists;
    private static final String PRINTER_TIME_STAMP = "printerTimeStamp";
    private static final String CP_PROTOCOL_CONFIG_TIME_STAMP = "cpProtocolConfigTimeStamp";

    private SharedPrefUtils() {
    }

    /**
     * Has no null check, so a null context throws NullPointerException. Removing a key that is not
     * stored leaves the file unchanged.
     */
    public static void deleteSpecifySpKey(Context context, String key) {
        SharedPreferences shared = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = shared.edit();
        sharedPreferencesEditor.remove(key);
        sharedPreferencesEditor.apply();
    }

    /**
     * Returns 0 if no stamp was ever saved. A null context returns the current time instead of a
     * stored value.
     */
    public static long getCpCfgUpdateTimeStamp(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return System.currentTimeMillis();
        }
        SharedPreferences spf = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        return spf.getLong(CP_PROTOCOL_CONFIG_TIME_STAMP, 0L);
    }

    public static boolean getIsEnterConfirmScan(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return false;
        }
        SharedPreferences shared = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        return shared.getBoolean(IS_ENTER_CONFIRM_SCAN, false);
    }

    /**
     * Reads the printer stamp with 0 as the "not yet stored" marker.
     */
    public static long getPrinterBacklistUpdateTimeStamp(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return System.currentTimeMillis();
        }
        SharedPreferences spf = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        long currentTimeStamp = spf.getLong(PRINTER_TIME_STAMP, 0L);
        // A zero read means nothing was saved yet. The current time is stored so that later calls
        // read a nonzero stamp.
        if (currentTimeStamp == 0L) {
            setPrinterBacklistUpdateTimeStamp(context, System.currentTimeMillis());
        }
        return currentTimeStamp;
    }

    /**
     * A null context returns the current time without touching storage.
     */
    public static long getProtocolShelfTimeStamp(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return System.currentTimeMillis();
        }
        SharedPreferences spf = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        long currentTimeStamp = spf.getLong(TIME_STAMP, 0L);
        // On the first read the current time is both saved and returned. Later calls return that
        // same first-use time until setProtocolShelfTimeStamp replaces it.
        if (currentTimeStamp == 0L) {
            currentTimeStamp = System.currentTimeMillis();
            setProtocolShelfTimeStamp(context, currentTimeStamp);
        }
        return currentTimeStamp;
    }

    /**
     * Returns an empty string both for a null context and for an ID that was never saved or was
     * removed.
     */
    public static String getProtocolShelfUserId(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return "";
        }
        SharedPreferences spf = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        return spf.getString(USER_ID, "");
    }

    /**
     * Synchronized on the class. It does not check context, so null throws. A missing key returns
     * a new empty ArraySet. A found key returns the set held by the preferences, so callers must
     * copy it before changing it.
     */
    public static synchronized Set<String> getStringList(Context context, String spkey) {
        LogUtil.d(TAG, "getStringList:" + spkey);
        SharedPreferences sharedPreference = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        Set<String> emptyArraySet = new ArraySet<>();
        return sharedPreference.getStringSet(spkey, emptyArraySet);
    }

    public static void removeProtocolShelfUserId(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        SharedPreferences spf = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        spf.edit().remove(USER_ID).apply();
    }

    /**
     * Replaces the whole set stored under key rather than merging into it. newList must not be
     * null, because addAll would throw.
     */
    public static void saveListDataToSp(Context context, String key, Set<String> newList) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        SharedPreferences oldSpf = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spfEdit = oldSpf.edit();
        // The editor already exists at this point, but with an empty key nothing is put or
        // applied, so storage is unchanged.
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "key is null");
            return;
        }
        // Copies into a new set so the stored value is not the caller's own instance, which the
        // caller may change later.
        Set<String> newSetList = new ArraySet<>();
        newSetList.addAll(newList);
        spfEdit.putStringSet(key, newSetList);
        LogUtil.i(TAG, "saveListDataToSp key: " + key + ",newSetList:"
                + CommonUtils.convertAnonymousListToStr(newSetList));
        spfEdit.apply();
    }

    /**
     * Overwrites the stored value, and 0 is accepted.
     */
    public static void setCpCfgUpdateTimeStamp(Context context, long timestamp) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        SharedPreferences spf = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        spf.edit().putLong(CP_PROTOCOL_CONFIG_TIME_STAMP, timestamp).apply();
    }

    public static void setIsEnterConfirmScan(Context context, boolean bMatch) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        SharedPreferences shared = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        shared.edit().putBoolean(IS_ENTER_CONFIRM_SCAN, bMatch).apply();
    }

    public static void setPrinterBacklistUpdateTimeStamp(Context context, long timestamp) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        SharedPreferences spf = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        spf.edit().putLong(PRINTER_TIME_STAMP, timestamp).apply();
    }

    public static void setProtocolShelfTimeStamp(Context context, long timestamp) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        SharedPreferences spf = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        spf.edit().putLong(TIME_STAMP, timestamp).apply();
    }

    /**
     * Writes only a non-empty ID.
     */
    public static void setProtocolShelfUserId(Context context, String userId) {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            return;
        }
        // An empty or null userId is ignored, so this method cannot clear the ID;
        // removeProtocolShelfUserId does that.
        if (TextUtils.isEmpty(userId)) {
            LogUtil.e(TAG, "userId is null");
            return;
        }
        SharedPreferences spf = context.getSharedPreferences(PROTOCOL_SHELF, Context.MODE_PRIVATE);
        spf.edit().putString(USER_ID, userId).apply();
    }
}
