package com.hihonor.magichome.scene.base.model.base.action;

/**
 * 转换映射接口
 *
 * @param <I> 输入元素
 * @param <O> 输出元素
 */
public interface IActionCapabilityMapper<I extends AbstractActionBO, O extends ActionCapability> {
    /**
     * DTO 转 VO
     *
     * @param input 输入元素
     * @return 输出元素
     */
    O dtoToVo(I input);
}
