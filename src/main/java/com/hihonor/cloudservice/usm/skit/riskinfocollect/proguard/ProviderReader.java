/*
 * Stores typed values into the shared preferences file "hn_rs_in_cl_data" and reads the "spFdid"
 * string back from it. Both open the file with mode 4, the platform's multi-process flag.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public final class ProviderReader {
    public static void putValue(Context applicationContext, String key, Object obj) {
        if (applicationContext == null || TextUtils.isEmpty(key) || obj == null) {
            Log.e("ric", "put para null.");
            return;
        }
        SharedPreferences.Editor edit = applicationContext.getSharedPreferences("hn_rs_in_cl_data", 4).edit();
        // Boxed String, Integer, Boolean, Float and Long values keep their preference type. Any
        // other object is stored as its toString() text, so a Double 2.5 becomes "2.5".
        if (obj instanceof String) {
            edit.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            edit.putInt(key, ((Integer) obj).intValue());
        } else if (obj instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) obj).booleanValue());
        } else if (obj instanceof Float) {
            edit.putFloat(key, ((Float) obj).floatValue());
        } else if (obj instanceof Long) {
            edit.putLong(key, ((Long) obj).longValue());
        } else {
            edit.putString(key, obj.toString());
        }
        // commit writes to disk before returning, unlike apply.
        edit.commit();
    }

    public static Object getFdid(Context context) {
        String key = "spFdid";
        if (context == null || TextUtils.isEmpty(key)) {
            Log.e("ric", "get para null.");
            return null;
        }
        // Returns "" rather than null when the key was never stored. Null comes only from a null
        // context.
        return context.getSharedPreferences("hn_rs_in_cl_data", 4).getString(key, "");
    }
}
