/*
 * Placeholder condition model with type "default" that holds only a display format string.
 * convertCapability returns null. The base row holder always marks it unsupported and shows that
 * string as the condition text.
 */
package com.hihonor.magichome.scene.base.model.base.event;

import androidx.annotation.Keep;

/**
 * The type Default condition bo.
 */
@Keep
public class DefaultConditionBo extends AbstractConditionBO {

    private static final long serialVersionUID = 8414641471714685345L;

    private String conditionFormat;

    /**
     * Instantiates a new Default condition bo.
     */
    public DefaultConditionBo() {
        super();
        setType("default");
    }


    @Override
    public EventCapability convertCapability() {
        return null;
    }

    @Override
    public String getConditionFormat() {
        return conditionFormat;
    }

    @Override
    public void setConditionFormat(String conditionFormat) {
        this.conditionFormat = conditionFormat;
    }
}
