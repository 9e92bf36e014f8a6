/*
 * Fallback condition used when the JSON type is unknown; it is marked "default" from construction.
 * It keeps its format text in its own field and has no capability to convert to.
 */
package com.hihonor.magichome.scene.base.model.base.additionalCondition;

import androidx.annotation.Keep;

@Keep
public class DefaultAdditionalConditionBo extends AbstractAdditionalConditionBO {

    private static final long serialVersionUID = -8212599692365162690L;
    private String additionalConditionFormat;


    public DefaultAdditionalConditionBo() {
        setType("default");
    }

    @Override
    public ConditionCapability convertCapability() {
        return null;
    }

    @Override
    public String getAdditionalConditionFormat() {
        return additionalConditionFormat;
    }

    @Override
    public void setAdditionalConditionFormat(String additionalConditionFormat) {
        // Overriding bypasses the base setter, so no debug log is written.
        this.additionalConditionFormat = additionalConditionFormat;
    }
}
