/*
 * Holds one sub-scene of an update request. Its lists use the base-model condition, additional
 * condition and action types, not the Update…Req classes in this package. Validation needs at
 * least one condition and one action and cascades into each element. The additional condition list
 * may be null or empty. All fields are public, so Jackson binds them directly.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

public class NewUpdateSubSceneReq implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -5797468732402700959L;
    /**
     * userId
     */
    public String userId;
    /**
     * subSceneId
     */
    public String subSceneId;

    /**
     * conditionList
     */
    @Valid
    @NotEmpty
    public List<AbstractConditionReq> conditionList;

    /**
     * additionalConditionList
     */
    @Valid
    public List<AbstractAdditionalConditionReq> additionalConditionList;

    /**
     * actionList
     */
    @Valid
    @NotEmpty
    public List<AbstractActionReq> actionList;
}
