/*
 * Obtains the AES key used for CBC encryption and passes it to CommonLibUtils.setAesKey.
 * initCbcKey first calls resolveExistKey, which prefers a copy encrypted by AesGcmKeyStore and
 * stored in shared preferences under MICKEY_KEY_STORE. Failing that, it falls back to an older
 * entry under MICKEY, decrypts it with AesCryptUtils, and migrates it to the stored form. Only
 * when both lookups yield no bytes does createKey generate a fresh key and store it encrypted.
 * Local key arrays are zeroed after use.
 */
package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.proxy.CryptParameters;

import java.util.Arrays;

/**
 * AesCbc key initialization manager.
 */
public class AesCbcKeyManager {
    private static final String TAG = AesCbcKeyManager.class.getSimpleName();
    private static final String MICKEY = "com.hihonor.smarthome.hilink.mickey";

    private static final String MICKEY_KEY_STORE = "sp.mickey.keyStore";

    private static final int OFFSET_FOUR = 4;
    private static final int OFFSET_THREE = 3;
    private static final int OFFSET_TWO = 2;

    private static final byte BYTE_ZERO = 0;
    /**
     * Set only after a non-null key has been passed to setAesKey; the early return in initCbcKey
     * also requires CryptParameters to report a non-empty key.
     */
    private static boolean sIsInit = false;

    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    private AesCbcKeyManager() {
    }

    private static void clearData(char[] keyPartOne, char[] keyPartTwo, char[] keyPartThree) {
        Arrays.fill(keyPartOne, '\0');
        Arrays.fill(keyPartTwo, '\0');
        Arrays.fill(keyPartThree, '\0');
    }

    private static byte[] createKey() {
        LogUtil.debug(TAG, "createKey");
        byte[] key = CommonLibUtils.generateKey();
        // The clone is what gets encrypted, keeping it separate from the returned key; a null key
        // is encrypted as an empty array. If encryption yields nothing, an empty array is returned
        // instead of the generated key and nothing is stored.
        byte[] keyForStore = key != null ? key.clone() : new byte[] {};
        byte[] encryptByteKeys =
                AesGcmKeyStore.encrypt("dataBaseApi.aes.keyStore.alias", keyForStore);
        if (encryptByteKeys == null || encryptByteKeys.length == 0) {
            return EMPTY_BYTE_ARRAY;
        }
        PluginRouterSharePreferenceUtilCommonShare.setString(MICKEY_KEY_STORE, Base64.encodeToString(encryptByteKeys, Base64.DEFAULT));
        return key;
    }

    /**
     * Initialization symmetric key.
     */
    public static void initCbcKey() {
        if (sIsInit && CryptParameters.getAesKeyForCbc().length > 0) {
            LogUtil.info(TAG, "key already init completed");
            return;
        }
        LogUtil.debug(TAG, "init key start time ", System.currentTimeMillis());
        byte[] aesKeyBytes = resolveExistKey();
        // A null or zero-length result from resolving leads to generating a new key.
        if (aesKeyBytes == null || aesKeyBytes.length == 0) {
            aesKeyBytes = createKey();
        }
        CommonLibUtils.setAesKey(aesKeyBytes);
        if (aesKeyBytes != null) {
            // The local array is zeroed right after being handed to setAesKey.
            Arrays.fill(aesKeyBytes, BYTE_ZERO);
            sIsInit = true;
        }
        LogUtil.debug(TAG, "init key end time ", System.currentTimeMillis());
    }

    private static byte[] resolveExistKey() {
        String keyStore = PluginRouterSharePreferenceUtilCommonShare.getString(MICKEY_KEY_STORE, "");
        if (App.getFromBetaAssist()) {
            keyStore = PluginRouterSharePreferenceUtilCommonShare.getString(MICKEY_KEY_STORE, "");
        }
        if (!TextUtils.isEmpty(keyStore)) {
            LogUtil.debug(TAG, "resolveKey, key is new store key");
            // Base64-decodes the stored entry and decrypts it; if that yields null or nothing,
            // initCbcKey creates a new key, whose encrypted form replaces this entry.
            byte[] data = Base64.decode(keyStore, Base64.DEFAULT);
            byte[] decrypts = AesGcmKeyStore.decrypt("dataBaseApi.aes.keyStore.alias", data);
            return decrypts;
        }
        String mickey = PluginRouterSharePreferenceUtilCommonShare.getString(MICKEY, "");
        if (App.getFromBetaAssist()) {
            mickey = PluginRouterSharePreferenceUtilCommonShare.getString(MICKEY, "");
        }
        if (!TextUtils.isEmpty(mickey)) {
            LogUtil.debug(TAG, "resolveKey, key is new key");
            byte[] aesKey = AesCryptUtils.decryptKey(mickey);
            // Cloned because updateAesKey zeroes the array it receives, while the original is
            // returned to the caller.
            byte[] aesKeyForStore = aesKey.clone();
            updateAesKey(aesKeyForStore);
            return aesKey;
        }
        return EMPTY_BYTE_ARRAY;
    }

    /**
     * Stores the encrypted key and removes the old MICKEY entry only when encryption produced
     * bytes. Any non-empty input is zeroed at the end, whether or not storing succeeded.
     */
    private static void updateAesKey(byte[] key) {
        if (key == null || key.length <= 0) {
            return;
        }
        byte[] encryptByte = AesGcmKeyStore.encrypt("dataBaseApi.aes.keyStore.alias", key);
        if (encryptByte != null && encryptByte.length > 0) {
            String encryptStr = Base64.encodeToString(encryptByte, Base64.DEFAULT);
            PluginRouterSharePreferenceUtilCommonShare.setString(MICKEY_KEY_STORE, encryptStr);
            PluginRouterSharePreferenceUtilCommonShare.removeValue(MICKEY);
            Arrays.fill(encryptByte, BYTE_ZERO);
            LogUtil.debug(TAG, "update key store success");
        }
        Arrays.fill(key, BYTE_ZERO);
    }
}
