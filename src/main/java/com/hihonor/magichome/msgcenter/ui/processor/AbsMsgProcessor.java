/*
 * Base for per-message-type handlers: subclasses must supply getTitle, getLabel and execute, while
 * the other getters return defaults (icon -1, empty summary and time text, null content, deep link
 * and action URL, every flag false) that a subclass overrides when it needs them. homeId and
 * msgType are fixed by the constructor, whereas msgId and extraInfo are filled in afterwards
 * through their setters and stay null until then.
 */
package com.hihonor.magichome.msgcenter.ui.processor;

import android.content.Context;

import androidx.annotation.Nullable;

public abstract class AbsMsgProcessor {
    public String homeId;
    public String msgType;
    @Nullable
    public String extraInfo;
    public String msgId;

    public AbsMsgProcessor(String homeId, String msgType) {
        this.homeId = homeId;
        this.msgType = msgType;
    }

    public abstract String getTitle();

    public int getIconResId() {
        return -1;
    }

    public String getSummary() {
        return "";
    }

    public String getContent() {
        return null;
    }

    public String getTimeText() {
        return "";
    }

    public abstract String getLabel();

    public abstract void execute(Context context);

    public boolean isClickable() {
        return false;
    }

    public String getDeepLink() {
        return null;
    }

    public boolean isDismissible() {
        return false;
    }

    public boolean isCheckable() {
        return false;
    }

    public boolean isPinned() {
        return false;
    }

    public String getActionUrl() {
        return null;
    }

    public boolean isDeletable() {
        return false;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
