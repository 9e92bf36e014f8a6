/*
 * Creates an empty StateMachineBuilder with its type parameters inferred at the call site. The
 * private constructor prevents instances.
 */
package com.hihonor.magichome.statemachine.builder;

/**
 * 创建状态机构建器
 */
public class StateMachineBuilderFactory {
    private StateMachineBuilderFactory() {
    }

    public static <S, E, C> StateMachineBuilder<S, E, C> create() {
        return new StateMachineBuilder<>();
    }
}
