/*
 * Parses directives registered under the name "selfValue". parseDirective records the optional
 * messageType and returns the payload's text, which getSkillName then reports as the skill name.
 * isPending always answers true. A missing messageType gives an empty skill name, but the text
 * field has no such default.
 */
package com.hihonor.yoyo;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public final class SelfValueMessage extends DirectiveParser {
    /**
     * 消息类型
     */
    public String messageType;

    /**
     * 构造
     */
    public SelfValueMessage() {
        super("selfValue");
    }

    /**
     * return value
     */
    @Override
    public String getSkillName() {
        return messageType;
    }

    /**
     * return true
     */
    @Override
    public boolean isPending() {
        return true;
    }

    /**
     * 解析指令
     */
    @Override
    public String parseDirective(@NonNull JsonObject inData) {
        messageType = inData.has("messageType") ? inData.get("messageType").getAsString() : "";
        JsonObject payload = getPayload(inData);
        return payload.get("text").getAsString();
    }
}
