/*
 * Base for message-center entry processors. Subclasses must supply the body, the title and the
 * click action, and may override the icon getters, whose defaults mean no icon: null, null and -1.
 */
package com.hihonor.parentcontrol.parentaar.ui.processor;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.parentcontrol.parentaar.data.BindingAccount;

public abstract class MsgInfoProcessor {
    protected BindingAccount boundUser2;
    protected String json;
    protected String type;
    protected String payload;

    public String getIconUrl() {
        return null;
    }

    public Bitmap getHeadIcon() {
        return null;
    }

    public int getAvatarResId() {
        return -1;
    }

    public abstract String getBody();

    public abstract String getTitle();

    public abstract void onClickQuery(Context context);

    public boolean isFlagged() {
        return false;
    }

    public MsgInfoProcessor(String json, String type) {
        this.json = json;
        this.type = type;
    }

    /**
     * Called after construction, so constructors cannot see this value.
     */
    public void setPayload(String payload) {
        this.payload = payload;
    }
}
