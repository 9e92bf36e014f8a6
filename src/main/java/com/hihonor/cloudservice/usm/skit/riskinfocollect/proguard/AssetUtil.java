/*
 * Reads a whole text file from the app's assets into memory and returns it decoded as UTF-8, with
 * surrounding whitespace trimmed. Both streams close through try-with-resources, and a missing
 * asset or a read error reaches the caller as IOException.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读取assets中的文本文件
 */
public final class AssetUtil {
    /**
     * 读取assets文本，去掉首尾空白
     *
     * @param context 上下文
     * @param name    assets中的文件名
     * @return 文本内容
     * @throws IOException 文件不存在或读取失败
     */
    public static String readAssetText(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name);
                ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int len;
            // Each read fills up to 4096 bytes and returns -1 at end of stream; only the len bytes
            // actually read are copied.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding the whole array at once keeps a multi-byte UTF-8 character intact even when
            // it was split across two reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        }
    }
}
