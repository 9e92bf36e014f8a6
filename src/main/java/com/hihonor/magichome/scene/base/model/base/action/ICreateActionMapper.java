package com.hihonor.magichome.scene.base.model.base.action;

/**
 * 转换映射接口
 *
 * @param <I> 输入元素
 * @param <O> 输出元素
 */
public interface ICreateActionMapper<I extends ActionCapability, O extends AbstractActionReq> {
    /**
     * VO 转 DTO
     *
     * @param input 输入元素
     * @return 输出元素
     */
    O voToDto(I input);
}
