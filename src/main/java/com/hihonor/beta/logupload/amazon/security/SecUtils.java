/*
 * Provides AES helpers in four methods: a string encrypt and decrypt pair that packs the
 * ciphertext followed by a random IV into one Base64 string, a streaming file transform in
 * AES/CBC/PKCS5Padding with a caller-given IV, and a file decryption that takes its IV from the
 * last 16 characters of the input file name. encrypt and the string decrypt undo each other only
 * when they share the key, the algorithm and AES_IV_LENGTH. The methods share no state beyond the
 * static sizes. Checked crypto and I/O exceptions are caught inside each method, so callers get
 * null, a boolean or a file back.
 */
package com.hihonor.beta.logupload.amazon.security;

import android.util.Base64;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.huawei.androidcommon.utils.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 数据加解密工具类
 */
public class SecUtils {

    /**
     * Not final: both encrypt and the string decrypt use it for the IV size and for the split
     * point of the packed bytes, so changing it between an encrypt and its decrypt breaks the
     * round trip.
     */
    public static int AES_IV_LENGTH = 16;
    /**
     * Each copy loop asks for at most this many bytes per read.
     */
    public static int BUFFER_SIZE = 8192;
    public static final String TYPE_AES = "AES";
    public static final String AES_CBC_PKCS5PADDING =  "AES/CBC/PKCS5Padding";


    /**
     * AES解密
     *
     * @param key 秘钥
     * @param buffer 数据
     * @param algorithm 算法
     * @return 数据明文
     */
    public static String decrypt(byte[] key, String buffer, String algorithm) {
        try {
            byte[] data = buffer.getBytes(StandardCharsets.UTF_8);
            // Flag 0 is Base64.DEFAULT; malformed Base64 throws IllegalArgumentException, which is
            // not caught here.
            byte[] ivData = Base64.decode(data, 0);

            // The packed layout is ciphertext then IV: 32 decoded bytes give bytes 0-15 as
            // ciphertext and 16-31 as IV. Fewer than 16 decoded bytes make the end index negative,
            // and copyOfRange throws IllegalArgumentException, which propagates.
            byte[] messageData = Arrays.copyOfRange(
                    ivData, 0, ivData.length - AES_IV_LENGTH);
            byte[] ivBytes = Arrays.copyOfRange(
                    ivData, ivData.length - AES_IV_LENGTH, ivData.length);

            // 解密
            SecretKeySpec eks = new SecretKeySpec(key, TYPE_AES);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            // An IV is always passed to init, so the algorithm must be a mode that accepts one of
            // AES_IV_LENGTH bytes, such as AES_CBC_PKCS5PADDING.
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, eks, iv);
            // With a padding mode, a wrong key or altered data can surface here as
            // BadPaddingException, which ends in null.
            byte[] plaintext = cipher.doFinal(messageData);

            return new String(plaintext, StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error1");
        } catch (InvalidKeyException e) {
            L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error2");
        } catch (InvalidAlgorithmParameterException e) {
            L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error3");
        } catch (NoSuchPaddingException e) {
            L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error4");
        } catch (BadPaddingException e) {
            L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error5");
        } catch (IllegalBlockSizeException e) {
            L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error6");
        }

        // Reached only after one of the caught exceptions.
        return null;
    }


