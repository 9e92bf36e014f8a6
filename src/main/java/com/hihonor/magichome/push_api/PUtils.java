/*
 * Static Intent helpers that turn failures while reading extras into null results, plus a string
 * mask that reveals only the last six characters.
 */
package com.hihonor.magichome.push_api;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

public class PUtils {
    public static Bundle getExtras(Intent intent) {
        Bundle bundle = null;
        if (intent != null) {
            try {
                // Any exception thrown while reading the extras is swallowed, so callers get null
                // for either a null intent or a failure.
                bundle = intent.getExtras();
            } catch (Exception unused) {
            }
        }
        return bundle;
    }

    public static String maskTail(String input) {
        // Inputs under 12 characters mask to an empty string. A 20-character token becomes seven
        // asterisks plus its final 6 characters, 13 characters in all.
        if (TextUtils.isEmpty(input) || input.length() < 12) {
            return "";
        }
        int len = input.length();
        return "*******" + input.substring(len - 6);
    }

    public static Serializable getSerializableExtraSafe(Intent intent, String key) {
        Serializable extraSerializable = null;
        if (intent == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // Only BadParcelableException is caught here; other runtime exceptions still propagate
            // to the caller.
            extraSerializable = intent.getSerializableExtra(key);
        } catch (BadParcelableException ignore) {

        }
        return extraSerializable;
    }

    public static String getStringExtraSafe(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            return intent.getStringExtra(key);
        } catch (BadParcelableException ignored) {
        }
        return null;

    }
}
