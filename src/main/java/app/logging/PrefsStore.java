/*
 * Reads string preferences from a private "mbbconnect_pref" store; the store is cached in sp from
 * the first valid context.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore {
    public static SharedPreferences sp;

    public static String readPref(Context context, String key) {
        // A null context or an empty key returns "", while a missing key returns null.
        if (context == null || TextUtils.isEmpty(key)) {
            Logger2.logDebug("b", "Invalid parameter, return default value");
            return "";
        }
        // Once sp is set, the context passed in later calls is ignored.
        if (null == sp) {
            sp = context.getSharedPreferences("mbbconnect_pref", Context.MODE_PRIVATE);
        }

        return sp.getString(key, null);
    }
}
