/*
 * Turns a parsed voice intent into a media or volume command and answers with a tag-length-value
 * byte record. processIntent takes a command word from the intent's parameter text, using
 * getMediaType for play_media and getCommandData for every other header. It appends that word to
 * the header string to form a key such as switch_media.Tool.multimedia.next and dispatches the key
 * to the YoyoMediaControl built in the constructor. It then encodes namespace, name, play status
 * and an optional spoken tip, and passes the bytes, or null, to the callback. Parameters are
 * searched as flat JSON text, not parsed.
 */
package com.hihonor.yoyo;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.yoyo.utils.Logger;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.HashSet;

public final class AppControl {

    /**
     * The four header strings that have cases in processIntent's switch; any other header falls to
     * the default branch.
     */
    public static final HashSet<String> SUPPORTED_ACTIONS = new HashSet<String>() {{
        add("play_media.Tool.multimedia");
        add("operate_media.Tool.multimedia");
        add("switch_media.Tool.multimedia");
        add("volume.Tool.systemControl");
    }};

    public final YoyoMediaControl mediaControlApi;

    public AppControl(Context context) {
        // Switches to the application context, which lives as long as the process, before handing
        // it to the media controller.
        context = context.getApplicationContext();
        this.mediaControlApi = new YoyoMediaControl(context);
    }

    public final void processIntent(final IntentParser.IntentData intentData,
                                    final ResultCallback2 resultCallback) {
        final String domainAndIntent = intentData.intent.toString();

        String actionVal = null;

        // play_media goes to getMediaType, which also requires type music; all other headers go
        // through getCommandData.
        if ("play_media.Tool.multimedia".equals(domainAndIntent)) {
            actionVal = getMediaType(intentData.parameters);
        } else {
            actionVal = getCommandData(intentData.parameters, domainAndIntent);
        }

        final String commandVal = actionVal;
        String commandType = domainAndIntent;
        // Without a command word the key stays the bare header, which matches no case and lands in
        // default. Example: switch_media with "actionType":"next" gives
        // switch_media.Tool.multimedia.next.
        if (commandVal != null) {
            commandType = domainAndIntent + "." + commandVal;
        }
        if (mediaControlApi == null) {
            Logger.error("YoyoAppControlImpl_TAG", "processIntent yoyoMediaControlApi null");
        } else {
            switch (commandType) {
                // A mediaType of 音乐 (music) and resume both start playback; close and pause both
                // pause it.
                case "play_media.Tool.multimedia.音乐":
                case "operate_media.Tool.multimedia.resume":
                    mediaControlApi.playOrPause(true);
                    break;
                case "operate_media.Tool.multimedia.close":
                case "operate_media.Tool.multimedia.pause":
                    mediaControlApi.playOrPause(false);
                    break;
                case "switch_media.Tool.multimedia.previous":
                    mediaControlApi.sendMediaPlayPrev();
                    break;
                case "switch_media.Tool.multimedia.next":
                    mediaControlApi.sendMediaPlayNext();
                    break;
                // Volume direction comes from actionType: 调大 (turn up) passes 1 and 调小 (turn down)
                // passes 0.
                case "volume.Tool.systemControl.调大":
                    mediaControlApi.setAdjustVolumeAfterDialog(1);
                    break;
                case "volume.Tool.systemControl.调小":
                    mediaControlApi.setAdjustVolumeAfterDialog(0);
                    break;
                default:
                    Logger.error("YoyoAppControlImpl_TAG", "processIntent unknown command" + commandType);
                    // The tip (your earphone does not support this operation yet, try something
                    // else) is stored on the controller, so it is read back below and sent as
                    // speak text.
                    mediaControlApi.tipMessage = "你的耳机暂不支持该操作，请试试别的吧";
                    break;
            }
        }

        // 返回结果
        final String nameSpace = intentData.intent.namespace;
        final String name = intentData.intent.name;
        // Play status is 1 when there is no controller; it is later written as a single byte, so
        // only its low 8 bits are kept.
        final int playStatus = mediaControlApi == null ? 1 : mediaControlApi.playStatus;
        // A missing command word always yields the unsupported tip, whatever the controller holds;
        // otherwise the controller's current tip is used, and it may be null.
        final String tipMessage = commandVal == null ? "你的耳机暂不支持该操作，请试试别的吧"
                : mediaControlApi == null ? null : mediaControlApi.tipMessage;

        byte[] result = null;
        if (name != null && nameSpace != null) {
            try {
                final byte[] nameSpaceBytes = nameSpace.getBytes(UTF_8);
                final byte[] nameBytes = name.getBytes(UTF_8);
                final byte[] dialogBytes;

                // Fixed overhead is two tag bytes plus two length bytes for namespace and name;
                // the option record then adds three more (tag, length 1, status).
                final int baseLength = nameSpaceBytes.length + 4 + nameBytes.length;
                int length = baseLength + 3;  // 2+ns+2+n+3
                if (tipMessage != null) {
                    dialogBytes = tipMessage.getBytes(UTF_8);
                    // The speak-text record adds a tag byte, a length byte and the text. Example:
                    // a namespace of 8 bytes, a name of 10 and a tip of 30 give 22 + 4 + 30 + 1 =
                    // 57 bytes.
                    length = baseLength + 4 + dialogBytes.length + 1;
                } else {
                    dialogBytes = null;
                }

                // The buffer is sized exactly, so array() returns the whole record with no
                // trailing bytes.
                ByteBuffer buffer = ByteBuffer.allocate(length);
                // namespace(ns)
                buffer.put((byte) 0x1)
                        .put((byte) nameSpaceBytes.length)
                        .put(nameSpaceBytes);
                // directive(n)
                buffer.put((byte) 0x2)
                        .put((byte) nameBytes.length)
                        .put(nameBytes);
                // option
                buffer.put((byte) 0x4)  // tag
                        .put((byte) 0x1)  // len
                        .put((byte) playStatus);

                if (tipMessage != null) {
                    // speakText
                    buffer.put((byte) 0x5)
                            .put((byte) dialogBytes.length)
                            .put(dialogBytes);
                }

                result = buffer.array();
            } catch (BufferOverflowException e) {
                // On overflow result stays null, and the callback below receives null.
                Logger.error("YoyoAppControlImpl_TAG", "getResultByte overflow，Reason:" + e);
            }

        }
        // The callback is called once per call. It receives null when namespace or name is missing
        // or encoding failed.
        resultCallback.onResult(result);
    }

