/*
 * Fallback action model that Jackson uses for unrecognized action types. It is tagged "default"
 * and keeps its own format text in a private field.
 */
package com.hihonor.magichome.scene.base.model.base.action;

import androidx.annotation.Keep;

/**
 * 默认动作
 */
@Keep
public class DefaultActionBo extends AbstractActionBO{

    private static final long serialVersionUID = -2319212173430671394L;

    /**
     * This field takes over from the inherited one, so the base setter and its debug log are
     * bypassed.
     */
    private String actionFormat;

    public DefaultActionBo() {
        setType("default");
    }

    @Override
    public ActionCapability convertCapability() {
        return null;
    }

    @Override
    public String getActionFormat() {
        return actionFormat;
    }

    @Override
    public void setActionFormat(String actionFormat) {
        this.actionFormat = actionFormat;
    }
}
