/*
 * Parser for "DisplayText" directives that takes payload.text, passes it through
 * MessageUtil.stripMarkdown and returns the result; it always reports itself as pending.
 */
package com.hihonor.yoyo;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public final class DisplayTextParser extends DirectiveParser {

    public DisplayTextParser() {
        super("DisplayText");
    }

    @Override
    public boolean isPending() {
        return true;
    }

    @Override
    public String parseDirective(@NonNull JsonObject jsonDirective) {
        final JsonObject payload = getPayload(jsonDirective);
        final String originalText = payload.get("text").getAsString();
        return MessageUtil.stripMarkdown(originalText);
    }

}
