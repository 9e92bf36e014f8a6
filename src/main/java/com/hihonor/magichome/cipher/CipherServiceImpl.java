/*
 * Exposes cipher operations as a service: string encrypt and decrypt go to CipherManager and key
 * lookup to ConfigManager. encryptForAccount encrypts UTF-8 text with an RSA public key given as
 * hex-encoded X.509 bytes, using OAEP with SHA-256 for both the digest and MGF1, and returns
 * unwrapped Base64. Every failure in that path yields "" rather than null.
 */
package com.hihonor.magichome.cipher;

import android.text.TextUtils;
import android.util.Base64;

import com.hihonor.magichome.app_api.cipher.ICipherService;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * CipherServiceImpl
 *
 */
@ServiceImpl
public class CipherServiceImpl implements ICipherService {
    private static final String TAG = "CipherServiceImpl";

    /**
     * Key algorithm: RSA
     */
    private static final String KEY_RSA = "RSA";

    /**
     * Cipher transformation: RSA, ECB mode, OAEP padding with SHA-256 and MGF1.
     */
    private static final String KEY_RSA_OAEP = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    /**
     * Same rules as CipherManager: input comes back unchanged while negotiating or before a cloud
     * key exists.
     */
    @Override
    public String decrypt(String data) {
        return CipherManager.getInstance().decrypt(data);
    }

    @Override
    public String encrypt(String data) {
        return CipherManager.getInstance().encrypt(data);
    }

    @Override
    public String encryptForAccount(String content, String encryptPublicKey) {
        if (TextUtils.isEmpty(content)) {
            LogUtil.warn(TAG, "encrypt, empty encryptedStr");
            return "";
        }

        byte[] result = encryptByPublicKey(content.getBytes(StandardCharsets.UTF_8),
                encryptPublicKey);
        if (result != null) {
            return Base64.encodeToString(result, Base64.NO_WRAP);
        }
        LogUtil.warn(TAG, "encrypt, invalid result.");
        return "";
    }

    @Override
    public String getKey(String key) {
        return ConfigManager.getInstance().getKey(key);
    }

    /**
     * Hex.decodeHex throws DecoderException on odd length or non-hex characters; that and any
     * GeneralSecurityException are logged and null is returned.
     */
    private static byte[] encryptByPublicKey(byte[] content, String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.warn(TAG, "encryptByPublicKey, invalid key.");
            return null;
        }
        byte[] encryptedData = null;
        try {
            byte[] decodedKey =  Hex.decodeHex(key.toCharArray());
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodedKey);

            KeyFactory keyFactory = KeyFactory.getInstance(KEY_RSA);
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance(KEY_RSA_OAEP);
            // Gives OAEP parameters explicitly so MGF1 uses SHA-256 as well as the digest, rather
            // than whatever the provider defaults to.
            OAEPParameterSpec oaepParams = new OAEPParameterSpec("SHA-256",
                    "MGF1",
                    MGF1ParameterSpec.SHA256,
                    PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.ENCRYPT_MODE,
                    publicKey,
                    oaepParams);
            // OAEP with SHA-256 takes at most keyBytes - 66 bytes: a 2048-bit key (256 bytes)
            // allows 190, and longer content throws and ends as "".
            encryptedData = cipher.doFinal(content);
        } catch (GeneralSecurityException e) {
            LogUtil.warn(TAG, "encryptByPublicKey fail:" + e.getMessage());
        } catch (DecoderException de) {
            LogUtil.warn(TAG, "encryptByPublicKey, decode fail:" + de.getMessage());
        }
        return encryptedData;
    }
}