    /**
     * Returns the mediaType value only when type is music and none of source, person or content
     * appears as a string key; each failure is logged and yields null. Example:
     * "type":"music","mediaType":"音乐" gives 音乐.
     */
    @Nullable
    private static String getMediaType(String parameters) {
        String commandVal = null;
        if (parameters == null) {
            Logger.error("YoyoAppControlImpl_TAG", "getMediaType parameters null");
        } else if (!matchesType("music", parameters)) {
            Logger.error("YoyoAppControlImpl_TAG", "getMediaType parameters music invalid");
        } else if (parameters.contains("\"source\":\"") || parameters.contains("\"person\":\"") || parameters.contains("\"content\":\"")) {
            Logger.error("YoyoAppControlImpl_TAG", "getMediaType parameters invalid: source,person,content");
        } else {
            String mediaType = "\"mediaType\":\"";
            int mediaTypeIndex1 = parameters.indexOf(mediaType);
            if (mediaTypeIndex1 == -1) {
                Logger.error("YoyoAppControlImpl_TAG", "getMediaType parameters no mediaType");
            } else {
                // The value starts right after the key's opening quote and ends at the next quote,
                // so an escaped quote inside it cuts the value short.
                int pos = mediaTypeIndex1 + mediaType.length();
                final int endIndex = parameters.indexOf("\"", pos);
                if (endIndex != -1) {
                    commandVal = parameters.substring(pos, endIndex);
                }
            }
        }
        return commandVal;
    }

