/*
 * Condition request of type "hand", adding no fields to the base condition.
 */
package com.hihonor.magichome.scene.infrastructure.entity.common;

import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * 手动设置的约束
 */
@JsonTypeName(value = "hand")
public class HandConditionReq extends AbstractConditionReq {

    /**
     * Sets type to "hand", since Jackson does not.
     */
    public HandConditionReq() {
        this.setType("hand");
    }
}
