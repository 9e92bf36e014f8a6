package com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean;

import androidx.annotation.Keep;

/**
 * One input of an AI action command: the property index and the value to set it to.
 */
@Keep
public class ActionInputDTO {
    private String index;
    private Object value;

    public ActionInputDTO() {
    }

    public String getIndex() {
        return index;
    }

    public Object getValue() {
        return value;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
