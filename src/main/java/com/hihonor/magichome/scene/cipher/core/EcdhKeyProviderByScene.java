/*
 * Derives a shared AES key by ECDH with the scene cloud. It fetches the cloud public key over
 * REST, creates a new local key pair, keeps the local public key as Base64 for getAppPublicKey,
 * and returns the derived key bytes. Any failure in that chain yields an empty array instead of an
 * exception. encrypt and decrypt only check the key and then hand off to AesUtil.
 */
package com.hihonor.magichome.scene.cipher.core;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.hihonor.cloudclient.xhttp.core.CryptData;
import com.hihonor.cloudclient.xhttp.util.AesUtil;
import com.hihonor.cloudclient.xhttp.util.Base64Util;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.bean.SceneServerCloudPub;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Single;

import java.security.Key;
import java.security.KeyPair;

@RequiresApi(api = Build.VERSION_CODES.O)
public class EcdhKeyProviderByScene implements KeyProviderByScene {
    private static final String TAG = EcdhKeyProviderByScene.class.getSimpleName();

    /**
     * A static monitor shared by all callers, so getKey runs one fetch at a time.
     */
    public static final Object lock = new Object();

    /**
     * Set from the newest local key pair on each fetch that gets past the cloud-key checks; it is
     * null before then and after reset.
     */
    public String appPubKey;

    public static EcdhKeyProviderByScene getInstance() {
        return EcdhKeyProviderBySceneHolder.getInstance();
    }


    @Override
    public String getAppPublicKey() {
        return appPubKey;
    }

    /**
     * Returns an empty array rather than throwing when the data or the key is missing.
     */
    @Override
    public byte[] decrypt(byte[] secretKey, CryptData cryptData) {
        if (cryptData == null) {
            LogUtil.logError(TAG, "CryptData is null when decrypt");
            return new byte[0];
        }
        if (secretKey == null || secretKey.length < 1) {
            LogUtil.logError(TAG, "secretKey is null when decrypt");
            return new byte[0];
        }

        return AesUtil.decrypt(cryptData.getCipherData(), secretKey, cryptData.getIv());
    }

    public final byte[] fetchSecretKey() {
        try {
            Single<ResponseEntity<SceneServerCloudPub>> single = RestAPIManager.getInstance().getSceneCloudPub();
            if (single == null) {
                LogUtil.logError(TAG, "failed to negotiate by getSceneCloudPub");
                return new byte[0];
            }
            // Blocks the calling thread until the REST call completes; an error from the call
            // throws and lands in the catch below.
            ResponseEntity<SceneServerCloudPub> response = single.blockingGet();
            // Only error code "0" counts as success.
            if (!"0".equals(response.getErrorCode())) {
                LogUtil.logError(TAG, "failed to get getSceneCloudPub code is " + response.getErrorCode());
                return new byte[0];
            }
            SceneServerCloudPub data = response.getData();
            if (data == null) {
                LogUtil.logError(TAG, "failed to get getSceneCloudPub");
                return new byte[0];
            }
            String cloudPublicKey = data.getCloudPublicKey();
            if (TextUtils.isEmpty(cloudPublicKey)) {
                LogUtil.logError(TAG, "get SceneCloud public key failed: key is empty,return");
                return new byte[0];
            }

            // A new pair on every fetch means each newly derived key comes with a new app public
            // key.
            KeyPair keyPair = EcdhUtil.generateEcdhKeyPair();
            appPubKey = Base64Util.encodeToBase64String(keyPair.getPublic().getEncoded());
            LogUtil.logInfo(TAG, "init appPubkey success, appPubkey is isEmpty" + TextUtils.isEmpty(appPubKey));

            Key secretKey = EcdhUtil.deriveSecretKey(EcdhUtil.parsePublicKey(cloudPublicKey), keyPair.getPrivate());
            LogUtil.logInfo(TAG, "create secret key success");
            return secretKey.getEncoded();
        } catch (Exception e) {
            // Network, parse and key-agreement exceptions all collapse to an empty key, which the
            // manager treats as missing on its next call.
            LogUtil.logError(TAG, "EcdhUtil.initKey() fail,return null key", e.getMessage());
            return new byte[0];
        }
    }

    /**
     * An empty key returns a new CryptData instead of encrypting.
     */
    @Override
    public CryptData encrypt(byte[] secretKey, byte[] json) {
        if (secretKey == null || secretKey.length < 1) {
            LogUtil.logError(TAG, "secretKey is null when encrypt");
            return new CryptData();
        }

        return AesUtil.encrypt(secretKey, json);
    }

    @Override
    public byte[] getKey() {
        synchronized (lock) {
            return fetchSecretKey();
        }
    }

    @Override
    public void reset() {
        LogUtil.logInfo(TAG, "reset mAppPubKey");
        this.appPubKey = null;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call.
     */
    public static class EcdhKeyProviderBySceneHolder {
        public static final EcdhKeyProviderByScene INSTANCE = new EcdhKeyProviderByScene();

        public static EcdhKeyProviderByScene getInstance() {
            return INSTANCE;
        }
    }
}
