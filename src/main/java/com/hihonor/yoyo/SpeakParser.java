/*
 * Parser for "Speak" directives that returns payload.text unchanged. It also has static readers on
 * the whole response for session.checkId and for a code prefixed "RISK-".
 */
package com.hihonor.yoyo;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Optional;

public final class SpeakParser extends DirectiveParser {

    public SpeakParser() {
        super("Speak");
    }

    @Override
    public boolean isPending() {
        return true;
    }

    @Override
    public String parseDirective(@NonNull JsonObject jsonDirective) {
        final JsonObject payload = getPayload(jsonDirective);
        return payload.get("text").getAsString();
    }

    /**
     * Returns null, not an empty string, when the response, its session or its checkId is missing.
     */
    public static String getCheckId(JsonObject responseJson) {
        return Optional.ofNullable(responseJson)
                .map(r -> r.getAsJsonObject("session"))
                .map(s -> s.get("checkId"))
                .map(JsonElement::getAsString)
                .orElse(null);
    }

    /**
     * The check is case-sensitive: code "RISK-01" gives true, while "risk-01" or a missing code
     * gives false.
     */
    public static boolean isRiskCode(JsonObject responseJson) {
        return Optional.ofNullable(responseJson)
                .map(r -> r.get("code"))
                .map(JsonElement::getAsString)
                .map(str -> !TextUtils.isEmpty(str) && str.startsWith("RISK-"))
                .orElse(Boolean.FALSE);
    }

}
