/*
 * Pulls one named directive out of a JSON response and turns it into a string through a subclass
 * hook. parse resets the per-call flags and records the session id. It then reads the
 * "origndirectives" array once per instance to look for a weather tool and its location. Finally
 * it walks "directives" until a header name equals directiveName and hands that object to
 * parseDirective. Gson type errors that raise IllegalStateException are caught and logged, and
 * parse then returns an empty string.
 */
package com.hihonor.yoyo;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.yoyo.utils.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * Directive Parser
 * <p>
 * supported directive:
 * Speak
 * DisplayText
 * </p>
 */
public abstract class DirectiveParser {

    /**
     * The header name this parser looks for in each directive; the same string is used as the log
     * tag.
     */
    public final String directiveName;
    public final String logTag;
    /**
     * A single mutable Header shared by every parseHeader call. Its fields are cleared and
     * refilled on each call, so a caller holding an earlier result sees later changes.
     */
    public final Header header = new Header();
    public int pendingCount = 0;
    /**
     * Set only when parse meets a directive with the wanted name, and reset to false at the start
     * of each parse.
     */
    public boolean found = false;
    /**
     * Reset by each parse call. The base isPending returns this value, while both subclasses shown
     * override isPending to return true.
     */
    public boolean ended = false;
    public boolean flagged = false;
    /**
     * Latched true once an origin directive has been read. After that, parseOriginDirectives
     * returns at once for the life of this instance.
     */
    public boolean originParsed = false;
    public boolean isWeatherTool = false;
    /**
     * True only when the weather tool's first task has a non-empty "location" parameter.
     */
    public boolean hasLocation = false;
    /**
     * Compared with Header.toString(), which is the name, a dot, then the namespace.
     */
    public static final List<String> weatherToolNames =
            Collections.singletonList("check_weather.Tool.tool");
    public static final List<Character> punctuationChars =
            Arrays.asList('。', '！', '？', '；', '，');

    /**
     * Holds an empty string, not null, when the response has no session or no sessionId;
     * overwritten on every parse.
     */
    public String sessionId = "";

    public DirectiveParser(@NonNull String directiveName) {
        this.directiveName = directiveName;
        this.logTag = directiveName;
    }

    public boolean isPending() {
        return ended;
    }

    public String getSkillName() {
        // subclass implement
        return "";
    }

    /**
     * getAsJsonObject throws IllegalStateException when "session" is not an object. Inside parse
     * that exception is caught, and sessionId keeps its previous value.
     */
    public final void parseSession(JsonObject responseJson) {
        sessionId = Optional.ofNullable(responseJson.get("session"))
                .map(JsonElement::getAsJsonObject)
                .map(j -> j.get("sessionId"))
                .filter(Objects::nonNull)
                .map(JsonElement::getAsString)
                .orElse("");
    }

    /**
     * Returns null, not an empty array, when the key is absent, so callers must check for null.
     */
    public static JsonArray getDirectives(@NonNull JsonObject jsonResponse) {
        return Optional.ofNullable(jsonResponse.get("directives"))
                .map(JsonElement::getAsJsonArray)
                .orElse(null);
    }

    public static JsonArray getOriginDirectives(@NonNull JsonObject jsonResponse) {
        return Optional.ofNullable(jsonResponse.get("origndirectives"))
                .map(JsonElement::getAsJsonArray)
                .orElse(null);
    }

    public static JsonObject getPayload(@NonNull JsonObject jsonDirective) {
        return Optional.ofNullable(jsonDirective.get("payload"))
                .map(JsonElement::getAsJsonObject)
                .orElse(null);
    }

    /**
     * Only index 0 of "tasks" is used. An empty array gives null, the same as a missing key.
     */
    public static JsonObject getFirstTask(@NonNull JsonObject jsonDirective) {
        return Optional.ofNullable(jsonDirective.get("tasks"))
                .map(JsonElement::getAsJsonArray)
                .filter(t -> !t.isEmpty())
                .map(arr -> arr.get(0).getAsJsonObject())
                .orElse(null);
    }

    /**
     * Returns null whenever the first task is missing or has no "parameters" key.
     */
    public JsonObject getParameters(@NonNull JsonObject jsonDirective) {
        return Optional.ofNullable(getFirstTask(jsonDirective))
                .filter(t -> t.has("parameters"))
                .map(t -> t.get("parameters"))
                .map(JsonElement::getAsJsonObject)
                .orElse(null);
    }

