/*
 * Holds one sub-scene of an update request, as used by UpdateSceneReq's updateSubSceneReqList. It
 * has the same shape as NewUpdateSubSceneReq under different field names. Validation needs at
 * least one condition and one action and cascades into each element. The additional condition list
 * may be null or empty, and all element types come from the base-model packages.
 */
package com.hihonor.magichome.scene.infrastructure.entity.update;

import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

public class UpdateSubSceneReq implements Serializable {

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
     * updateConditionReqs
     */
    @Valid
    @NotEmpty
    public List<AbstractConditionReq> updateConditionReqs;

    /**
     * additionalConditionReqList
     */
    @Valid
    public List<AbstractAdditionalConditionReq> additionalConditionReqList;

    /**
     * updateActionReqs
     */
    @Valid
    @NotEmpty
    public List<AbstractActionReq> updateActionReqs;
}
