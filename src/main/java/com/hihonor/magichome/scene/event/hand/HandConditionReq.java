/*
 * Request form of the hand condition, serialized under the "hand" type name, which turns itself
 * back into a HandConditionBO.
 */
package com.hihonor.magichome.scene.event.hand;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionBO;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;

@JsonTypeName("hand")
public class HandConditionReq extends AbstractConditionReq {
    private static final long serialVersionUID = 2932038205790271353L;

    public HandConditionReq() {
        setType("hand");
    }

    @Override
    public AbstractConditionBO getConditionBO() {
        AbstractConditionBO conditionBO = new HandConditionBO();
        conditionBO = getAbstractConditionBO(conditionBO);
        // The type is set again on whatever getAbstractConditionBO returned, so the result is
        // tagged hand regardless of what that call copied in.
        conditionBO.setType("hand");
        return conditionBO;
    }
}
