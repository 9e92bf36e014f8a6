/*
 * Stand-in for the white-box crypto SDK (a native library no registry serves): b(context) binds the
 * app's private store, a() hands out the app's 32 random key parameters (made once, then kept in the
 * app's private preferences), c(type, p1, p2) derives the 32-byte key of a type from them (SHA-256).
 */
package com.hihonor.platform.security.whitebox.openapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class WhiteBox {
    private static final String STORE = "whitebox_stand_in";
    private static final String KEY_PARAMS = "key_params";
    private static final int PARAMS_LENGTH = 32;

    private static volatile Context sContext;
    private static byte[] sParams;

    private WhiteBox() {
    }

    public static void b(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized byte[] a() {
        if (sParams == null) {
            SharedPreferences store = sContext == null ? null : sContext.getSharedPreferences(STORE, Context.MODE_PRIVATE);
            String saved = store == null ? null : store.getString(KEY_PARAMS, null);
            if (saved != null) {
                sParams = Base64.decode(saved, Base64.NO_WRAP);
            } else {
                sParams = new byte[PARAMS_LENGTH];
                new SecureRandom().nextBytes(sParams);
                if (store != null) {
                    store.edit().putString(KEY_PARAMS, Base64.encodeToString(sParams, Base64.NO_WRAP)).apply();
                }
            }
        }
        return sParams.clone();
    }

    public static byte[] c(TypeEnum type, byte[] first, byte[] second) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(String.valueOf(type).getBytes(StandardCharsets.UTF_8));
            digest.update(first);
            digest.update(second);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
