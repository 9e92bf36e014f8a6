/*
 * Describes one sub-scene of a create request as lists of abstract condition, action and
 * additional-condition requests. @Valid cascades validation into each element; the condition and
 * action lists must be non-empty, while the additional-condition list may be null.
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

public class CreateSubSceneReq implements Serializable {
    /**
     * Fixed version id for Java serialization of this class; changing it makes previously
     * serialized instances unreadable.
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
    public List<AbstractAdditionalConditionReq> additionalConditionReqList;

    /**
     * 子场景条件
     */
    @Valid
    @NotEmpty
    public List<AbstractConditionReq> createConditionReqs;

    /**
     * 子场景动作
     */
    @Valid
    @NotEmpty
    public List<AbstractActionReq> createActionReqs;
}