    /**
     * Chooses the command word by header. Volume reads actionType unless device, number,
     * numberType or time is present. Volume is checked before the type test, so it needs no type
     * key. Other headers first need type music or none; then play_media reads mediaType,
     * operate_media with a time key is rejected, and the rest read actionType.
     */
    @Nullable
    private static String getCommandData(String parameters, String domainAndIntent) {
        String commandVal = null;
        if (parameters == null) {
            Logger.error("YoyoAppControlImpl_TAG", "getCommandData parameters null");
        } else if ("volume.Tool.systemControl".equals(domainAndIntent)) {
            // 音量调节 SystemControl.VOLUME_UPDATE:
            if (parameters.contains("\"device\":\"") || parameters.contains("\"number\":\"") || parameters.contains("\"numberType\":\"") || parameters.contains("\"time\":\"")) {
                Logger.error("YoyoAppControlImpl_TAG", "getCommandData VOLUME_UPDATE parameters invalid");
            } else {
                commandVal = extractValue(parameters, "\"actionType\":\"");
            }
        } else if (!matchesType("music", parameters) && !matchesType("none", parameters)) {
            Logger.error("YoyoAppControlImpl_TAG", "getCommandData music or none parameters invalid");
        } else if ("play_media.Tool.multimedia".equals(domainAndIntent)) {
            //音乐播放
            if (parameters.contains("\"source\":\"") || parameters.contains("\"person\":\"") || parameters.contains("\"content\":\"")) {
                Logger.error("YoyoAppControlImpl_TAG", "getCommandData PLAY_MEDIA parameters invalid");
            } else {
                commandVal = extractValue(parameters, "\"mediaType\":\"");
            }
        } else if ("operate_media.Tool.multimedia".equals(domainAndIntent) && parameters.contains("\"time\":\"")) {
            Logger.error("YoyoAppControlImpl_TAG", "getCommandData OPERATE_MEDIA parameters invalid");
        } else {
            commandVal = extractValue(parameters, "\"actionType\":\"");
        }
        return commandVal;
    }

    /**
     * 校验parameters类型意图，如音乐则需要校验type:music
     */
    public static boolean matchesType(String type, String parameters) {
        // 查找"type":"的起始位置
        final String typeKey = "\"type\":\"";
        // parameters must be non-null, and both callers check that first. Only the first "type":"
        // occurrence counts; mediaType or actionType keys do not match, because the search
        // includes the leading quote and a lowercase t.
        final int typeIndex = parameters.indexOf(typeKey);
        if (typeIndex == -1) {
            return false; // 未找到"type":"
        }

        // 计算type值的开始位置
        final int valueStartIndex = typeIndex + typeKey.length();

        // 查找值结束的双引号位置
        final int valueEndIndex = parameters.indexOf("\"", valueStartIndex);
        if (valueEndIndex == -1) {
            return false; // 未找到结束的双引号
        }

        // 提取值并检查是否等于type
        final String actualType = parameters.substring(valueStartIndex, valueEndIndex);
        // Exact, case-sensitive comparison. Example: "type":"none","actionType":"pause" with type
        // none returns true.
        return actualType.equals(type);
    }

    /**
     * 在JSON字符串中查找特定键的值(字符串类型)
     * 不适用于非字符串类型
     *
     * @param json   JSON字符串
     * @param prefix 键的前缀
     * @return 值字符串，如果未找到则返回null
     */
    @Nullable
    public static String extractValue(String json, String prefix) {
        int typeIndex = json.indexOf(prefix);
        if (typeIndex == -1) {
            Logger.error("YoyoAppControlImpl_TAG", "getActionType parameters no actionType");
            return null;
        }

        // Example: "actionType":"next","x":"y" with prefix "actionType":" starts just after the
        // opening quote and returns next; an empty value returns the empty string.
        int startIndex = typeIndex + prefix.length();
        int endIndex = json.indexOf("\"", startIndex);
        if (endIndex == -1) {
            return null;
        }
        return json.substring(startIndex, endIndex);

    }

    /**
     * Receives the encoded reply from processIntent, or null when none could be built.
     */
    public interface ResultCallback2 {
        void onResult(byte[] bytes);
    }
}
