package com.hihonor.honorid.lite.utils;

import android.content.Context;

/**
 * Looks up the app's string resources by name.
 */
public class ResourceUtils2 {

    /**
     * @return the string named, or "" when the app has no string of that name
     */
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
