/*
 * Persists one model's work key encrypted under the root key, in two copies: a file named by
 * workFile and a shared preference named by workTag. storeKey encrypts with AES/GCM and lays out
 * the IV, the ciphertext and a big-endian CRC32 of both, then writes the same bytes to both
 * places. obtainKey checks and decrypts each copy and rewrites a bad copy from the good one.
 * Cipher setup is retried on transient failures, while key and parameter errors are thrown at
 * once.
 */
package com.hihonor.immanager.security;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.immanager.security.exception.KeyCorruptException;
import com.hihonor.immanager.security.exception.KeyUnavailableException;
import com.hihonor.immanager.utils.FileUtils;
import com.hihonor.immanager.utils.IMLog;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class WorkKeyManager {
    private static final String TAG = "WorkKeyMgr";

    private static final String WORK_FILE_PREFIX = "tree3";

    private static final String WORK_TAG_PREFIX = "tree8";

    private static final String ENCRYPT_TRANSFORMATION = "AES/GCM/NoPadding";

    /**
     * Milliseconds slept between cipher setup attempts.
     */
    private static final int WAIT_TIME = 100;

    /**
     * Number of attempts allowed in cipherInit and decipherInit.
     */
    private static final int TIMES = 5;

    /**
     * Length of the IV at the front of the stored bytes. storeKey writes whatever IV the cipher
     * reports, and the read side expects it to be this long.
     */
    private static final int RADIX = 12;

    private final Context context;

    private final SecretKey rootKey;

    private final WorkKeyGenerator keyGenerator;

    private final String workFile;

    private final String workTag;

    /**
     * rootKey and keyGenerator may be null when only containsKey or deleteKey is used, as
     * SecretKeyManagement does. The encrypt, decrypt and generate paths need them.
     */
    public WorkKeyManager(Context context, String model, SecretKey rootKey,
                          WorkKeyGenerator keyGenerator) {
        this.context = context;
        this.rootKey = rootKey;
        this.keyGenerator = keyGenerator;
        this.workFile = WORK_FILE_PREFIX + "_" + model;
        this.workTag = WORK_TAG_PREFIX + "_" + model;
    }

    @Nullable
    private WorkKey buildKey(byte[] iv, byte[] encodedKey) throws KeyUnavailableException {
        try {
            Cipher decipher = Cipher.getInstance(ENCRYPT_TRANSFORMATION);
            decipherInit(decipher, iv);
            return new WorkKey(decipher.doFinal(encodedKey));
        } catch (NoSuchPaddingException
                | NoSuchAlgorithmException
                | InvalidKeyException
                | InvalidAlgorithmParameterException
                | IllegalBlockSizeException
                | BadPaddingException
                | ProviderException e) {
            IMLog.e("Failed to build key, error: %s.", e.getClass().getSimpleName());
            return null;
        } catch (Exception e) {
            throw new KeyUnavailableException(
                    "Failed to build key, error: " + e.getClass().getSimpleName());
        }
    }

    private long calculateCheckSum(byte[] value) {
        CRC32 crc32 = new CRC32();
        crc32.update(value);
        return crc32.getValue();
    }

    @Nullable
    private WorkKey obtainKeyFromFiles() throws KeyUnavailableException {
        // validateCheckSum rejects short or altered data before any decryption is tried.
        byte[] bytes = FileUtils.readBytesFromFile(context, workFile);
        if (!validateCheckSum(bytes)) {
            IMLog.e(TAG, "Failed to obtain key from file, error: invalid inputs.");
            return null;
        }
        // Splits the checked bytes: the first RADIX bytes are the IV, and the rest up to the last
        // 8 is the ciphertext. For 68 bytes that means indexes 0..12 and 12..60.
        return buildKey(Arrays.copyOfRange(bytes, 0, RADIX),
                Arrays.copyOfRange(bytes, RADIX, bytes.length - 8));
    }

    @Nullable
    private WorkKey obtainKeyFromSharedPrefs() throws KeyUnavailableException {
        byte[] bytes = FileUtils.readBytesFromSharedPref(context, workTag);
        if (!validateCheckSum(bytes)) {
            IMLog.e(TAG, "Failed to obtain key from prefs, error: invalid inputs.");
            return null;
        }
        return buildKey(Arrays.copyOfRange(bytes, 0, RADIX),
                Arrays.copyOfRange(bytes, RADIX, bytes.length - 8));
    }

    /**
     * Requires more than 24 bytes, then compares the trailing 8 bytes, read as a big-endian long,
     * with the CRC32 of everything before them. For 68 bytes, the CRC32 of the first 60 is checked
     * against bytes 60..67. A CRC32 value fits in the low 32 bits, so the upper 4 stored bytes are
     * zero.
     */
    private boolean validateCheckSum(byte[] data) {
        if (data.length <= 24) {
            return false;
        }
        ByteBuffer byteBuffer1 = ByteBuffer.wrap(data);
        byte[] bytes = new byte[data.length - 8];
        byteBuffer1.get(bytes);
        long checkSum = byteBuffer1.getLong();
        if (calculateCheckSum(bytes) != checkSum) {
            return false;
        }
        return true;
    }

    /**
     * Opens the cipher for encryption (mode 1) with the root key; the cipher chooses the IV, which
     * storeKey reads afterwards. It makes up to TIMES attempts with WAIT_TIME between them. An
     * InvalidKeyException is rethrown at once, while other exceptions are retried and the fifth
     * failure is rethrown.
     */
    public void cipherInit(Cipher cipher) throws InterruptedException, InvalidKeyException {
        int times = 0;
        while (true) {
            if (times >= TIMES) {
                break;
            }
            ++times;
            try {
                cipher.init(1, rootKey);
                break;
            } catch (InvalidKeyException e) {
                IMLog.e(TAG, "cipher.init InvalidKeyException: " + e.getMessage());
                throw e;
            } catch (Exception e) {
                IMLog.e(TAG,
                        "cipher.init " + e.getClass().getSimpleName() + " " + e.getMessage());
                if (times >= TIMES) {
                    IMLog.e(TAG, "cipher.init has tried 5 times");
                    throw e;
                }
            }
            Thread.sleep(WAIT_TIME);
        }
    }

    /**
     * True if either copy exists, so one surviving copy is enough for obtainKey to attempt a
     * restore.
     */
    public boolean containsKey() {
        return FileUtils.fileExists(context, workFile) || FileUtils.sharedPrefExists(context,
                workTag);
    }

    /**
     * Same retry rules as cipherInit, but for decryption (mode 2) with the stored IV and a 128-bit
     * GCM tag. Parameter and key errors are rethrown at once.
     */
    public void decipherInit(Cipher decipher, byte[] iv)
            throws InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException {
        int times = 0;
        while (true) {
            if (times >= TIMES) {
                break;
            }
            ++times;
            try {
                decipher.init(2, rootKey, new GCMParameterSpec(128, iv));
                break;
            } catch (InvalidAlgorithmParameterException | InvalidKeyException e) {
                IMLog.e(TAG,
                        "decipher.init " + e.getClass().getSimpleName() + " " + e.getMessage());
                throw e;
            } catch (Exception e) {
                IMLog.e(TAG,
                        "decipher.init " + e.getClass().getSimpleName() + " " + e.getMessage());
                if (times >= TIMES) {
                    IMLog.e(TAG, "decipher.init has tried 5 times");
                    throw e;
                }
                Thread.sleep(WAIT_TIME);
            }
        }
    }

    /**
     * Returns true when nothing is stored. Otherwise both deletions are attempted, and the result
     * is true only if both report success.
     */
    public boolean deleteKey() {
        boolean ifFileExists = containsKey();
        if (ifFileExists) {
            IMLog.i(TAG, "delete workFile.");
            boolean fileFlag = FileUtils.deleteFile(context, workFile);
            boolean prefFlag = FileUtils.deleteSharedPref(context, workTag);
            return fileFlag && prefFlag;
        }
        return true;
    }

    /**
     * Raises a null key from the generator as KeyUnavailableException, so a null key is never
     * stored.
     */
    public WorkKey generateKey() throws KeyUnavailableException {
        WorkKey workKey = keyGenerator.generate();
        if (workKey == null) {
            throw new KeyUnavailableException("Failed to generate workKey");
        }
        return workKey;
    }

    /**
     * Each copy is read and decrypted on its own; when both succeed, the file copy is returned
     * without comparing the two. When only one decrypts, its raw stored bytes are copied over the
     * other location, repairing a lost or damaged copy. If neither decrypts, KeyCorruptException
     * is raised.
     */
    public WorkKey obtainKey() throws KeyCorruptException, KeyUnavailableException {
        WorkKey workKey1 = obtainKeyFromFiles();
        WorkKey workKey2 = obtainKeyFromSharedPrefs();
        if (workKey1 != null && workKey2 != null) {
            return workKey1;
        }
        if (workKey1 != null) {
            IMLog.i(TAG, "Restore key to prefs.");
            FileUtils.writeBytesToSharedPref(context, workTag,
                    FileUtils.readBytesFromFile(context, workFile));
            return workKey1;
        }
        if (workKey2 != null) {
            IMLog.i(TAG, "Restore key to files.");
            FileUtils.writeBytesToFile(context, workFile,
                    FileUtils.readBytesFromSharedPref(context, workTag));
            return workKey2;
        }
        throw new KeyCorruptException("Failed to obtain key, error: wk both null");
    }

    /**
     * Writes the layout IV, ciphertext, then CRC32. For example, a 12-byte IV and a 48-byte
     * ciphertext give 60 bytes, plus an 8-byte checksum for 68 in total.
     */
    public void storeKey(WorkKey workKey) throws KeyUnavailableException {
        try {
            Cipher encryptor = Cipher.getInstance(ENCRYPT_TRANSFORMATION);
            cipherInit(encryptor);
            byte[] iv = encryptor.getIV();
            if (iv == null || iv.length == 0) {
                throw new KeyUnavailableException("Failed to store key, error: iv is null");
            }
            byte[] encryptedKey = encryptor.doFinal(workKey.getEncoded());
            ByteBuffer byteBuffer1 = ByteBuffer.allocate(iv.length + encryptedKey.length);
            byteBuffer1.put(iv).put(encryptedKey);
            ByteBuffer byteBuffer2 = ByteBuffer.allocate(byteBuffer1.capacity() + 8);
            // The checksum covers the IV and the ciphertext, which matches what validateCheckSum
            // recomputes on read.
            byteBuffer2.put(byteBuffer1.array()).putLong(calculateCheckSum(byteBuffer1.array()));
            boolean isWriteSucceed =
                    FileUtils.writeBytesToFile(context, workFile, byteBuffer2.array());
            // The preference write runs only after the file write succeeds. A failure of either
            // throws, and a file already written is left in place.
            if (!isWriteSucceed
                    || !FileUtils.writeBytesToSharedPref(context, workTag, byteBuffer2.array())) {
                throw new KeyUnavailableException(
                        "Failed to store key, error: can't write to file");
            }
        } catch (NoSuchAlgorithmException
                | NoSuchPaddingException
                | BadPaddingException
                | IllegalBlockSizeException
                | InvalidKeyException e) {
            throw new KeyUnavailableException(
                    "Failed to store key, error: " + e.getClass().getSimpleName());
        } catch (Exception e) {
            throw new KeyUnavailableException(
                    "Failed to store key, error: " + e.getMessage());
        }
    }
}
