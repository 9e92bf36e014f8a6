/*
 * Encrypts a file for the chacha20 option. The parameter JSON is parsed into ChaCha20Info, and
 * loadKeys turns it into the static key and nonce. encryptFileData then copies source to target in
 * reads of up to 1024 bytes, passing the first, third, fifth and later odd chunks through
 * encryptChunk and writing the others as they are. Each encrypted chunk starts a new ChaCha20 at
 * counter 0, so reversing it means applying that same keystream at the same chunk positions.
 */
package com.hihonor.magichome.multimedia.encrypt.encrypt.chacha20;

import com.hihonor.magichome.multimedia.encrypt.base.BaseEncrypt;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.secure.android.common.tool.AppKeyUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.bouncycastle.util.encoders.Hex;

public class ChaCha20Encrypt extends BaseEncrypt {
    /**
     * Static and shared by every instance; once both key and nonce are set, loadKeys keeps them
     * and does not read later parameters.
     */
    public static byte[] key;

    public static byte[] nonce;

    /**
     * The copy loop stops and returns false as soon as this is false.
     */
    public boolean running = false;

    @Override
    public boolean encrypt(String parameter, String sourceFilePath, String targetFilePath) {
        ChaCha20Info chaCha20Info = GsonUtil.fromJson5(parameter, ChaCha20Info.class);
        // Fails on an unparsable parameter, an empty path or a missing source file.
        if (chaCha20Info == null || StringUtil.isAnyEmpty(sourceFilePath, targetFilePath)
                || !FileUtil.fileExists(sourceFilePath)) {
            LogUtil.logError(simpleName, "encrypt, chaCha20Info or filePath is null");
            return false;
        }
        boolean keyResult = loadKeys(chaCha20Info);
        if (!keyResult) {
            LogUtil.logError(simpleName, "encrypt, result is false");
            return false;
        }
        return encryptFileData(sourceFilePath, targetFilePath);
    }

    public final byte[] encryptChunk(byte[] inputData, int length) throws Exception {
        // The key must be 32 bytes and the nonce 8 or 12 bytes; otherwise the exception reaches
        // encryptFileData, which returns false.
        ChaCha20 chaCha20 = new ChaCha20(key, nonce, 0);
        // cut with length
        byte[] dataNeedEncrypt = inputData;
        // The buffer holds 1024 bytes, but the last read may be shorter, so a read of 300 bytes
        // copies and encrypts exactly 300 bytes.
        if (dataNeedEncrypt.length > length) {
            dataNeedEncrypt = new byte[length];
            System.arraycopy(inputData, 0, dataNeedEncrypt, 0, length);
        }
        byte[] encryptedData = new byte[length];
        chaCha20.processBytes(encryptedData, dataNeedEncrypt, encryptedData.length);
        return encryptedData;
    }

    public final boolean encryptFileData(String sourceFilePath, String targetFilePath) {
        running = true;
        byte[] buffer = new byte[1024];
        boolean isFirst = true;
        int len;
        // The target is created or truncated, and both streams close on every exit; after a
        // failure, whatever was already written stays in the target.
        try (FileInputStream in = new FileInputStream(sourceFilePath); FileOutputStream outputStream = new FileOutputStream(targetFilePath)) {
            while ((len = in.read(buffer)) != -1) {
                if (!running) {
                    LogUtil.logError(simpleName, "read and write interrupt");
                    return false;
                }

                // chunks alternate: an encrypted one, then a plain one
                if (isFirst) {
                    // For reads of 1024, 1024 and 952 bytes, the first and third chunks are
                    // written encrypted and the second is written as read.
                    outputStream.write(encryptChunk(buffer, len), 0, len);
                    isFirst = false;
                } else {
                    outputStream.write(buffer, 0, len);
                    isFirst = true;
                }
            }
        } catch (Exception e) {
            // Cipher size errors and I/O errors both end here as false.
            LogUtil.logError(simpleName, "encryptData fail, stream exception");
            return false;
        }
        return true;
    }

    public final boolean loadKeys(ChaCha20Info chaCha20Info) {
        // Both values must be present to skip; if only the key was set before a failure, the next
        // call derives both again.
        if (key != null && nonce != null) {
            LogUtil.logError(simpleName, "getInfo success, skip");
            return true;
        }
        String keyStr = chaCha20Info.getKey();
        String nonceStr = chaCha20Info.getNonce();
        try {
            // The asset bytes, the hex-decoded key or nonce and the UTF-8 bytes of "magichome" are
            // the three arguments; bad hex throws, and the catch returns false.
            byte[] factor =
                    SysUtil.readAssetBytes(HonorApplicationUtil.getContext(), "honordevs.png");
            byte[] keySource = Hex.decode(keyStr);
            byte[] nonceSource = Hex.decode(nonceStr);
            byte[] aad = "magichome".getBytes("utf-8");

            // derive the key and nonce from the asset factor
            key = AppKeyUtil.a(factor, keySource, aad);
            nonce = AppKeyUtil.a(factor, nonceSource, aad);
            // A null from either call fails the load, so encryption never runs with a missing key
            // or nonce.
            if (key == null || nonce == null) {
                LogUtil.logError(simpleName, "getInfo fail, has empty");
                return false;
            }
            LogUtil.logError(simpleName, "getInfo success");
        } catch (Exception e) {
            LogUtil.logError(simpleName, "getInfo fail");
            return false;
        }
        return true;
    }
}
