/*
 * Provides a small key-value store for web pages under the "cache" namespace, keeping values
 * AES-encrypted in a dedicated preferences file. The context constructor loads the AES key from
 * that file, or generates and saves one on first use. setStorage saves a newly generated seed and
 * encrypts every supplied value with the key and that seed. getStorage reads the stored seed back
 * to decrypt. onDestroy sets sp to null, so the storage methods must run before it.
 */
package com.hihonor.hm.h5.container.js.method;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import com.google.auto.service.AutoService;
import com.hihonor.hm.h5.container.annotation.TargetJsGroup;
import com.hihonor.hm.h5.container.js.BaseJsMethod;
import com.hihonor.hm.h5.container.utils.AESUtils;
import com.hihonor.hm.h5.container.utils.H5SharedPreferences;

import java.security.SecureRandom;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 简单的缓存能力
 *
 */
@Keep
@AutoService(BaseJsMethod.class)
public class CacheMethods extends BaseJsMethod {
    private final static String CACHE_FILE_NAME = "cache_methods_sp";
    private byte[] generateSeed;
    private final static String CACHE_GENERATE_SEED = "cache_methods_generate_seed";
    private H5SharedPreferences sp;
    private String aesKey;

    public CacheMethods(Context context) {
        super(context);
        sp = new H5SharedPreferences(context, CACHE_FILE_NAME);
        // The AES key is kept in the same preferences file as the cached entries, stored under the
        // file name itself as its key.
        aesKey = sp.getString(CACHE_FILE_NAME, null);
        if (TextUtils.isEmpty(aesKey)) {
            aesKey = AESUtils.generateAesKey();
            sp.putString(CACHE_FILE_NAME, aesKey);
        }
    }

    /**
     * The no-argument constructor leaves sp and aesKey unset; only the context constructor
     * prepares them for the storage methods.
     */
    public CacheMethods() {
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void clearStorage(JSONObject params) {
        sp.clear();
        callbackSuccess();
    }

    @Override
    public String getNamespace() {
        return "cache";
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void getStorage(JSONObject params) {
        String key = params.optString("key");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String cacheEncryptData = sp.getString(key, "");
        String seedString = sp.getString(CACHE_GENERATE_SEED, "");
        // setStorage stored the seed as Base64 without line breaks, so it is decoded here with the
        // same NO_WRAP flag before decryption.
        generateSeed = Base64.decode(seedString, Base64.NO_WRAP);
        // 解密
        try {
            String plainText = AESUtils.decrypt(cacheEncryptData, aesKey, generateSeed);
            callbackSuccess("value", plainText);
        } catch (Exception e) {
            callbackFailOther(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sp = null;
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void removeStorage(JSONObject params) {
        String key = params.optString("key");
        if (TextUtils.isEmpty(key)) {
            callbackFailParam();
            return;
        }
        sp.remove(key);
        callbackSuccess();
    }

    @TargetJsGroup({"HONOR", "HONOR_GUEST"})
    public void setStorage(JSONObject params) {
        try {
            // A 12-byte seed is drawn on each write, encoded as Base64 without wrapping, and saved
            // so that getStorage can rebuild it.
            generateSeed = SecureRandom.getInstanceStrong().generateSeed(12);
            String seedString = Base64.encodeToString(generateSeed, Base64.NO_WRAP);
            sp.putString(CACHE_GENERATE_SEED, seedString);
        } catch (Exception e) {
            callbackFailOther(e.getMessage());
        }
        // Every top-level key of params becomes a storage key, and each value is read as a string
        // via optString. The first encryption error stops the loop with a failure callback; keys
        // written before it stay stored.
        Iterator<String> iterator = params.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = params.optString(key);
            try {
                String encryptValue = AESUtils.encrypt(value, aesKey, generateSeed);
                sp.putString(key, encryptValue);
            } catch (Exception ex) {
                callbackFailOther(ex.getMessage());
                return;
            }
        }
        callbackSuccess();
    }
}
