package com.hihonor.magichome.scene.base.model.base.event;

/**
 * AbstractConditionBO到触发条件能力的映射接口
 */
public interface IEventCapabilityMapper<I extends AbstractConditionBO, O extends EventCapability> {
    /**
     * Implementations rebuild one kind of trigger capability from its stored condition object.
     */
    O dtoToVo(I condition);
}
