/*
 * Wraps reading Intent extras and starting activities so that a bad parcel, a missing target
 * activity or a permission refusal ends in a log line and a fallback value instead of an exception
 * reaching the caller. Most readers reject a null intent or empty name up front, then call the
 * matching Intent getter inside a try. They return the caller's default, null, or an empty array
 * or list when the extra is absent or unparcelling throws. The launchers use the same
 * guard-then-try pattern around Context, Activity and ActivityResultLauncher calls. Each alias
 * method at the end forwards to exactly one safe method, so behaviour lives only in the safe
 * versions.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Intent 安全读取与启动工具
 */
public class IntentHelper {
    private static final String TAG = "IntentHelper";

    /**
     * getBooleanExtra
     */
    public static boolean getBooleanSafe(Intent intent, String name, boolean defaultValue) {
        // A null intent or empty name returns defaultValue without touching the extras; an absent
        // extra also yields defaultValue through getBooleanExtra itself.
        if (intent == null || TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            // Only BadParcelableException is caught here and in the other typed getters; any other
            // runtime exception from the Intent call reaches the caller.
            return intent.getBooleanExtra(name, defaultValue);
        } catch (BadParcelableException e) {
            LogUtil.logWarn(TAG, "getBooleanExtra BadParcelableException");
            return defaultValue;
        }
    }

