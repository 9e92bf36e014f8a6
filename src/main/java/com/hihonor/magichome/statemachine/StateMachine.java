/*
 * Holds a fixed transition table, keyed first by source state and then by event, and answers
 * fireEvent by choosing the first registered transition whose guard passes. StateMachineBuilder
 * fills the table through its add method and hands that same map to the constructor. The machine
 * itself only reads the table. The state, event and context types are free, and a context object
 * travels unchanged to guards and actions.
 */
package com.hihonor.magichome.statemachine;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 状态机：由 StateMachineBuilder 构建，构建后迁移表不再变化
 *
 * @param <S> 状态
 * @param <E> 事件
 * @param <C> 上下文
 */
public class StateMachine<S, E, C> {
    /**
     * Used only by toString, to tell machines apart in logs.
     */
    private final String machineId;

    /**
     * Maps each source state to its events, and each event to candidate transitions. List order is
     * registration order, and it decides priority when more than one guard would pass.
     */
    private final Map<S, Map<E, List<Transition<S, E, C>>>> transitions;

    public StateMachine(String machineId, Map<S, Map<E, List<Transition<S, E, C>>>> transitions) {
        this.machineId = machineId;
        this.transitions = transitions;
    }

    /**
     * 在 sourceState 上触发 event：按登记顺序取第一个条件满足的迁移，执行其动作并返回目标状态；
     * 没有可用迁移时返回 sourceState
     */
    public S fireEvent(S sourceState, E event, C context) {
        // A state with no entry and an event with no entry both end up as an empty list, so the
        // loop is skipped and sourceState is returned unchanged. Example: from IDLE on START with
        // two transitions, the first guarded false and the second unguarded, the second's action
        // runs and its target is returned.
        Map<E, List<Transition<S, E, C>>> byEvent = transitions.get(sourceState);
        List<Transition<S, E, C>> candidates = byEvent == null ? null : byEvent.get(event);
        if (candidates == null) {
            candidates = Collections.emptyList();
        }
        for (Transition<S, E, C> transition : candidates) {
            // A null condition counts as satisfied, so an unguarded transition always wins once it
            // is reached in the list.
            if (transition.condition == null || transition.condition.isSatisfied(context)) {
                if (transition.action != null) {
                    // The action runs before the target is returned, and it receives both ends of
                    // the move.
                    transition.action.execute(sourceState, transition.target, event, context);
                }
                return transition.target;
            }
        }
        return sourceState;
    }

    @Override
    public String toString() {
        return "StateMachine{" + machineId + "}";
    }

    /**
     * 一条迁移：目标状态、守卫条件与动作
     */
    public static final class Transition<S, E, C> {
        /**
         * These fields are package-private so fireEvent can read them without getters. They are
         * final because each transition is fixed once it is created.
         */
        final S target;

        final Condition<C> condition;

        final Action<S, E, C> action;

        public Transition(S target, Condition<C> condition, Action<S, E, C> action) {
            this.target = target;
            this.condition = condition;
            this.action = action;
        }
    }
}
