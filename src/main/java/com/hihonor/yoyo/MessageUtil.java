/*
 * Static helpers for building a random 32-hex-digit session id, turning markdown or HTML text into
 * plain text, and handling a type-length-value byte format. buildStateControl writes a namespace
 * record (type 0x01) and a name record (type 0x02). parseIntentData reads those same two records,
 * then optional records 0x03 to 0x05, into an IntentParser.IntentData, and calls validate() on it
 * when the input is malformed.
 */
package com.hihonor.yoyo;

import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.yoyo.utils.Logger;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Formatter;
import java.util.Random;

public final class MessageUtil {
    /**
     * Draws 128 random bits from SecureRandom and forces the version-4 and variant bits of a
     * random UUID. The result prints as 32 lowercase hex digits without dashes; the six format
     * fields cover 32, 16, 16, 16, 16 and 32 bits.
     */
    public static String generateSessionId() {
        Random random = new SecureRandom();
        long mostSigBits = random.nextLong();
        long leastSigBits = random.nextLong();
        long uuidUpper = ((mostSigBits & -61441) | 16384) & -1;
        long uuidLower = ((leastSigBits & 4611686018427387903L) | Long.MIN_VALUE) & -1;
        StringBuilder sessionId = new StringBuilder(32);
        Formatter formatter = new Formatter(sessionId);
        formatter.format("%08x%04x%04x%04x%04x%08x", Long.valueOf(uuidUpper >>> 32), Long.valueOf((uuidUpper >>> 16) & 65535), Long.valueOf(65535 & uuidUpper), Long.valueOf(uuidLower >>> 48), Long.valueOf((uuidLower >>> 32) & 65535), Long.valueOf(uuidLower & 4294967295L));
        formatter.close();
        Logger.info("MessageUtil", "sessionId: " + sessionId);
        return sessionId.toString();
    }

    /**
     * Null or empty input yields an empty string. Newlines are removed only for the tag test,
     * because . does not match a line break, so a tag on any line is found. When one is found, the
     * whole text goes through Html.fromHtml. Then every *, # and $ is deleted and image syntax
     * ![alt](url) is removed.
     */
    public static String stripMarkdown(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // 1. 检查是否包含HTML标签
        if (text != null && text.replace("\n", "").matches(".*<[^>]+>.*")) {
            // 解析HTML并保留文本内容
            text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
        }

        // 2. 移除Markdown的特殊字符
        return text
                .replaceAll("[*#$]", "")      // 移除 * # $
                .replaceAll("!\\[.*?]\\(.*?\\)", "");  // 移除图片标签
    }

    public static byte[] buildStateControl(boolean isOpen) {
        String strInfo = "YOYO state ctrl";
        byte[] customInfoByte = strInfo.getBytes(StandardCharsets.UTF_8);

        byte[] openCloseByte;
        if (isOpen) {
            String strCustomInfo = "open";
            openCloseByte = strCustomInfo.getBytes(StandardCharsets.UTF_8);
        } else {
            String strCustomInfo = "close";
            openCloseByte = strCustomInfo.getBytes(StandardCharsets.UTF_8);
        }

        // Sized as two type-and-length byte pairs plus both strings, so array() has no trailing
        // bytes. The namespace string is 15 bytes, giving 23 bytes for open and 24 for close. Each
        // length is one byte, so each string must stay under 256 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(customInfoByte.length + openCloseByte.length + 2 + 2);
        buffer.put((byte) 0x01) // Namespace Type
                .put((byte) customInfoByte.length) // Namespace Length
                .put(customInfoByte); // Namespace Content

        buffer.put((byte) 0x02) // Name Type
                .put((byte) openCloseByte.length) // Name Length
                .put(openCloseByte); // Name Content
        return buffer.array();
    }

    /**
     * Expects the namespace and name records first, then any mix of records until the buffer ends;
     * a later record of the same type overwrites an earlier one. On a wrong leading type or a
     * short buffer, it calls validate() and stops, keeping whatever was already stored.
     */
    public static void parseIntentData(@NonNull byte[] bytes, @NonNull IntentParser.IntentData result) {
        try {
            Logger.info("MessageUtil", "parseBytes2IntentData %s", Arrays.toString(bytes));
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            if (buffer.get() != 0x01) {
                Logger.warn("MessageUtil", "parse error namespace type");
                result.validate();
                return;
            }
            // The mask reads the length byte as unsigned, 0 to 255.
            int namespaceLength = buffer.get() & 0xFF;
            byte[] namespaceBytes = new byte[namespaceLength];
            buffer.get(namespaceBytes);
            String namespace = new String(namespaceBytes, StandardCharsets.UTF_8);
            if (buffer.get() != 0x02) {
                Logger.warn("MessageUtil", "parse error name type");
                result.validate();
                return;
            }
            int nameLength = buffer.get() & 0xFF;
            byte[] nameBytes = new byte[nameLength];
            buffer.get(nameBytes);
            String name = new String(nameBytes, StandardCharsets.UTF_8);
            // Assigned only after both leading records parse, so an early failure leaves intent
            // untouched.
            result.intent.namespace = namespace;
            result.intent.name = name;
            while (buffer.hasRemaining()) {
                byte type = buffer.get();
                switch (type) {
                    case 0x03:
                        // The length is one byte up to 127. When its high bit is set, it is 7 bits
                        // from this byte followed by 7 bits from the next: 0x81 0x05 gives (1 <<
                        // 7) | 5 = 133, up to 16383. The sign-extended byte still has bit 7 set,
                        // so the test works on the signed value.
                        int commandLength = buffer.get();
                        if ((commandLength & 0x80) != 0) {
                            commandLength = ((commandLength & 0x7f) << 7) | (buffer.get() & 0x7f);
                        }
                        Logger.info("MessageUtil", "parseBytes2IntentData commandLength = " + commandLength);
                        byte[] commandBytes = new byte[commandLength];
                        buffer.get(commandBytes);
                        result.parameters = new String(commandBytes, StandardCharsets.UTF_8);
                        break;
                    case 0x04:
                        // This record must declare length 1, and its single value byte is stored
                        // as is.
                        if (buffer.get() != 0x01) {
                            Logger.warn("MessageUtil", "parse error session end length");
                            result.validate();
                            return;
                        }
                        result.sessionEnd = buffer.get();
                        break;
                    case 0x05:
                        int contentLength = buffer.get() & 0xFF;
                        byte[] contentBytes = new byte[contentLength];
                        buffer.get(contentBytes);
                        result.ttsContent = new String(contentBytes, StandardCharsets.UTF_8);
                        break;
                    // An unknown type consumes only its type byte, so the next byte is read as a
                    // new type.
                    default:
                        Logger.info("MessageUtil", "invalid type!");
                }
            }
        } catch (BufferUnderflowException e) {
            Logger.warn("MessageUtil", "parse error: insufficient data");
            result.validate();
        }
    }
}
