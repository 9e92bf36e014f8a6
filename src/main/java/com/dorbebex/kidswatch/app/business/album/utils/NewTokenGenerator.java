/*
 * Builds and reads RSA-protected tokens. generateApplyToken signs a package-and-sequence string
 * with the app's private key, encrypts that string plus the signature in chunks with the peer's
 * public key, and returns the result in Base64 behind a fixed prefix. generateAccessToken decrypts
 * a Base64 token in chunks with the app's private key and returns the plaintext. Keys arrive as
 * Base64 DER text (PKCS#8 for private keys, X.509 for public keys). Both methods catch every
 * exception and return an empty string instead.
 */
package com.dorbebex.kidswatch.app.business.album.utils;

import android.util.Base64;

import com.hihonor.framework.common.SafeBase64;
import com.hihonor.magichome.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.apache.commons.codec.binary.Hex;

public class NewTokenGenerator {

    /**
     * These are the chunk sizes for the loops below. Plaintext is encrypted 117 bytes at a time
     * and ciphertext is decrypted 384 bytes at a time, so each ciphertext block must match how the
     * peer split its output.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    private static final int MAX_DECRYPT_BLOCK = 384;
    private static final String RSA_ALGO = "RSA/ECB/OAEPWITHSHA-256ANDMGF1PADDING";
    private String TAG = "NewTokenGenerator";


    public String generateAccessToken(String ciphertext, String appPvtKey){
        try {
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec =  new PKCS8EncodedKeySpec(SafeBase64.decode(appPvtKey, Base64.NO_WRAP));
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PrivateKey priKey =  kf.generatePrivate(pkcs8EncodedKeySpec);

            Cipher cipher = Cipher.getInstance(RSA_ALGO);

            //使用OAEPParameterSpec 设置 oaepHash
            OAEPParameterSpec oaepSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
            // The explicit spec sets the OAEP digest to SHA-256 and the MGF1 digest to SHA-1. The
            // other side must use the same pair, or doFinal throws and the method returns an empty
            // string.
            cipher.init(Cipher.DECRYPT_MODE, priKey, oaepSpec);
            byte[] out =  null;
            ByteArrayOutputStream bops = new ByteArrayOutputStream();
            byte[] ciphertextBytes = SafeBase64.decode(ciphertext, Base64.NO_WRAP);
            int offset = 0;
            while (offset < ciphertextBytes.length) {
                // length is where this chunk would end. For 768 bytes, the first pass decrypts
                // bytes 0 to 383. The second pass sees 768, which is not below 768, so it decrypts
                // the remaining 384 bytes. A 500-byte input is decrypted as 384 and then 116
                // bytes.
                int length = offset + MAX_DECRYPT_BLOCK;
                if (length < ciphertextBytes.length) {
                    bops.write(cipher.doFinal(ciphertextBytes, offset, MAX_DECRYPT_BLOCK));
                } else {
                    bops.write(cipher.doFinal(ciphertextBytes, offset, ciphertextBytes.length - offset));
                }
                offset = length;
            }
            out =  bops.toByteArray();
            // The decrypted bytes are turned into text with the platform default charset.
            return new String(out, Charset.defaultCharset());
        } catch (Exception ex) {
            LogUtil.logDebug(TAG,"generateAccessToken ex="+ex);
            return "";
        }
    }

    public String generateApplyToken(String packageName, String outSequenceId, String sdPlPubicKey, String appPvtKey) {
        try {
            // base64(packageName_outSequenceId)_签名
            String base64 = Base64.encodeToString((packageName  + "_" + outSequenceId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            // The value that gets signed is the lowercase hex text of SHA-256 over the Base64
            // string, not the raw digest bytes.
            String hash = new String(Hex.encodeHex(instance.digest(base64.getBytes(StandardCharsets.UTF_8))));

            PKCS8EncodedKeySpec pkcsKeySpec = new PKCS8EncodedKeySpec(SafeBase64.decode(appPvtKey, Base64.NO_WRAP));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(pkcsKeySpec);

            // 创建Signature对象
            Signature signatureObj = Signature.getInstance("SHA256WithRSA");
            // 初始化Signature对象
            signatureObj.initSign(privateKey);
            // 更新数据
            signatureObj.update(hash.getBytes(StandardCharsets.UTF_8));
             // 生成签名
            byte[] signature = signatureObj.sign();
            // 获取数字签名
            String sign = Base64.encodeToString(signature, Base64.NO_WRAP);

            byte[] out;
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(SafeBase64.decode(sdPlPubicKey, Base64.NO_WRAP));
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance(RSA_ALGO);
            //使用OAEPParameterSpec 设置 oaepHash
            OAEPParameterSpec oaepSpec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepSpec);
            ByteArrayOutputStream bops = new ByteArrayOutputStream();
            LogUtil.logDebug(TAG,"appInfo_sign generated");
            // The plaintext is the Base64 string, an underscore and the Base64 signature.
            // getBytes() uses the default charset, but every character here is Base64 or the
            // underscore.
            byte[] applyTokenBytes = base64.concat("_").concat(sign).getBytes();
            int offset =0;
            while (offset < applyTokenBytes.length) {
                // This is the same chunk walk as in the decrypt loop, in 117-byte steps. A
                // 300-byte plaintext is encrypted as 117, 117 and 66 bytes, and each chunk's
                // ciphertext is appended in order.
                int length = offset+MAX_ENCRYPT_BLOCK;
                if (length < applyTokenBytes.length) {
                    bops.write(cipher.doFinal(applyTokenBytes, offset, MAX_ENCRYPT_BLOCK));
                } else {
                    bops.write(cipher.doFinal(applyTokenBytes, offset, applyTokenBytes.length - offset));
                }
                offset = length;
            }
            out = bops.toByteArray();
            return  "NLKF0002000A"+ Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception ex) {
            // Failures here are returned as an empty string without any logging, unlike in
            // generateAccessToken.
            return "";
        }
    }


}