    /**
     * AES加密
     *
     * @param key 秘钥
     * @param buffer 数据
     * @param algorithm 算法
     * @return String 数据密文
     */
    public static String encrypt(byte[] key, byte[] buffer, String algorithm) {
        try {
            SecureRandom random = new SecureRandom();
            byte[] ivBytes = new byte[AES_IV_LENGTH];
            // A fresh random IV on each call means encrypting the same input twice gives different
            // output.
            random.nextBytes(ivBytes);

            // 加密
            SecretKeySpec eks = new SecretKeySpec(key, TYPE_AES);
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            // The key must be 16, 24 or 32 bytes for AES; otherwise init throws
            // InvalidKeyException and the method returns null.
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, eks, iv);
            // With PKCS5 padding the ciphertext is the plaintext length rounded up to the next
            // multiple of 16: 5 bytes give 16, and 16 bytes give 32.
            byte[] messageData = cipher.doFinal(buffer);

            // 拼接
            byte[] ivData = new byte[messageData.length + ivBytes.length];
            // Copies the ciphertext first and then the IV after it, which is the layout the string
            // decrypt splits; a 16-byte ciphertext gives 32 bytes with the IV at 16-31.
            for (int i = 0; i < ivData.length; i++) {
                if (i < messageData.length) {
                    ivData[i] = messageData[i];
                } else {
                    ivData[i] = ivBytes[i - messageData.length];
                }
            }

            return Base64.encodeToString(ivData, 0);
        } catch (NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK", "[SecUtils.encrypt]Error1");
        } catch (InvalidKeyException e) {
            L.e("BETACLUB_SDK", "[SecUtils.encrypt]Error2");
        } catch (InvalidAlgorithmParameterException e) {
            L.e("BETACLUB_SDK", "[SecUtils.encrypt]Error3");
        } catch (NoSuchPaddingException e) {
            L.e("BETACLUB_SDK", "[SecUtils.encrypt]Error4");
        } catch (BadPaddingException e) {
            L.e("BETACLUB_SDK", "[SecUtils.encrypt]Error5");
        } catch (IllegalBlockSizeException e) {
            L.e("BETACLUB_SDK", "[SecUtils.encrypt]Error6");
        }

