/*
 * Encrypts and decrypts scene payloads as Base64 text using a shared key from the
 * EcdhKeyProviderByScene singleton, and caches that key for an hour. Both directions validate
 * their input, get the key through getSecretKey and hand the cipher work to the provider, while
 * the byte layout is packed or split here. The single instance is created on the first getInstance
 * call and fetches a key in its constructor; reset makes the next call fetch a new one.
 */
package com.hihonor.magichome.scene.cipher;

import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;

import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import com.hihonor.cloudclient.xhttp.core.CryptData;
import com.hihonor.cloudclient.xhttp.util.Base64Util;
import com.hihonor.magichome.scene.cipher.core.CipherParamsException;
import com.hihonor.magichome.scene.cipher.core.EcdhKeyProviderByScene;
import com.hihonor.magichome.scene.cipher.core.KeyProviderByScene;
import com.hihonor.magichome.scene.cipher.core.SecureAccess;
import com.hihonor.magichome.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.O)
public class SceneCipherManager implements SecureAccess {
    private static final String TAG = SceneCipherManager.class.getSimpleName();

    /**
     * One hour, which is 3,600,000 ms.
     */
    public static final long KEY_REFRESH_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);

    public final KeyProviderByScene keyProvider;

    /**
     * Null before the first fetch and after reset, and empty after a failed fetch; either case
     * forces a refetch on the next getSecretKey.
     */
    public byte[] cachedSecretKey;

    /**
     * Read from the boot clock, so key age ignores wall-clock changes.
     */
    public long lastKeyFetchTime;

    /**
     * Runs the provider's blocking network fetch on whichever thread first calls getInstance.
     */
    public SceneCipherManager() {
        keyProvider = EcdhKeyProviderByScene.getInstance();
        // init
        getSecretKey();
    }

    public static SceneCipherManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Empty input, or fewer than 12 decoded bytes, raises CipherParamsException.
     */
    public byte[] decrypt(String cipherText) throws Exception {
        if (keyProvider == null) {
            LogUtil.logError(TAG, "ecdhKeyProvider is null when decrypt");
            throw new CipherParamsException("ecdhKeyProvider is null when decrypt");
        }
        if (cipherText == null || "".equals(cipherText)) {
            LogUtil.logError("CryptData is null when decrypt");
            throw new CipherParamsException("CryptData is null when decrypt");
        }
        byte[] encData = Base64Util.decodeBase64(cipherText);

        if (encData == null || encData.length < 12) {
            LogUtil.logError(TAG, "the cipherText is not base64 or not comply with iv + cipher text");
            throw new CipherParamsException("the cipherText is not base64 or not comply with iv + cipher text");
        }

        CryptData cryptData = new CryptData();
        // Splits at a fixed 12-byte boundary: 40 decoded bytes give a 12-byte head and a 28-byte
        // remainder.
        byte[] iv     = new byte[12];
        System.arraycopy(encData, 0, iv, 0, 12);
        byte[] cipher = new byte[encData.length - iv.length];
        System.arraycopy(encData, iv.length, cipher, 0 ,cipher.length);
        cryptData.setCipherData(iv);
        cryptData.setIv(Base64.encode(cipher, Base64.DEFAULT));

        return keyProvider.decrypt(getSecretKey(), cryptData);
    }

    /**
     * The output is Base64 of cipherData followed by iv, returned as UTF-8 bytes; a 16-byte
     * cipherData and a 12-byte iv pack into 28 bytes before encoding.
     */
    @WorkerThread
    public byte[] encrypt(String json) throws Exception {
        if (keyProvider == null) {
            LogUtil.logError(TAG, "ecdhKeyProvider is null when encrypt");
            throw new CipherParamsException("ecdhKeyProvider is null when encrypt");
        }
        if (json == null || "".equals(json)) {
            LogUtil.logError(TAG, "json is null when encrypt");
            throw new CipherParamsException("json is null when encrypt");
        }

        byte[] jsonBytes = json.getBytes(StandardCharsets.UTF_8);
        CryptData cryptData = keyProvider.encrypt(getSecretKey(), jsonBytes);
        if (cryptData == null || cryptData.getCipherData() == null || cryptData.getIv() == null) {
            LogUtil.logError(TAG, "cryptData is null when encrypt");
            throw new CipherParamsException("cryptData is null when encrypt");
        }

        byte[] cryptDataByte = new byte[cryptData.getCipherData().length + cryptData.getIv().length];
        System.arraycopy(cryptData.getCipherData(), 0, cryptDataByte, 0, cryptData.getCipherData().length);
        System.arraycopy(cryptData.getIv(), 0, cryptDataByte, cryptData.getCipherData().length, cryptData.getIv().length);
        String base64EncodeStr = Base64Util.encodeToBase64String(cryptDataByte);
        return base64EncodeStr.getBytes(StandardCharsets.UTF_8);
    }

    public String getAppPublicKey() {
        return keyProvider.getAppPublicKey();
    }

    public final byte[] getSecretKey() {
        long now = SystemClock.elapsedRealtime();
        // A key fetched at 1,000 ms is still reused at 3,601,000 ms, where the gap equals the
        // interval, and is refetched at 3,601,001 ms.
        if (cachedSecretKey == null || cachedSecretKey.length <= 0 || Math.abs(now - lastKeyFetchTime) > KEY_REFRESH_INTERVAL_MS) {
            // fetch the key again when it is missing or older than the refresh interval
            cachedSecretKey = keyProvider.getKey();
            lastKeyFetchTime = SystemClock.elapsedRealtime();
        }
        return cachedSecretKey;
    }

    /**
     * lastKeyFetchTime is left unchanged; the null key alone forces the next refetch.
     */
    public void reset() {
        if (keyProvider != null) {
            keyProvider.reset();
            cachedSecretKey = null;
        }
    }

    /**
     * class implements Singleton pattern, lazy loading
     */
    public static final class SingleTonHolder {
        /**
         * Built by JVM class initialization on the first getInstance call, which yields one
         * instance without explicit locking.
         */
        public static final SceneCipherManager INSTANCE = new SceneCipherManager();
        public static SceneCipherManager getInstance() {
            return INSTANCE;
        }
    }
}
