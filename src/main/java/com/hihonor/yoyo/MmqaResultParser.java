/*
 * Turns streamed MmqaResult directive frames into speakable text. Each frame's payload holds a
 * JSON string whose inner data object carries an end flag, a frame index and a choice. Text is
 * taken from hybridContent.speech.text or, failing that, from the first rich_text command body
 * that has a text field. Text accumulates across frames in textBuffer and is released, with
 * markdown stripped, only when it forms a long enough punctuated sentence or isPending() reports
 * true. Otherwise an empty string is returned and the text waits for later frames.
 */
package com.hihonor.yoyo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.yoyo.utils.Logger;

/**
* MMQA 指令响应解析器
*/
public final class MmqaResultParser extends DirectiveParser {

    /**
     * Carries text over between calls; it is cleared only when its contents are returned.
     */
    public final StringBuilder textBuffer = new StringBuilder();

    public MmqaResultParser() {
        super("MmqaResult");
    }

    @Override
    public String parseDirective(@NonNull JsonObject jsonDirectiveObject) {
        JsonObject payload = getPayload(jsonDirectiveObject);
        if (payload == null) {
            return "";
        }
        Gson gson = new Gson();
        // The payload's "data" member is itself a JSON string, parsed a second time here into an
        // object.
        JsonObject object = gson.fromJson(payload.get("data").getAsString(), JsonObject.class);
        if (object == null) {
            return "";
        }
        JsonObject data = object.getAsJsonObject("data");
        if (data == null) {
            return "";
        }
        // The isEnd and index fields are read without presence checks, so each frame must carry
        // both.
        ended = data.get("isEnd").getAsBoolean();

        int index = data.get("index").getAsInt();
        // Gap from the previous frame's index. With pendingCount 3 and index 6 the interval is 3
        // and a skip is logged, while consecutive indexes give 1 and stay silent.
        int interval = index - pendingCount;
        if (interval > 1) {
            Logger.warn(logTag, "skipped frames=%d, between %d and %d", interval, pendingCount, index);
        }
        pendingCount = index;
        JsonObject choice = data.getAsJsonObject("choice");
        String ttsText = null;

        if (choice == null) {
            Logger.info("MmqaParser", "choice is null");
        } else {
            /**  获取 message 对象  **/
            JsonObject message = choice.getAsJsonObject("message");
            if (message == null) {
                Logger.info("MmqaParser", "message is null");
            } else {
                /**  获取 hybridContent 对象  **/
                JsonObject hybridContent = message.getAsJsonObject("hybridContent");
                if (hybridContent == null) {
                    Logger.info("MmqaParser", "hybridContent is null");
                } else {
                    /** speech 对象有效性校验  **/
                    JsonObject speech = hybridContent.getAsJsonObject("speech");
                    // Speech text takes precedence over commands and also marks the stream as
                    // ended.
                    if (speech != null && speech.has("text") && speech.get("text").isJsonPrimitive()) {
                        // 处理有效文本（正常逻辑）
                        ttsText = speech.get("text").getAsString();
                        Logger.info("MmqaParser",ttsText.isEmpty()?"empty string in speech" : "speech:"+ttsText);
                        ended = true;
                    } else {
                        /**  安全解析 commands 数组  **/
                        JsonArray commands = hybridContent.getAsJsonArray("commands");
                        if (commands == null) {
                            Logger.info("MmqaParser",  "commands is null");
                        } else {
                            /**  遍历数组元素  **/
                            for (JsonElement element : commands) {
                                try {
                                    /**  仅处理对象类型元素  **/
                                    if (!element.isJsonObject()) {
                                        Logger.info("MmqaParser", "[警告] 数组元素不是JSON对象");
                                        continue;
                                    }
                                    JsonObject command = element.getAsJsonObject();
                                    if (!command.has("head")) {
                                        continue;
                                    }
                                    JsonObject head = command.getAsJsonObject("head");
                                    if (!head.has("namespace")) {
                                        continue;
                                    }
                                    /**  获取 namespace 字段  **/
                                    String namespace = head.get("namespace").getAsString();

                                    if ("rich_text".equals(namespace)) {
                                        if (!command.has("body") || !command.get("body").isJsonPrimitive()) {
                                            Logger.info("MmqaParser", "[错误] 缺失body字段或类型错误");
                                        } else {
                                            // The body is a JSON string parsed into an object; bad
                                            // JSON throws JsonSyntaxException and a non-object
                                            // body throws IllegalStateException, both caught
                                            // below.
                                            JsonObject body = JsonParser.parseString(command.get("body").getAsString()).getAsJsonObject();
                                            if (body.has("text") && body.get("text").isJsonPrimitive()) {
                                                ttsText = body.get("text").getAsString();
                                                Logger.info("MmqaParser", ttsText.isEmpty() ? "empty string in text" : "text:"+ttsText);
                                                break;
                                            } else {
                                                Logger.info("MmqaParser", "[警告] text字段无效");
                                                // Set when a rich_text command has a body but no
                                                // usable text in it.
                                                flagged = true;
                                            }
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    Logger.info("JSON解析异常: ", e.getMessage());
                                } catch (IllegalStateException e) {
                                    Logger.info("类型转换错误: ", e.getMessage());
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
        * 累积文本
        */
        if (ttsText != null) {
            textBuffer.append(ttsText);
        }
        // Markdown is stripped from the whole accumulated buffer on each call, not from each
        // fragment separately.
        String bufferText = MessageUtil.stripMarkdown(textBuffer.toString());
        boolean shouldSpeak = false;
        if (!TextUtils.isEmpty(bufferText)) {
            String trimmed = bufferText.trim();
            // 以标点结尾且长度足够时输出
            boolean endsWithPunctuation = !trimmed.isEmpty()
                    && punctuationChars.contains(trimmed.charAt(trimmed.length() - 1));
            // The last character must be in punctuationChars and the trimmed text longer than 5
            // characters. "你好。" (3 characters) therefore waits unless isPending() is true, while a
            // longer punctuated sentence is spoken at once.
            shouldSpeak = isPending() || (endsWithPunctuation && trimmed.length() > 5);
        }
        if (shouldSpeak) {
            // The buffer is emptied only on output, so unsent text stays for the next frame.
            textBuffer.setLength(0);
            return bufferText;
        }
        return "";
    }
}
