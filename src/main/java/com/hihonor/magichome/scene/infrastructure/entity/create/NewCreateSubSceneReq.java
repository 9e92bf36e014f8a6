/*
 * Holds the same sub-scene data as CreateSubSceneReq under shorter field names, and is the element
 * type of CreateSceneReq's subSceneList. Condition and action lists are cascade-validated and must
 * be non-empty; additional conditions may be null.
 */
package com.hihonor.magichome.scene.infrastructure.entity.create;

import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

public class NewCreateSubSceneReq implements Serializable {
    /**
     * Same numeric value as CreateSubSceneReq's id; serialization ids are checked per class, so
     * the two do not clash.
     */
    private static final long serialVersionUID = 6240059768942266482L;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 子场景ID
     */
    private String subSceneId;

    /**
     * 附加条件
     */
    @Nullable
    public List<AbstractAdditionalConditionReq> additionalConditionList;

    /**
     * 子场景条件
     */
    @Valid
    @NotEmpty
    public List<AbstractConditionReq> conditionList;

    /**
     * 子场景动作内容
     */
    @Valid
    @NotEmpty
    public List<AbstractActionReq> actionList;
}
