/*
 * Reads a dialog response JSON and captures its first supported directive into a reusable
 * IntentData. parse resets all per-call state and calls parseSession, then takes the first
 * non-null directive. isSupported checks that directive's header against SUPPORTED_DOMAINS and
 * copies the header into data. parseDirective then pulls the first task's parameters object as
 * JSON text without its outer braces; for device_operation, an exit word in actionType sets
 * exitRequested instead. IntentData.toBytes later encodes header and parameters as
 * tag-length-value records.
 */
package com.hihonor.yoyo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.yoyo.utils.Logger;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

public final class IntentParser extends DirectiveParser {

    /**
     * Header strings accepted by isSupported; any other header makes parse return an empty string.
     */
    public static final HashSet<String> SUPPORTED_DOMAINS = new HashSet<String>() {{
        add("bluetooth.Tool.systemControl");
        add("noise_cancellation.Tool.systemControl");
        add("battery.Tool.systemControl");
        add("device_operation.Tool.systemControl");
        add("operate_media.Tool.multimedia");
        add("switch_media.Tool.multimedia");
        add("volume.Tool.systemControl");
        add("play_media.Tool.multimedia");
    }};

    /**
     * actionType values (close, exit) that turn a device_operation directive into an exit request.
     */
    public static final List<String> EXIT_WORDS = Arrays.asList("关闭", "退出");

    public ParseCallback2 callback;
    public String taskId;
    /**
     * Reused across parse calls, which clear its fields first, so callers must read it before the
     * next parse.
     */
    public final IntentData data = new IntentData();
    /**
     * 请求退出采集
     */
    public boolean exitRequested = false;

    public IntentParser() {
        super("IntentParser");
    }

    @Override
    public final String describeHeader() {
        return data.intent.toString();
    }

    @Override
    public final boolean isPending() {
        // Always true, whatever the parse state.
        return true;
    }

    @Override
    public final JsonObject getParameters(@NonNull JsonObject directive) {
        // Returns null when the key is absent; a parameters value that is not an object makes
        // getAsJsonObject throw IllegalStateException, which parse catches.
        return Optional.of(directive)
                .filter(j -> j.has("parameters"))
                .map(j -> j.get("parameters"))
                .map(JsonElement::getAsJsonObject)
                .orElse(null);
    }

    @Override
    public final String parseDirective(@NonNull JsonObject directive) {
        JsonObject task = getFirstTask(directive);
        if (task == null) return null;

        // taskId is recorded before the parameters check, so it is set even when null is returned
        // below.
        taskId = task.get("taskId").getAsString();

        JsonObject parameters = getParameters(task);
        if (parameters == null) return null;

        String actionType = null;
        if (parameters.has("actionType")) {
            actionType = parameters.get("actionType").getAsString();
        }

        // Exit detection applies only to device_operation; there a close or exit actionType
        // returns null with exitRequested true, which parse still counts as found.
        if ("device_operation.Tool.systemControl".equals(describeHeader()) &&
                parameters.has("actionType") && actionType != null) {
            exitRequested = EXIT_WORDS.contains(actionType);

            if (exitRequested) return null;
        }

        // Parameters are returned as flat JSON text. Example: {"type":"music","mediaType":"x"}
        // becomes "type":"music","mediaType":"x".
        String object = parameters.toString();
        if (object.startsWith("{") && object.endsWith("}")){
            object = object.substring(1, object.length() - 1);
        }
        return object;
    }

    @Override
    public final String parse(@NonNull JsonObject root) {
        // Every field is reset first, so a failed or unsupported parse leaves empty data rather
        // than the previous intent.
        found = false;
        ended = false;
        flagged = false;
        data.intent.name = null;
        data.intent.namespace = null;
        data.parameters = null;
        data.sessionEnd = -1;
        data.ttsContent = null;

        data.invalid = false;
        exitRequested = false;

        String parameters;
        try {
            parseSession(root);

            JsonArray directives = getDirectives(root);
            if (directives == null) return "";

            // Only the first non-null directive is examined; the loop returns on it.
            for (JsonElement directive : directives) {
                if (directive.isJsonNull()) continue;

                // An unsupported header ends parsing with an empty string and found left false.
                if (!isSupported(directive.getAsJsonObject())) return "";

                JsonObject payload = getPayload(directive.getAsJsonObject());
                parameters = parseDirective(payload);

                // found is true for non-empty parameters or for an exit request.
                found = !TextUtils.isEmpty(parameters) || exitRequested;
                data.parameters = parameters;

                return parameters;
            }

        } catch (IllegalStateException e) {
            // Gson throws IllegalStateException when an element is not the requested kind, such as
            // getAsJsonObject on a primitive; parse then returns an empty string.
            Logger.warn(logTag, "IllegalState, message=" + e.getMessage());
        }

        return "";
    }

