/*
 * Keeps a work key encrypted under a root key with AES/CBC, stored twice (a private file and a
 * shared-preference entry) plus an optional backup file encrypted through HwAssetManagerUtils.
 * storeKey encrypts the key bytes and writes the same record to both copies: IV, then ciphertext,
 * then an 8-byte CRC32 of those bytes. obtainKey reads both copies, checks each checksum, decrypts
 * through buildKey and rewrites a missing or bad copy from the good one. cipherInit and
 * decipherInit retry cipher setup up to five times, but rethrow key and parameter errors at once.
 * All storage names come from keyTag, so the same tag must be used to store, read and delete.
 */
package com.hihonor.devicemanager.database.secretkey.security;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.database.secretkey.exception.KeyCorruptException;
import com.hihonor.devicemanager.database.secretkey.exception.KeyUnavailableException;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.FileUtils;
import com.hihonor.devicemanager.utils.HwAssetManagerUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class WorkKeyManager {
    private static final String TAG = "WorkKeyMgr";
    private static final String WORK_FILE_PREFIX = "tree3";
    private static final String WORK_TAG_PREFIX = "tree8";
    private static final String WORK_FILE_BACKUP_PREFIX = "tree9";
    private static final int RADIX = 16;
    private static final String ENCRYPT_TRANSFORMATION = "AES/CBC/PKCS7Padding";
    private static final int TIMES = 5;
    private static final int WAIT_TIME = 100;
    private final Context context;
    private final WorkKeyGenerator keyGenerator;
    private final SecretKey rootKey;
    private final String workTag;
    private final String workFile;
    /**
     * Package-private; only writeWorkFileBackup, readWorkFileBackup and deleteKey (in device mode)
     * use this name.
     */
    final String workFileBackup;

    /**
     * The three names share the keyTag suffix, e.g. keyTag "db" gives "tree3_db" for the file,
     * "tree8_db" for the pref entry and "tree9_db" for the backup file.
     */
    public WorkKeyManager(Context context, String keyTag, SecretKey rootKey, WorkKeyGenerator keyGenerator) {
        this.context = context;
        this.rootKey = rootKey;
        this.keyGenerator = keyGenerator;
        workFile = WORK_FILE_PREFIX + "_" + keyTag;
        workTag = WORK_TAG_PREFIX + "_" + keyTag;
        workFileBackup = WORK_FILE_BACKUP_PREFIX + "_" + keyTag;
    }

    /**
     * Only creates the key; nothing is persisted until the caller passes it to storeKey.
     */
    public WorkKey generateKey() throws KeyUnavailableException {
        WorkKey workKey = keyGenerator.generate();
        if (workKey == null) {
            throw new KeyUnavailableException("Failed to generate wk");
        }
        return workKey;
    }

    /**
     * get wk by both files and shared preferences.
     *
     * @return the instance of wk
     */
    public WorkKey obtainKey() throws KeyCorruptException, KeyUnavailableException {
        // Both copies are read and decrypted on every call; when both are valid the file copy wins
        // even if the two differ.
        WorkKey keyFromFile = obtainKeyFromFiles();
        WorkKey keyFromSP = obtainKeyFromSharedPrefs();
        if (keyFromFile == null || keyFromSP == null) {
            if (keyFromFile != null) {
                DMLog.i(TAG, "Restore key to prefs.");
                // The stored record is copied as raw bytes, with no re-encryption, since both
                // copies use the same layout; the write result is not checked.
                FileUtils.writeBytesToSharedPref(context, workTag, FileUtils.readBytesFromFile(context, workFile));
                return keyFromFile;
            }
            if (keyFromSP != null) {
                DMLog.i(TAG, "Restore key to files.");
                FileUtils.writeBytesToFile(context, workFile, FileUtils.readBytesFromSharedPref(context, workTag));
                return keyFromSP;
            }
            // Reached when both copies fail the checksum or fail to decrypt; unexpected errors
            // inside buildKey throw KeyUnavailableException before this point.
            throw new KeyCorruptException("Failed to obtain key, error: wk both null");
        }
        return keyFromFile;
    }

    @Nullable
    private WorkKey obtainKeyFromFiles() throws KeyUnavailableException {
        byte[] workKeyBytes = FileUtils.readBytesFromFile(context, workFile);
        if (!validateCheckSum(workKeyBytes)) {
            DMLog.e(TAG, "Failed to obtain key from file, error: invalid inputs.");
            return null;
        }
        // Layout: bytes 0..15 are the AES IV and the last 8 are the checksum; for a 56-byte record
        // the ciphertext is bytes 16..47. validateCheckSum has already required more than 24
        // bytes, so this slice is never empty.
        byte[] strEncryptIV = Arrays.copyOfRange(workKeyBytes, 0, 16);
        byte[] subArray = Arrays.copyOfRange(workKeyBytes, 16, workKeyBytes.length - 8);
        return buildKey(strEncryptIV, subArray);
    }

    @Nullable
    private WorkKey obtainKeyFromSharedPrefs() throws KeyUnavailableException {
        byte[] workKeyBytes = FileUtils.readBytesFromSharedPref(context, workTag);
        if (!validateCheckSum(workKeyBytes)) {
            DMLog.e(TAG, "Failed to obtain key from prefs, error: invalid inputs.");
            return null;
        }
        byte[] strEncryptIV = Arrays.copyOfRange(workKeyBytes, 0, 16);
        byte[] subArray = Arrays.copyOfRange(workKeyBytes, 16, workKeyBytes.length - 8);
        return buildKey(strEncryptIV, subArray);
    }

    public void storeKey(WorkKey workKey) throws KeyUnavailableException {
        try {
            Cipher encipher = Cipher.getInstance(ENCRYPT_TRANSFORMATION);
            // No IV is passed, so the cipher provider picks a fresh IV on each store, read back on
            // the next line.
            cipherInit(encipher);

            // store iv
            byte[] iv = encipher.getIV();
            if (iv == null || iv.length == 0) {
                throw new KeyUnavailableException("Failed to store key, error: iv is null");
            }
            // encrypt wk
            byte[] encryptedValues = encipher.doFinal(workKey.getEncoded());
            ByteBuffer keyValueWithIV = ByteBuffer.allocate(iv.length + encryptedValues.length);
            keyValueWithIV.put(iv).put(encryptedValues);

            // Eight extra bytes hold the CRC32 as a big-endian long (ByteBuffer's default order),
            // e.g. 16-byte IV + 32-byte ciphertext = 48 bytes, stored as 56.
            ByteBuffer keyData = ByteBuffer.allocate(keyValueWithIV.capacity() + 8);
            keyData.put(keyValueWithIV.array())
                .putLong(calculateCheckSum(keyValueWithIV.array()));

            // The file is written first; if that fails the pref entry is not written at all. If
            // the file succeeds and the pref write fails, the exception is thrown although the
            // file already holds the new key.
            boolean writeSuccess = FileUtils.writeBytesToFile(context, workFile, keyData.array())
                && FileUtils.writeBytesToSharedPref(context, workTag, keyData.array());
            if (!writeSuccess) {
                throw new KeyUnavailableException("Failed to store key, error: can't write to file");
            }
        } catch (NoSuchAlgorithmException
                 | NoSuchPaddingException
                 | BadPaddingException
                 | IllegalBlockSizeException
                 | InvalidKeyException e) {
            throw new KeyUnavailableException("Failed to store key, error: " + e.getClass().getSimpleName());
        } catch (Exception ex) {
            throw new KeyUnavailableException("Failed to store key, error: " + ex.getMessage());
        }
    }

    @Nullable
    private WorkKey buildKey(byte[] iv, byte[] workKey) throws KeyUnavailableException {
        try {
            Cipher decipher = Cipher.getInstance(ENCRYPT_TRANSFORMATION);
            decipherInit(decipher, iv);
            byte[] secretKeyValues = decipher.doFinal(workKey);
            return new WorkKey(secretKeyValues);
        } catch (NoSuchAlgorithmException
                 | NoSuchPaddingException
                 | InvalidKeyException
                 | IllegalBlockSizeException
                 | InvalidAlgorithmParameterException
                 | BadPaddingException e) {
            DMLog.e("Failed to build key, error: %s.", e.getClass().getSimpleName());
            return null;
        } catch (Exception e) {
            throw new KeyUnavailableException("Failed to build key, error: " + e.getClass().getSimpleName());
        }
    }

    /**
     * Needs more than 24 bytes, so that a 16-byte IV and an 8-byte checksum leave at least one
     * ciphertext byte. All bytes but the last 8 form the data, and the last 8 are read as a long,
     * e.g. a 40-byte input gives 32 data bytes and a checksum from bytes 32..39.
     */
    private boolean validateCheckSum(byte[] input) {
        if (input.length <= 24) {
            return false;
        }
        ByteBuffer buffer = ByteBuffer.wrap(input);
        byte[] data = new byte[input.length - Long.BYTES];
        buffer.get(data);
        long checkSum = buffer.getLong();
        return calculateCheckSum(data) == checkSum;
    }

    /**
     * CRC32 yields a value in 0..2^32-1, which fits the long written by storeKey; it catches
     * accidental corruption only.
     */
    private long calculateCheckSum(byte[] input) {
        CRC32 crc32 = new CRC32();
        crc32.update(input);
        return crc32.getValue();
    }

    /**
     * True if either copy exists, valid or not; the backup file is not counted.
     */
    public boolean containsKey() {
        return FileUtils.fileExists(context, workFile) || FileUtils.sharedPrefExists(context, workTag);
    }

    /**
     * delete wk files.
     *
     * @return true if wk file are all deleted successfully.
     */
    public boolean deleteKey() {
        // If only the backup file exists, containsKey is false and this returns true without
        // deleting it.
        boolean containKey = containsKey();
        if (!containKey) {
            return true;
        }
        DMLog.i(TAG, "delete workFile.");
        boolean mainFlag = FileUtils.deleteFile(context, workFile);
        // Every delete runs before the flags are combined, so one failure does not stop the
        // others; the backup file is removed only in device mode.
        if (Utils.isInDevice()) {
            boolean bkFlag = FileUtils.deleteFile(context, workFileBackup);
            boolean spFlag = FileUtils.deleteSharedPref(context, workTag);
            return spFlag && mainFlag && bkFlag;
        }
        boolean spFlag = FileUtils.deleteSharedPref(context, workTag);
        return spFlag && mainFlag;
    }

    /**
     * The input is Base64-encoded and then encrypted by the asset manager. Nothing is written when
     * the asset manager is unavailable or returns empty text, and the write result is ignored.
     */
    public void writeWorkFileBackup(byte[] encryptedDbPass) {
        HwAssetManagerUtils assetManagerUtils = HwAssetManagerUtils.getInstance();
        if (assetManagerUtils != null) {
            String encryptedDbPassBase64 = Base64.getEncoder().encodeToString(encryptedDbPass);
            String workKeyBackEncryptPass = assetManagerUtils.assetManagerEncrypt(encryptedDbPassBase64);
            if (TextUtils.isEmpty(workKeyBackEncryptPass)) {
                DMLog.e(TAG, "cipherText is null");
                return;
            }
            // ISO-8859-1 maps each char 0..255 to one byte; readWorkFileBackup hands these raw
            // bytes back to assetManagerDecrypt.
            byte[] workKeyBackEncryptBytePass = workKeyBackEncryptPass.getBytes(StandardCharsets.ISO_8859_1);
            FileUtils.writeBytesToFile(context, workFileBackup, workKeyBackEncryptBytePass);
        }
    }

    /**
     * Returns null when the asset manager is unavailable, the backup file is missing or empty, or
     * decryption yields empty text; otherwise the Base64-decoded bytes become the WorkKey.
     */
    public WorkKey readWorkFileBackup() {
        WorkKey keyBuf;
        HwAssetManagerUtils assetManagerUtils = HwAssetManagerUtils.getInstance();
        if (assetManagerUtils != null) {
            byte[] readWorkKeyBackBuf = FileUtils.readBytesFromFile(context, workFileBackup);
            if (readWorkKeyBackBuf == null || readWorkKeyBackBuf.length <= 0) {
                return null;
            }
            String workKeyBackEncryptPass = assetManagerUtils.assetManagerDecrypt(readWorkKeyBackBuf);
            if (!TextUtils.isEmpty(workKeyBackEncryptPass)) {
                byte[] secreteKeyData = Base64.getDecoder().decode(workKeyBackEncryptPass);
                keyBuf = new WorkKey(secreteKeyData);
                return keyBuf;
            }
        }
        return null;
    }

    /**
     * times is checked before it is decremented, so init runs at most 5 times with a 100 ms sleep
     * after each of the first 4 failures (about 400 ms in total). On the fifth failure times is 0
     * and the exception is rethrown. InvalidKeyException is never retried.
     */
    public void cipherInit(Cipher cipher) throws InterruptedException, InvalidKeyException {
        int times = TIMES;
        while (times-- > 0) {
            try {
                cipher.init(Cipher.ENCRYPT_MODE, rootKey);
                return;
            } catch (InvalidKeyException invalidKeyException) {
                DMLog.e(TAG, "cipher.init InvalidKeyException: " + invalidKeyException.getMessage());
                throw invalidKeyException;
            } catch (Exception e) {
                DMLog.e(TAG, "cipher.init " + e.getClass().getSimpleName() + " " + e.getMessage());
                if (times > 0) {
                    Thread.sleep(WAIT_TIME);
                    continue;
                }
                DMLog.e(TAG, "cipher.init has tried " + TIMES + " times");
                throw e;
            }
        }
    }

    /**
     * decipher init and try {@code times} times if failed (including the first time),
     * with an interval of {@code wait_time} ms.
     */
    public void decipherInit(Cipher decipher, byte[] iv) throws InterruptedException,
            InvalidAlgorithmParameterException, InvalidKeyException {
        int times = TIMES;
        while (times-- > 0) {
            try {
                decipher.init(Cipher.DECRYPT_MODE, rootKey, new IvParameterSpec(iv));
                return;
            } catch (InvalidAlgorithmParameterException | InvalidKeyException exception) {
                DMLog.e(TAG, "decipher.init " + exception.getClass().getSimpleName() + " " + exception.getMessage());
                throw exception;
            } catch (Exception e) {
                DMLog.e(TAG, "decipher.init " + e.getClass().getSimpleName() + " " + e.getMessage());
                if (times > 0) {
                    Thread.sleep(WAIT_TIME);
                    continue;
                }
                DMLog.e(TAG, "decipher.init has tried " + TIMES + " times");
                throw e;
            }
        }
    }
}
