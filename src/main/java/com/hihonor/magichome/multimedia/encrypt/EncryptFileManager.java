/*
 * Shared entry point that picks a file encryptor from the algorithm name in KeyInfo. The name is
 * resolved through Encryption; for chacha20 a fresh ChaCha20Encrypt is created, stored in
 * encryptor and given the parameter and both paths. Any other or missing name is logged and
 * returns false.
 */
package com.hihonor.magichome.multimedia.encrypt;

import com.hihonor.magichome.multimedia.encrypt.base.BaseEncrypt;
import com.hihonor.magichome.multimedia.encrypt.base.KeyInfo;
import com.hihonor.magichome.multimedia.encrypt.encrypt.chacha20.ChaCha20Encrypt;
import com.hihonor.magichome.utils.LogUtil;

public class EncryptFileManager implements IEncryptFileManager {
    private static final String TAG = "ThirdPartFileManager";

    /**
     * Replaced on every chacha20 call, so it holds the encryptor from the most recent call.
     */
    public BaseEncrypt encryptor;

    public static IEncryptFileManager getInstance() {
        return SingleTonHolder.get();
    }

    @Override
    public boolean encryptFile(KeyInfo keyInfo, String sourceFilePath, String targetFilePath) {
        // The lookup is exact and lowercase; a null name also fails, because the map never stores
        // a null key.
        if (keyInfo == null || Encryption.get(keyInfo.getName()) == null) {
            LogUtil.logError(TAG, "keyInfo or name is null");
            return false;
        }
        if (Encryption.get(keyInfo.getName()) == Encryption.CHA_CHA_20) {
            encryptor = new ChaCha20Encrypt();
            return encryptor.encrypt(keyInfo.getParam(), sourceFilePath, targetFilePath);
        }
        LogUtil.logErrorFormatted(TAG, true, "{} is not support", keyInfo.getName());
        return false;
    }

    /**
     * The holder class is initialized on first use, and the JVM's class-initialization locking
     * builds INSTANCE exactly once.
     */
    public static final class SingleTonHolder {
        public static final EncryptFileManager INSTANCE = new EncryptFileManager();

        public static EncryptFileManager get() {
            return INSTANCE;
        }
    }
}