    public final boolean isSupported(@NonNull JsonObject directive) {
        Header intent = parseHeader(directive);

        // The header is copied into data only when supported; otherwise data.intent keeps the
        // nulls set by parse.
        boolean supported = intent != null && SUPPORTED_DOMAINS.contains(intent.toString());
        Logger.info("IntentParser", "intent = " + intent);

        if (supported) {
            data.setHeader(intent);
        }

        return supported;
    }

    public interface ParseCallback2 {
        void onIntent(String name, String value, int code);
    }

    /**
     * Mutable per-parse result read by other classes such as AppControl; its public fields are
     * written directly.
     */
    public static final class IntentData {
        public final Header intent = new Header();
        public String parameters;
        public int sessionEnd = -1;
        public String ttsContent;
        public boolean invalid;

        /**
         * Copies name and namespace into the existing header instead of replacing it, because the
         * intent field is final.
         */
        void setHeader(Header intent) {
            if (intent == null) return;

            this.intent.namespace = intent.namespace;
            this.intent.name = intent.name;
        }

        // 参数、sessionEnd和播报内容均为空时标记为无效
        public final void validate() {
            // Marks the data invalid only when parameters, sessionEnd and ttsContent are all
            // unset; it never clears invalid, which parse does.
            if (TextUtils.isEmpty(parameters) && sessionEnd == -1 && TextUtils.isEmpty(ttsContent)) {
                invalid = true;
                return;
            }

            Logger.info("IntentParser", "data is valid");
        }

        @Nullable
        public final byte[] toBytes() {
            // Returns null unless name, namespace and parameters are all present.
            if (intent.name == null
                    || intent.namespace == null
                    || parameters == null) return null;

            Logger.debug("IntentParser", "data = %s", toString());

            byte[] namespaceBytes = intent.namespace.getBytes(StandardCharsets.UTF_8);
            byte[] nameBytes = intent.name.getBytes(StandardCharsets.UTF_8);
            byte[] parametersBytes = parameters.getBytes(StandardCharsets.UTF_8);

            final int namespaceLength = namespaceBytes.length;
            final int nameLength = nameBytes.length;
            int parametersLength = parametersBytes.length;

            // Parameters longer than 512 bytes are cut to their first 512, so the length always
            // fits in two bytes.
            if (parametersLength > 512) {
                Logger.warn("IntentParser", "parametersLength = " + parametersLength);
                parametersBytes = Arrays.copyOfRange(parametersBytes, 0, 512);
                parametersLength = parametersBytes.length;
            }
            Logger.warn("IntentParser", "parametersLength = " + parametersLength);

            // Each record is tag, length, value; the parameters length takes two bytes above 127.
            // Example: namespace 8, name 10 and parameters 300 give 1+1+8+1+1+10+1+2+300 = 325.
            final int totalLength = 1 + 1 + namespaceLength + 1 + 1 + nameLength
                    + 1 + (parametersLength > 127 ? 2 : 1) + parametersLength;
            ByteBuffer buffer = ByteBuffer.allocate(totalLength);
            // namespace
            buffer.put((byte) 0x1)
                    .put((byte) namespaceBytes.length)
                    .put(namespaceBytes);
            // directive
            buffer.put((byte) 0x2)
                    .put((byte) nameBytes.length)
                    .put(nameBytes);
            byte[] bytes;
            // The two-byte form puts 0x80 plus the high bits in the first byte and the low seven
            // bits in the second. Example: 300 gives 0x82 then 0x2C.
            if (parametersLength <= 127) {
                bytes = new byte[]{(byte) parametersLength};
            } else {
                bytes = new byte[]{
                        (byte) (0x80 | (parametersLength >>> 7)),
                        (byte) (parametersLength & 0x7f)
                };
            }
            Logger.warn("IntentParser", "bytes = " + Arrays.toString(bytes));
            buffer
                    .put((byte) 0x3)
                    .put(bytes)
                    .put(parametersBytes);

            Logger.warn("IntentParser", "buffer.array() = " + Arrays.toString(buffer.array()));

            return buffer.array();
        }

        @Override
        @NonNull
        public String toString() {
            return "IntendData{" +
                    "nameSpace='" + intent.namespace + '\'' +
                    ", name='" + intent.name + '\'' +
                    ", parameters='" + parameters + '\'' +
                    ", sessionEnd=" + sessionEnd +
                    ", ttsContent='" + ttsContent + '\'' +
                    '}';
        }
    }
}