    /**
     * Returns the whole extras Bundle or null; unlike the typed readers it catches every
     * Exception, so any failure from getExtras gives null.
     */
    public static Bundle getExtrasSafe(Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            try {
                bundle = intent.getExtras();
            } catch (Exception e) {
                LogUtil.logWarn(TAG, "getBundleExtra Exception");
            }
        }
        return bundle;
    }

    /**
     * getBundleExtra
     */
    public static Bundle getBundleSafe(Intent intent, String name) {
        // The name is not checked here, so a null or empty name is passed straight to
        // getBundleExtra; any exception it throws is logged and null is returned, the same as for
        // a missing extra.
        Bundle bundle = null;
        if (intent != null) {
            try {
                bundle = intent.getBundleExtra(name);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, "getBundleExtra Exception");
            }
        }
        return bundle;
    }

    /**
     * getByteArrayExtra
     */
    public static byte[] getByteArraySafe(Intent intent, String name) {
        // Returns null, not an empty array, for a null intent, empty name, missing extra or
        // BadParcelableException, so callers must null-check the result.
        if (intent == null || TextUtils.isEmpty(name)) {
            return null;
        }
        byte[] bytes = null;
        try {
            bytes = intent.getByteArrayExtra(name);
        } catch (BadParcelableException e) {
            LogUtil.logWarn(TAG, "getByteArrayExtra BadParcelableException");
        }
        return bytes;
    }

    /**
     * getFloatExtra
     */
    public static float getFloatSafe(Intent intent, String name, float defaultValue) {
        // Same guard-and-fallback as getIntSafe: defaultValue comes back for a null intent, empty
        // name, missing extra or BadParcelableException.
        if (intent == null || TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            return intent.getFloatExtra(name, defaultValue);
        } catch (BadParcelableException e) {
            LogUtil.logWarn(TAG, "getIntExtra BadParcelableException");
            return defaultValue;
        }
    }

    /**
     * getIntExtra
     */
    public static int getIntSafe(Intent intent, String name, int defaultValue) {
        if (intent == null || TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            return intent.getIntExtra(name, defaultValue);
        } catch (BadParcelableException e) {
            LogUtil.logWarn(TAG, "getIntExtra BadParcelableException");
            return defaultValue;
        }
    }

    /**
     * Intent Json
     */
    @Nullable
    public static <T> T getJsonBean(Intent intent,
        String name, Class<T> klass) {
        // Reads the extra through getStringSafe, so an empty name also ends in null; only a
        // non-empty string is handed to GsonUtil.fromJson5, whose result is returned as is.
        if (intent == null) {
            LogUtil.logDebug(TAG, "getJsonBean: intent is null");
            return null;
        }
        String json = getStringSafe(intent, name);
        if (TextUtils.isEmpty(json)) {
            LogUtil.logDebug(TAG, "getJsonBean: json string is null or empty");
            return null;
        }
        return GsonUtil.fromJson5(json, klass);
    }

    /**
     * getLongExtra
     */
    public static long getLongSafe(Intent intent, String name, long defaultValue) {
        if (intent == null || TextUtils.isEmpty(name)) {
            return defaultValue;
        }
        try {
            return intent.getLongExtra(name, defaultValue);
        } catch (BadParcelableException e) {
            LogUtil.logWarn(TAG, "getLongExtra BadParcelableException");
            return defaultValue;
        }
    }

    /**
     * getParcelableArrayListExtra
     */
    public static <T extends Parcelable> ArrayList<T>
    getParcelableArrayListSafe(Intent intent, String name) {
        // No name check: the name goes straight to getParcelableArrayListExtra, and result stays
        // null for a null intent, missing extra or BadParcelableException.
        ArrayList<T> result = null;
        if (intent != null) {
            try {
                result = intent.getParcelableArrayListExtra(name);
            } catch (BadParcelableException e) {
                LogUtil.logWarn(TAG, "getParcelableArrayListExtra BadParcelableException");
            }
        }
        return result;
    }

    /**
     * getParcelableExtra
     */
    public static <T extends Parcelable> T getParcelableSafe(Intent intent, String name) {
        // The element type T comes from the call site; the local named bundle holds the Parcelable
        // extra and stays null on a null intent, missing extra or BadParcelableException.
        T bundle = null;
        if (intent != null) {
            try {
                bundle = intent.getParcelableExtra(name);
            } catch (BadParcelableException e) {
                LogUtil.logWarn(TAG, "getParcelableExtra BadParcelableException");
            }
        }
        return bundle;
    }

    /**
     * getSerializableExtra
     */
    public static Serializable getSerializableSafe(Intent intent, String name) {
        // Returns null for a null intent, empty name, absent extra or BadParcelableException.
        if (intent == null || TextUtils.isEmpty(name)) {
            return null;
        }
        Serializable serializable = null;
        try {
            serializable = intent.getSerializableExtra(name);
        } catch (BadParcelableException e) {
            LogUtil.logWarn(TAG, "getSerializableExtra BadParcelableException");
        }
        return serializable;
    }

    /**
     * getStringArray
     */
    public static String[] getStringArraySafe(Intent intent, String key) {
        // The zero-length array is the fallback for every failure path, so callers never receive
        // null. Example: the extra is absent, getStringArrayExtra returns null, tmpResult is null
        // and String[0] is returned; ArrayIndexOutOfBoundsException from a malformed array is
        // caught alongside BadParcelableException.
        String[] result = new String[0];
        if (intent == null || TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            String[] tmpResult = intent.getStringArrayExtra(key);
            if (tmpResult != null) {
                result = tmpResult;
            }
        } catch (BadParcelableException | ArrayIndexOutOfBoundsException e) {
            LogUtil.logWarn(TAG, "getStringArrayExtra exception");
        }
        return result;
    }

    /**
     * getStringArrayListSafe
     */
    public static ArrayList<String> getStringArrayListSafe(Intent intent, String key) {
        // Same contract as getStringArraySafe for lists: a new empty ArrayList is returned for a
        // null intent, empty key, absent extra or caught exception, otherwise the list the intent
        // returned.
        ArrayList<String> result = new ArrayList<>(0);
        if (intent == null || TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            ArrayList<String> tmpResult = intent.getStringArrayListExtra(key);
            if (tmpResult != null) {
                result = tmpResult;
            }
        } catch (BadParcelableException | ArrayIndexOutOfBoundsException e) {
            LogUtil.logWarn(TAG, "getStringArrayListExtra exception");
        }
        return result;
    }

    /**
     * getStringExtra
     */
    public static String getStringSafe(Intent intent, String name) {
        // Returns null for a null intent, empty name, absent extra or BadParcelableException;
        // getJsonBean relies on this to treat all those cases as having no JSON.
        if (intent == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String result = null;

        try {
            result = intent.getStringExtra(name);
        } catch (BadParcelableException e) {
            LogUtil.logWarn(TAG, "getStringExtra BadParcelableException");
        }

        return result;
    }

    /**
     * 安全的启动launch
     * @param launcher 被拉起的界面
     * @param intent 请求的intent
     */
    public static void launchSafe(ActivityResultLauncher<Intent> launcher, Intent intent) {
        // Null arguments are logged at error level and the launch is skipped; any Exception from
        // launch is logged and swallowed, so the caller gets no signal that nothing was launched.
        if (launcher == null || intent == null) {
            LogUtil.logError(TAG, "IntentHelper launchSafe launcher or intent is null");
            return;
        }

        try {
            launcher.launch(intent);
        } catch (Exception e) {
            LogUtil.logError(TAG, "IntentHelper launchSafe exception. ");
        }
    }

    /**
     * 安全的setPackage
     *
     * @param intent 待设置包名的intent
     */
    public static void setPackageSafe(Intent intent, String packageName) {
        // A null intent is the only case checked; packageName is passed unchanged, and any
        // exception from setPackage is logged with its message and dropped.
        if (intent == null) {
            LogUtil.logWarn(TAG, "IntentHelper setPackageSafe, intent is null");
            return;
        }
        try {
            intent.setPackage(packageName);
        } catch (Exception e) {
            LogUtil.logError(TAG, "IntentHelper setPackageSafe exception: ", e.getMessage());
        }
    }

    /**
     * startActivityForResultSafe
     */
    public static void startActivityForResultSafe(Activity activity,
                           Intent intent, String simpleName, int requestCode) {
        // simpleName is used only in log messages, yet an empty one makes the method return
        // without starting anything, as does a null activity or intent. requestCode is passed
        // through untouched; ActivityNotFoundException and SecurityException log simpleName, while
        // any other Exception logs its message.
        if (activity == null || intent == null || TextUtils.isEmpty(simpleName)) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtil.logError(TAG, "ActivityNotFoundException: ", simpleName);
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "SecurityException: ", simpleName);
        } catch (Exception e) {
            LogUtil.logError(TAG, "startActivityForResultSafe error: ", e.getMessage());
        }
    }

    /**
     * startActivitySafe
     */
    public static void startActivitySafe(Context context, Intent intent, String simpleName) {
        // Same guards as startActivityForResultSafe, so an empty simpleName also skips the start;
        // all three catch branches log simpleName and swallow the error.
        if (context == null || intent == null || TextUtils.isEmpty(simpleName)) {
            LogUtil.logWarn(TAG, "IntentHelper startActivitySafe context is null");
            return;
        }

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logError(TAG, "IntentHelper ActivityNotFoundException: ", simpleName);
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "IntentHelper SecurityException: ", simpleName);
        } catch (Exception e) {
            LogUtil.logError(TAG, "IntentHelper Exception: ", simpleName);
        }
    }

    /**
     * start applications deeplink
     */
    public static void startAppDeeplinkSafe(Context context, Intent intent) {
        // Unlike startActivitySafe this needs no simpleName, and it catches only
        // ActivityNotFoundException and SecurityException, so any other runtime exception from
        // startActivity propagates to the caller.
        if (context == null || intent == null) {
            LogUtil.logWarn(TAG, "IntentHelper startAppDeeplinkSafe context is null");
            return;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.logError(TAG, "IntentHelper ActivityNotFoundException: ");
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "IntentHelper SecurityException: ");
        }
    }

    // The names the app's callers use for the safe readers and starters above.
    public static String getStringExtra(Intent intent, String name) {
        return getStringSafe(intent, name);
    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        return getBooleanSafe(intent, name, defaultValue);
    }

    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        return getIntSafe(intent, name, defaultValue);
    }

    public static Serializable getSerializableExtra(Intent intent, String name) {
        return getSerializableSafe(intent, name);
    }

    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String name) {
        return getParcelableSafe(intent, name);
    }

    public static ArrayList<String> getStringArrayListExtra(Intent intent, String key) {
        return getStringArrayListSafe(intent, key);
    }

    public static Bundle getBundleExtra(Intent intent, String name) {
        return getBundleSafe(intent, name);
    }

    public static Bundle getExtras(Intent intent) {
        return getExtrasSafe(intent);
    }

    /**
     * startActivity, safeStartActivity and startActivitySafely all forward to startActivitySafe,
     * so each also refuses to launch when simpleName is empty.
     */
    public static void startActivity(Context context, Intent intent, String simpleName) {
        startActivitySafe(context, intent, simpleName);
    }

    public static void safeStartActivity(Context context, Intent intent, String simpleName) {
        startActivitySafe(context, intent, simpleName);
    }

    public static void startActivitySafely(Context context, Intent intent, String simpleName) {
        startActivitySafe(context, intent, simpleName);
    }

    /**
     * Both result aliases forward to startActivityForResultSafe and share its empty-simpleName
     * guard.
     */
    public static void startActivityForResult(Activity activity, Intent intent, String simpleName, int requestCode) {
        startActivityForResultSafe(activity, intent, simpleName, requestCode);
    }

    public static void safeStartActivityForResult(Activity activity, Intent intent, String simpleName,
            int requestCode) {
        startActivityForResultSafe(activity, intent, simpleName, requestCode);
    }
}
