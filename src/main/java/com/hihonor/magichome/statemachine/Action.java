package com.hihonor.magichome.statemachine;

/**
 * 状态迁移时执行的动作
 *
 * @param <S> 状态
 * @param <E> 事件
 * @param <C> 上下文
 */
public interface Action<S, E, C> {
    void execute(S from, S to, E event, C context);
}
