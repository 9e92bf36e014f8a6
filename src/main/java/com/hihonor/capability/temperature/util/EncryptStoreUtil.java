/*
 * Stores strings in an EncryptedSharedPreferences file whose master key is an AES256-GCM key. If
 * that file cannot be created, it falls back to plain private SharedPreferences with the same file
 * name. In that case values are written unencrypted. Each get and put creates the preferences
 * object again, so no instance is shared between calls.
 */
package com.hihonor.capability.temperature.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.hihonor.capability.kit.KitApplication;
import com.hihonor.capability.kit.LogUtil;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * 加密存储工具，加密不可用时退回普通SharedPreferences
 *
 */
public class EncryptStoreUtil {

    private static final String FILE_NAME = "audio_temperature_encrypt";

    private static final String TAG = "kit_temperature";

    private EncryptStoreUtil() {
    }

    /**
     * Returns null on GeneralSecurityException or IOException; both callers treat null as the
     * signal to fall back.
     */
    private static SharedPreferences getEncryptSharedPreferences() {
        try {
            Context context = KitApplication.getContext();
            // Key names are encrypted with deterministic AES256-SIV so the same name always maps
            // to the same entry; values use AES256-GCM.
            return EncryptedSharedPreferences.create(
                    EncryptStoreUtil.FILE_NAME,
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (GeneralSecurityException | IOException e) {
            LogUtil.error(TAG, "create encrypt preference failed");
            return null;
        }
    }

    /**
     * 根据key获取字符串
     *
     * @param key key
     * @return 字符串
     */
    public static String getString(String key) {
        Context context = KitApplication.getContext();
        SharedPreferences preference = getEncryptSharedPreferences();
        if (preference == null) {
            preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        // An absent key yields an empty string rather than null.
        return preference.getString(key, "");
    }

    /**
     * 根据key设置value
     *
     * @param key   key
     * @param value 字符串
     */
    public static void putString(String key, String value) {
        Context context = KitApplication.getContext();
        SharedPreferences preference = getEncryptSharedPreferences();
        if (preference == null) {
            preference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, giving no
        // success result.
        editor.apply();
    }
}