    public final Header parseHeader(@NonNull JsonObject jsonObject) {
        // The shared header is cleared first so that a directive without a "header" member leaves
        // no stale name. In that case the method returns null, while the shared object remains
        // with null fields.
        header.name = null;
        header.namespace = null;
        return Optional.ofNullable(jsonObject.get("header"))
                .map(JsonElement::getAsJsonObject)
                .map(this::readHeader)
                .orElse(null);
    }

    public String describeHeader() {
        return header.toString();
    }

    /**
     * Reads the name without touching the shared header, which is why parse uses it for matching.
     * A missing header or name gives an empty string.
     */
    public static String getHeaderName(@NonNull JsonObject jsonObject) {
        return Optional.ofNullable(jsonObject.get("header"))
                .map(JsonElement::getAsJsonObject)
                .map(j -> j.get("name"))
                .map(JsonElement::getAsString)
                .orElse("");
    }

    private Header readHeader(JsonObject jsonObject) {
        final String name = jsonObject.get("name").getAsString();
        header.name = name;
        final String namespace = jsonObject.get("namespace").getAsString();
        header.namespace = namespace;
        return header;
    }

    public final void parseOriginDirectives(@NonNull JsonObject jsonResponse) {
        if (originParsed) {
            return;
        }
        try {
            final JsonArray jsonArray = getOriginDirectives(jsonResponse);
            if (jsonArray == null) {
                Logger.info(logTag, "get null origin directive");
                return;
            }
            for (JsonElement jsonElement : jsonArray) {
                if (jsonElement.isJsonNull()) {
                    continue;
                }
                final Header header = parseHeader(jsonElement.getAsJsonObject());
                Logger.info(logTag, "parse origin directive: %s", header);
                // Only a header whose name.namespace string is listed in weatherToolNames triggers
                // the location check; for example, name "a" with namespace "b" gives "a.b" and is
                // skipped.
                if (weatherToolNames.contains(header.toString())) {
                    isWeatherTool = true;
                    final JsonObject parameters = getParameters(getPayload(jsonElement.getAsJsonObject()));
                    hasLocation = parameters != null
                            && parameters.has("location")
                            && !TextUtils.isEmpty(parameters.get("location").getAsString());
                }
                // The flag does not stop the loop, so the rest of this array is still scanned, but
                // later responses skip the scan entirely.
                originParsed = true;
            }
        } catch (IllegalStateException illegalState) {
            Logger.warn(logTag, "parseOriginDirective IllegalState, message=" + illegalState.getMessage());
        }
    }

    /**
     * Returns the result for the first matching directive; later directives with the same name are
     * ignored. An empty string means there was no directives array, no match, or a caught type
     * error, and found separates a match from no match.
     */
    public String parse(@NonNull JsonObject jsonResponse) {
        long startTime = SystemClock.uptimeMillis();
        found = false;
        ended = false;
        flagged = false;
        try {
            parseSession(jsonResponse);
            parseOriginDirectives(jsonResponse);
            final JsonArray jsonDirectives = getDirectives(jsonResponse);
            if (jsonDirectives == null) {
                return "";
            }
            for (JsonElement jsonElement : jsonDirectives) {
                if (jsonElement.isJsonNull()) {
                    continue;
                }
                final String name = getHeaderName(jsonElement.getAsJsonObject());
                if (directiveName.equals(name)) {
                    found = true;
                    return parseDirective(jsonElement.getAsJsonObject());
                }
            }
        } catch (IllegalStateException illegalState) {
            Logger.warn(logTag, "IllegalState, message=" + illegalState.getMessage());
        } finally {
            // Runs on every exit path, including the early returns, and logs the elapsed uptime in
            // milliseconds.
            Logger.debug(logTag, "parser take %d ms", SystemClock.uptimeMillis() - startTime);
        }
        return "";
    }

    /**
     * Subclass hook that receives the whole directive object, header included; the base returns an
     * empty string.
     */
    public String parseDirective(@NonNull JsonObject jsonDirective) {
        return "";
    }

    /**
     * toString joins name and namespace with a dot and prints "null" for an unset field; for
     * example, it gives "null.null" after parseHeader found no header.
     */
    public static final class Header {

        public String name;
        public String namespace;

        @NonNull
        @Override
        public String toString() {
            return name + "." + namespace;
        }

    }
}
