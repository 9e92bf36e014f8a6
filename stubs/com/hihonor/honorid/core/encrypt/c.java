// Stand-in for the account SDK's stored-value cipher (c): values are sealed with AES-GCM (the
// secure SDK stand-in's AesGcm) under a random key that is made once and kept in the SDK's private
// preferences. Bad or foreign input decrypts to "".
package com.hihonor.honorid.core.encrypt;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.secure.android.common.encrypt.aes.AesGcm;

import java.security.SecureRandom;

public final class c {
    private static final String KEY_FILE = "account_sdk_key";

    private c() {
    }

    private static synchronized String key(Context context) {
        SharedPreferences sp = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
        String key = sp.getString("k", null);
        if (key == null) {
            byte[] raw = new byte[16];
            new SecureRandom().nextBytes(raw);
            key = AesGcm.bytesToHex(raw);
            sp.edit().putString("k", key).commit();
        }
        return key;
    }

    /** decrypts a stored value */
    public static String a(Context context, String cipherText) {
        return cipherText == null ? "" : AesGcm.decrypt(cipherText, key(context));
    }

    /** encrypts a value for storing */
    public static String b(Context context, String plainText) {
        return plainText == null ? "" : AesGcm.encrypt(plainText, key(context));
    }
}
