/*
 * Collects transitions through a fluent TransitionBuilder and then wraps them in a StateMachine.
 * Each externalTransition call returns a fresh step builder. from, to, on and when only store
 * values, and perform writes one Transition into the shared table through add. A chain that never
 * reaches perform records nothing. build marks this builder as done, so a later externalTransition
 * call throws.
 */
package com.hihonor.magichome.statemachine.builder;

import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.statemachine.Condition;
import com.hihonor.magichome.statemachine.StateMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 状态机构建器：externalTransition().from(a).to(b).on(e).when(c).perform(x) 登记一条迁移
 *
 * @param <S> 状态
 * @param <E> 事件
 * @param <C> 上下文
 */
public class StateMachineBuilder<S, E, C> {
    /**
     * Inner maps are LinkedHashMaps and the lists are ArrayLists, so events and transitions keep
     * their insertion order, which fireEvent relies on for priority.
     */
    private final Map<S, Map<E, List<StateMachine.Transition<S, E, C>>>> transitions = new HashMap<>();

    private boolean built;

    public TransitionBuilder<S, E, C> externalTransition() {
        // Once build has run, any new chain is refused with an IllegalStateException.
        if (built) {
            throw new IllegalStateException("state machine already built");
        }
        return new TransitionBuilder<>(this);
    }

    public StateMachine<S, E, C> build(String machineId) {
        // The machine receives this same map rather than a copy.
        built = true;
        return new StateMachine<>(machineId, transitions);
    }

    /**
     * Creates the per-state map and the per-event list on first use, then appends. Registering the
     * same from and event twice keeps both entries, and the earlier one is tried first.
     */
    final void add(S from, E event, StateMachine.Transition<S, E, C> transition) {
        transitions.computeIfAbsent(from, key -> new LinkedHashMap<>())
            .computeIfAbsent(event, key -> new ArrayList<>())
            .add(transition);
    }

    /**
     * 一条迁移的逐步登记，perform 时生效
     */
    public static final class TransitionBuilder<S, E, C> {
        private final StateMachineBuilder<S, E, C> owner;

        private S from;

        private S to;

        private E event;

        private Condition<C> condition;

        TransitionBuilder(StateMachineBuilder<S, E, C> owner) {
            this.owner = owner;
        }

        public TransitionBuilder<S, E, C> from(S state) {
            this.from = state;
            return this;
        }

        public TransitionBuilder<S, E, C> to(S state) {
            this.to = state;
            return this;
        }

        public TransitionBuilder<S, E, C> on(E event) {
            this.event = event;
            return this;
        }

        public TransitionBuilder<S, E, C> when(Condition<C> condition) {
            this.condition = condition;
            return this;
        }

        /**
         * Any of from, to, event or condition left unset is stored as null. A null condition makes
         * the transition fire every time it is reached.
         */
        public void perform(Action<S, E, C> action) {
            owner.add(from, event, new StateMachine.Transition<>(to, condition, action));
        }
    }
}
