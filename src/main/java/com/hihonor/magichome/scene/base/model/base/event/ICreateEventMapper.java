package com.hihonor.magichome.scene.base.model.base.event;

/**
 * 触发条件能力到AbstractConditionReq的映射接口
 */
public interface ICreateEventMapper<I extends EventCapability, O extends AbstractConditionReq> {
    /**
     * Implementations turn one kind of trigger capability into its matching request type.
     */
    O voToDto(I condition);
}