        return null;
    }

  /**
   * 对文件加密或解密
   *
   * @param keySpec 加密所需参数
   * @param ivParameter 加密所需参数
   * @param inputFile 原始文件
   * @param outputFile 文件加密或解密后生成的文件
   * @param type Cipher.ENCRYPT_MODE 表示加密，Cipher.DECRYPT_MODE 表示解密
   * @return cipher 获取失败时返回 false，否则返回 true
   */
  public static boolean encryptOrDecryptFile(File inputFile, File outputFile,
                                              SecretKeySpec keySpec, String ivParameter, int type) {
      FileInputStream fis = null;
      BufferedInputStream bis = null;
      CipherOutputStream cos = null;
      FileOutputStream fos = null;
      BufferedOutputStream bos = null;
      IvParameterSpec iv = null;
      Cipher ecipher = null;
      byte[] buff = new byte[BUFFER_SIZE];
      try {
          // The IV is the UTF-8 bytes of ivParameter, so it must encode to exactly 16 bytes, for
          // example 16 ASCII characters; otherwise init throws InvalidAlgorithmParameterException.
          iv = new IvParameterSpec(ivParameter.getBytes(Charset.forName("UTF-8")));
          // AES算法，CBC模式，PKCS5填充方式
          ecipher = Cipher.getInstance(AES_CBC_PKCS5PADDING);
          // 初始化cipher
          if (ecipher != null) {
              // type goes straight to init, so the same code encrypts or decrypts; decrypting
              // needs the same keySpec and ivParameter that were used to encrypt.
              ecipher.init(type, keySpec, iv);
              /* 创建流对象*/
              fos = new FileOutputStream(outputFile);
              bos = new BufferedOutputStream(fos);
              cos = new CipherOutputStream(bos, ecipher);

              fis = new FileInputStream(inputFile);
              bis = new BufferedInputStream(fis);

              int len = 0;
              // read returns -1 only at end of stream, which is the sole exit of the loop.
              while ((len = bis.read(buff, 0, BUFFER_SIZE)) >= 0) {
                  cos.write(buff, 0, len);
              }

              // flush pushes buffered bytes, but CipherOutputStream writes the final padded block
              // only when it is closed.
              cos.flush();
          } else {
              return false;
          }
      } catch (FileNotFoundException e) {
          L.e("BETACLUB_SDK", "[SecUtils.encryptOrDecryptFile]Error1");
      } catch (NoSuchAlgorithmException e) {
          L.e("BETACLUB_SDK", "[SecUtils.encryptOrDecryptFile]Error2");
      } catch (InvalidKeyException e) {
          L.e("BETACLUB_SDK", "[SecUtils.encryptOrDecryptFile]Error3");
      } catch (InvalidAlgorithmParameterException e) {
          L.e("BETACLUB_SDK", "[SecUtils.encryptOrDecryptFile]Error4");
      } catch (NoSuchPaddingException e) {
          L.e("BETACLUB_SDK", "[SecUtils.encryptOrDecryptFile]Error5");
      } catch (IOException e) {
          L.e("BETACLUB_SDK", "[SecUtils.encryptOrDecryptFile]Error6");
      } finally {
          IOUtils.a(bis);
          IOUtils.a(cos);
          IOUtils.a(fos);
          IOUtils.a(bos);
          IOUtils.a(fis);
      }

      return true;
  }

  /**
   * AES文件解密，解密后的文件保存到应用缓存路径
   *
   * @param inputPath 加密的文件路径
   * @param key AES解密密钥
   * @return File 解密输出文件
   */
  public static File decrypt(String inputPath, String key) {
      File inputFile;
      File outputFile = null;

      FileOutputStream fos = null;
      CipherInputStream cis = null;

      // Output goes to a subdirectory of the app cache; mkdir creates only this last level, and a
      // failure does not stop the method, so opening the output file later fails with
      // FileNotFoundException.
      final String DIR = AppContext.getContext().getCacheDir().getAbsolutePath() + "/2";
      File dir = new File(DIR);
      if (!dir.exists()) {
          if (!dir.mkdir()) {
              L.e("BETACLUB_SDK", "[SecUtils.decrypt] mkdir failed!");
          }
      }

      byte[] buffer = new byte[BUFFER_SIZE];

      try {
          inputFile = new File(inputPath);
          // The name is fixed, so each call overwrites the previous result.
          outputFile = new File(DIR, "fut_client.p12");

          // 根据文件名解析iv向量：文件名的最后16位
          String name = inputFile.getName();
          int length = name.length();
          // Names shorter than 16 characters get a 16-character prefix so the substring stays in
          // range: "a.bin" becomes a 21-character name, and the IV is "56789abcdefa.bin".
          if (length < 16) {
              name = "0123456789abcdef" + name;
              length = name.length();
          }

          String ivParameter = name.substring(length - 16, length);
          // The key's UTF-8 bytes must be 16, 24 or 32 long for AES.
          byte[] raw = key.getBytes("UTF-8");
          SecretKeySpec skeySpec = new SecretKeySpec(raw, TYPE_AES);
          // getBytes() uses the platform default charset, which is UTF-8 on Android; non-ASCII
          // characters in the last 16 make the IV longer than 16 bytes, and init rejects it.
          IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());

          Cipher ecipher = Cipher.getInstance(AES_CBC_PKCS5PADDING);
          ecipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

          // Data is decrypted as it is read; the FileInputStream opened here is reached only
          // through cis.
          cis = new CipherInputStream(new FileInputStream(inputFile), ecipher);

          fos = new FileOutputStream(outputFile);

          int len = 0;
          while ((len = cis.read(buffer, 0, BUFFER_SIZE)) >= 0) {
              fos.write(buffer, 0, len);
          }
          fos.flush();

      } catch (FileNotFoundException fne) {
          L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error1:" + fne.getMessage());
      } catch (IOException ioe) {
          L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error2:" + ioe.getMessage());
      } catch (NoSuchPaddingException pe) {
          L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error3:" + pe.getMessage());
      } catch (InvalidAlgorithmParameterException ae) {
          L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error4:" + ae.getMessage());
      } catch (NoSuchAlgorithmException nae) {
          L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error5:" + nae.getMessage());
      } catch (InvalidKeyException ike) {
          L.e("BETACLUB_SDK", "[SecUtils.decrypt]Error6:" + ike.getMessage());
      } finally {
          IOUtils.a(fos);
          if (cis != null) {
              IOUtils.a(cis);
          }
      }

      // The only steps before outputFile is set throw no checked exceptions, so a File is always
      // returned here, whether or not decryption succeeded; it may be missing, empty or partial.
      return outputFile;
  }

}
