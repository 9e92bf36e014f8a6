// Stand-in for the account SDK's preference helper: values go to the SDK's private preferences file.
package account.sdk.cloudservice.support;

import android.content.Context;

public final class SpUtils {
    private static final String FILE_NAME = "account_sdk_prefs";

    private SpUtils() {
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
