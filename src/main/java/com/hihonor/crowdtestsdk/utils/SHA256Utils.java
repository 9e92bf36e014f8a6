package com.hihonor.crowdtestsdk.utils;

import com.hihonor.beta.common.log.L;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of log files (as the numeric log id of an upload) and of text.
 */
public final class SHA256Utils {
    private SHA256Utils() {
    }

    /** First eight bytes of the file's SHA-256 as a non-negative number, -1 when unreadable. */
    public static long getFileSHA256(String path) {
        if (path == null) {
            return -1L;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            byte[] hash = digest.digest();
            long value = 0L;
            for (int i = 0; i < 8; i++) {
                value = (value << 8) | (hash[i] & 0xFFL);
            }
            return value & Long.MAX_VALUE;
        } catch (IOException | NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK_ALL", "[SHA256Utils.getFileSHA256]error:" + e.getMessage());
            return -1L;
        }
    }

    /** Lower-case hex SHA-256 of the UTF-8 text, "" for null. */
    public static String getDataSHA256(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
