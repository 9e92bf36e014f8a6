/*
 * Computes a hex digest of a file with whatever MessageDigest algorithm name the caller passes,
 * not only MD5. messageDigest streams the file through the digest and formats the result with
 * byteArray2String. Every failure is printed and yields null.
 */
package com.hihonor.android.support.logservice.param;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String byteArray2String(byte[] md5Dig) {
        if (md5Dig == null) {
            return null;
        }
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < md5Dig.length; i++) {
            // Adding 0x100 always gives three hex digits, and substring(1) drops the leading "1",
            // e.g. byte 0x0A gives "10a" and then "0a", so each byte becomes exactly two lowercase
            // digits.
            strBuf.append(Integer.toHexString((0xFF & md5Dig[i]) + 0x100).substring(1));
        }
        return strBuf.toString();
    }

    public static String messageDigest(File file, String algorithm) {
        String digest = null;

        // A null or missing file returns null before any stream is opened.
        if ((file == null) || (!file.exists())) {
            System.out.println("file not exist");
            return null;
        } else {
            MessageDigest alg;
            byte[] buff = new byte[2048];
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(file);

                alg = MessageDigest.getInstance(algorithm);
                int len = 0;
                // Only len bytes are fed to the digest, because the last read can fill just part
                // of the 2048-byte buffer.
                while ((len = fis.read(buff)) != -1) {
                    alg.update(buff, 0, len);
                }
                byte[] hash = alg.digest();
                digest = byteArray2String(hash);
            } catch (NoSuchAlgorithmException e) {
                System.out.println(e.getMessage());
            } catch (FileNotFoundException e) {
                System.out.println(e.getMessage());
            } catch (IOException e) {
                System.out.println(e.getMessage());
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    System.out.println("IOException " + e.getMessage());
                }
            }
            // Still null if an unknown algorithm name or an I/O error was caught above.
            return digest;
        }
    }
}
