/*
 * Supplies two XOR-encoded secrets: a fallback DNS host string and a three-part credential set
 * read from a bundled asset. Both paths copy or read the encoded bytes, run them through
 * xorInPlace with a single-byte key, and build UTF-8 strings from the result. getDnsServerHost
 * prefers a host configured at init. loadDnsConfig splits the decoded asset on commas and appends
 * separately stored suffixes to the second and third parts.
 */
package com.hihonor.adsdk.base.net.dns;

import android.content.res.Resources;
import android.text.TextUtils;

import com.hihonor.adsdk.base.init.InitInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Provides the fallback DNS host and the HttpDns credentials, both stored XOR-encoded.
 */

public final class DnsConfig2 {

    /**
     * Number of comma-separated parts that loadDnsConfig requires in the decoded asset.
     */
    private static final int expectedPartCount = 3;

    private DnsConfig2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static final char xorKey = 72;

    private static final String assetName = "honor_adsdk_devs.png";

    /**
     * XOR is its own inverse, so this one routine decodes whatever was encoded with the same key.
     * It changes the array in place, which is why callers pass copies.
     */
    private static void xorInPlace(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("src == null");
        }
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ xorKey);
        }
    }

    public static String getDnsServerHost() {
        String defaultHost = InitInfo.getCustomDnsHost();

        // A non-empty custom host always wins over the decoded one.
        if (!TextUtils.isEmpty(defaultHost)) {
            return defaultHost;
        }

        // Two equal literals compare true, so whenever no custom host is set the two decoded host
        // parts are concatenated and returned.
        if (TextUtils.equals("env_prod", "env_prod")) {
            // Copies keep the encoded constants intact
            byte[] part1 = Arrays.copyOf(encodedPrimaryHost, encodedPrimaryHost.length);
            byte[] part2 = Arrays.copyOf(encodedBackupHost, encodedBackupHost.length);
            xorInPlace(part1);
            xorInPlace(part2);
            return new String(part1, StandardCharsets.UTF_8) + new String(part2, StandardCharsets.UTF_8);
        }
        return defaultHost;
    }

    private static byte[] readAssetBytes(Resources resources) throws IOException {
        try (InputStream inputStream = new BufferedInputStream(resources.getAssets().open(assetName));
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            // Reads in 1024-byte chunks until end of stream, so the whole asset is buffered in
            // memory.
            byte[] buffer = new byte[1 << 10];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            return outputStream.toByteArray();
        }
    }

    // XOR-encoded key suffixes (placeholder values)
    private static final byte[] suffixOne = {0, 0, 0, 0};
    private static final byte[] suffixTwo = {0, 0, 0, 0, 0, 0, 0, 0};
    private static final byte[] encodedPrimaryHost = {121, 125, 124, 102, 112, 102};
    private static final byte[] encodedBackupHost = {121, 113, 126, 102, 121, 121, 124};

    /**
     * Decodes the asset into three comma-separated parts; the second and third get their key suffixes appended.
     */
    public static String[] loadDnsConfig(Resources resources) throws Exception {
        byte[] sourceKeyData = readAssetBytes(resources);
        byte[] secondaryKeyBytes = Arrays.copyOf(suffixOne, suffixOne.length);
        byte[] tertiaryKeyBytes = Arrays.copyOf(suffixTwo, suffixTwo.length);
        xorInPlace(sourceKeyData);
        xorInPlace(secondaryKeyBytes);
        xorInPlace(tertiaryKeyBytes);
        String decodedCredential = new String(sourceKeyData, StandardCharsets.UTF_8);
        String[] dnsParts = decodedCredential.split(",");
        // A comma inside any part, or a missing one, changes the count and rejects the whole
        // asset. split also drops trailing empty parts, so "a,b," yields two parts and fails too.
        if (dnsParts.length != expectedPartCount) {
            throw new IllegalArgumentException("sourceKeyData"
                    + ".length!=" + expectedPartCount);
        }
        String primarySegment = dnsParts[0];
        String secondarySegment = dnsParts[1] + new String(secondaryKeyBytes, StandardCharsets.UTF_8);
        String tertiarySegment = dnsParts[2] + new String(tertiaryKeyBytes, StandardCharsets.UTF_8);
        return new String[] {primarySegment, secondarySegment, tertiarySegment};
    }
}
