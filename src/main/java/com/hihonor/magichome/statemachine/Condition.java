package com.hihonor.magichome.statemachine;

/**
 * 状态迁移的守卫条件
 *
 * @param <C> 上下文
 */
public interface Condition<C> {
    boolean isSatisfied(C context);
}
