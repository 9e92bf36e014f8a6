/*
 * A body-temperature condition with two content fields: action chooses the comparison and value
 * holds the threshold as text. The constructor sets the type to bodyTem to match the JSON type
 * name, and convertCapability returns null, so no capability object is produced for this
 * condition.
 */
package com.hihonor.magichome.scene.additionalCondition.temperature;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.melmerix.lrvadapter.extend.Content;

@Keep
@JsonTypeName("bodyTem")
public class BodyTemAdditionalConditionBO extends AbstractAdditionalConditionBO {
    /**
     * action : 0
     * value : 10
     * <p>
     * action 0:低于此值  1高于
     */

    @Content
    private int action;
    /**
     * Kept as text; TemperatureRender parses it with Integer.valueOf and writes picker results
     * back as strings.
     */
    @Content
    private String value;

    public BodyTemAdditionalConditionBO() {
        setType("bodyTem");
    }

    @Override
    public ConditionCapability convertCapability() {
        return null;
    }


    public int getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
