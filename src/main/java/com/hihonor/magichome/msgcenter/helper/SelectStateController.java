/*
 * Drives a list's selection mode through four states with a state machine whose every transition
 * runs the same action. buildStateMachine registers a transition for each of the 28 state and
 * event pairs, all guarded by a condition that always passes. It must run before sendEvent, which
 * otherwise finds stateMachine null. sendEvent fires the event from the current state, stores the
 * result and posts it to stateLiveData. The shared action, dispatchStateAction, records the target
 * state and calls whichever of the four optional per-state callbacks matches it. Callers react to
 * transitions by assigning those fields.
 */
package com.hihonor.magichome.msgcenter.helper;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.statemachine.Condition;
import com.hihonor.magichome.statemachine.StateMachine;
import com.hihonor.magichome.statemachine.builder.StateMachineBuilder;
import com.hihonor.magichome.statemachine.builder.StateMachineBuilderFactory;

/**
 * description SelectStateController
 */
public class SelectStateController {
    /**
     * Passed to builder.build as the machine's identifier.
     */
    private final static String TAG = "SystemMsgDelStateContro";
    public StateMachine<State, Event, PageContext> stateMachine;
    /**
     * Starts at NORMAL, which is the from-state of the first fired event; stateLiveData holds no
     * value until the first sendEvent.
     */
    public State state = State.NORMAL;
    // 状态机执行动作的中心
    @Nullable
    public Action<State, Event, PageContext> normalAction;
    /**
     * Called on every transition that ends in NO_SEL, including staying in NO_SEL on ENTER or
     * CANCEL_SEL_ALL. If left null, those transitions still change state but run no callback.
     */
    @Nullable
    public Action<State, Event, PageContext> noSelAction;
    /**
     * Called for each transition ending in SEL_NO_ALL, which only SEL_ONE_ITEM reaches.
     */
    @Nullable
    public Action<State, Event, PageContext> selNoAllAction;
    /**
     * Called for each transition ending in SEL_ALL, which SEL_ALL_ITEM or CLICK_SEL_ALL reach from
     * any state except NORMAL.
     */
    @Nullable
    public Action<State, Event, PageContext> selAllAction;

    // 状态机执行的条件
    public final Condition<PageContext> condition = (context) -> alwaysTrue(context);

    // 状态变化 LiveData
    public final MutableLiveData<State> stateLiveData = new MutableLiveData<>();

    // 状态机执行的动作
    public final Action<State, Event, PageContext> mTransitionAction =
        (from, to, event, context) -> dispatchStateAction(from, to, event, context);

    public enum State {
        NORMAL, NO_SEL, SEL_NO_ALL, SEL_ALL,
    }

    public enum Event {
        ENTER, SEL_ONE_ITEM, SEL_ALL_ITEM, CLICK_SEL_ALL, CLICK_DEL, CANCEL_SEL_ALL, EXIT,
    }

    /**
     * Carries no data: sendEvent passes a fresh instance every time, and the condition ignores it.
     */
    public static class PageContext {
    }

    /**
     * ENTER always leads to NO_SEL, and EXIT and CLICK_DEL always lead to NORMAL. In NORMAL every
     * other event stays in NORMAL. From a selection state, SEL_ONE_ITEM goes to SEL_NO_ALL,
     * SEL_ALL_ITEM and CLICK_SEL_ALL go to SEL_ALL, and CANCEL_SEL_ALL goes to NO_SEL. Example:
     * NORMAL, then ENTER to NO_SEL, SEL_ONE_ITEM to SEL_NO_ALL, CLICK_SEL_ALL to SEL_ALL and
     * CLICK_DEL back to NORMAL.
     */
    public SelectStateController buildStateMachine() {
        StateMachineBuilder<State, Event, PageContext> builder = StateMachineBuilderFactory.create();
        // 初始为 NORMAL, 通过 ENTER 到达 NO_SEL
        builder.externalTransition().from(State.NORMAL).to(State.NO_SEL).on(Event.ENTER).when(condition).perform(mTransitionAction);

        // 1. 在 NORMAL 的前提下：
        builder.externalTransition().from(State.NORMAL).to(State.NORMAL).on(Event.SEL_ONE_ITEM).when(condition).perform(mTransitionAction);
        builder.externalTransition().from(State.NORMAL).to(State.NORMAL).on(Event.SEL_ALL_ITEM).when(condition).perform(mTransitionAction);
        builder.externalTransition().from(State.NORMAL).to(State.NORMAL).on(Event.CLICK_SEL_ALL).when(condition).perform(mTransitionAction);
        builder.externalTransition().from(State.NORMAL).to(State.NORMAL).on(Event.CANCEL_SEL_ALL).when(condition).perform(mTransitionAction);
        builder.externalTransition().from(State.NORMAL).to(State.NORMAL).on(Event.EXIT).when(condition).perform(mTransitionAction);
        builder.externalTransition().from(State.NORMAL).to(State.NORMAL).on(Event.CLICK_DEL).when(condition).perform(mTransitionAction);

        // 2. 在 NO_SEL 的前提下：
        // 2-1. 刷新 NO_SEL
        builder.externalTransition().from(State.NO_SEL).to(State.NO_SEL).on(Event.ENTER).when(condition).perform(mTransitionAction);
        // 2-2. 选择了一个 item 的后置操作
        builder.externalTransition().from(State.NO_SEL).to(State.SEL_NO_ALL).on(Event.SEL_ONE_ITEM).when(condition).perform(mTransitionAction);
        // 2-3. 刷新 SEL_ALL
        builder.externalTransition().from(State.NO_SEL).to(State.SEL_ALL).on(Event.SEL_ALL_ITEM).when(condition).perform(mTransitionAction);
        // 2-4. 刷新 SEL_ALL
        builder.externalTransition().from(State.NO_SEL).to(State.SEL_ALL).on(Event.CLICK_SEL_ALL).when(condition).perform(mTransitionAction);
        builder.externalTransition().from(State.NO_SEL).to(State.NO_SEL).on(Event.CANCEL_SEL_ALL).when(condition).perform(mTransitionAction);
        // 2-6. 刷新 NORMAL
        builder.externalTransition().from(State.NO_SEL).to(State.NORMAL).on(Event.EXIT).when(condition).perform(mTransitionAction);
        // 2-7. 刷新 NORMAL
        builder.externalTransition().from(State.NO_SEL).to(State.NORMAL).on(Event.CLICK_DEL).when(condition).perform(mTransitionAction);

        // 3. 在 SEL_NO_ALL 的前提下：
        // 3-1. 刷新 NO_SEL
        builder.externalTransition().from(State.SEL_NO_ALL).to(State.NO_SEL).on(Event.ENTER).when(condition).perform(mTransitionAction);
        // The machine keeps no item counts, so SEL_ONE_ITEM leaves SEL_NO_ALL unchanged. The
        // caller's own count decides when to send SEL_ALL_ITEM instead.
        builder.externalTransition().from(State.SEL_NO_ALL).to(State.SEL_NO_ALL).on(Event.SEL_ONE_ITEM).when(condition).perform(mTransitionAction);
        // 3-3. 刷新 SEL_ALL
        builder.externalTransition().from(State.SEL_NO_ALL).to(State.SEL_ALL).on(Event.SEL_ALL_ITEM).when(condition).perform(mTransitionAction);
        // 3-4. 刷新 SEL_ALL
        builder.externalTransition().from(State.SEL_NO_ALL).to(State.SEL_ALL).on(Event.CLICK_SEL_ALL).when(condition).perform(mTransitionAction);
        builder.externalTransition().from(State.SEL_NO_ALL).to(State.NO_SEL).on(Event.CANCEL_SEL_ALL).when(condition).perform(mTransitionAction);
        // 3-6. 刷新 NORMAL
        builder.externalTransition().from(State.SEL_NO_ALL).to(State.NORMAL).on(Event.EXIT).when(condition).perform(mTransitionAction);
        // 3-7. 刷新 NORMAL
        builder.externalTransition().from(State.SEL_NO_ALL).to(State.NORMAL).on(Event.CLICK_DEL).when(condition).perform(mTransitionAction);

        // 4. 在 SEL_ALL 的前提下：
        // 4-1. 刷新 NO_SEL
        builder.externalTransition().from(State.SEL_ALL).to(State.NO_SEL).on(Event.ENTER).when(condition).perform(mTransitionAction);
        // 4-2. 刷新 SEL_NO_ALL
        builder.externalTransition().from(State.SEL_ALL).to(State.SEL_NO_ALL).on(Event.SEL_ONE_ITEM).when(condition).perform(mTransitionAction);
        // 4-3. 刷新 SEL_ALL
        builder.externalTransition().from(State.SEL_ALL).to(State.SEL_ALL).on(Event.SEL_ALL_ITEM).when(condition).perform(mTransitionAction);
        // 4-4. 刷新 SEL_ALL
        builder.externalTransition().from(State.SEL_ALL).to(State.SEL_ALL).on(Event.CLICK_SEL_ALL).when(condition).perform(mTransitionAction);
        // 4-5. 刷新 NO_SEL
        builder.externalTransition().from(State.SEL_ALL).to(State.NO_SEL).on(Event.CANCEL_SEL_ALL).when(condition).perform(mTransitionAction);
        // 4-6. 刷新 NORMAL
        builder.externalTransition().from(State.SEL_ALL).to(State.NORMAL).on(Event.EXIT).when(condition).perform(mTransitionAction);
        // 4-7. 刷新 NORMAL
        builder.externalTransition().from(State.SEL_ALL).to(State.NORMAL).on(Event.CLICK_DEL).when(condition).perform(mTransitionAction);

        // 构建状态机
        stateMachine = builder.build(SelectStateController.TAG);
        // Returning this lets construction and building be chained in one expression.
        return this;
    }

    /**
     * state is also written by dispatchStateAction when the action runs. Here it is overwritten
     * with fireEvent's return value and then posted, and LiveData.setValue must be called on the
     * main thread.
     */
    public void sendEvent(Event event) {
        state = stateMachine.fireEvent(state, event, new PageContext());
        stateLiveData.setValue(state);
    }

    public State getState() {
        return state;
    }

    public LiveData<State> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * Because this.state is set before the callback runs, a callback that calls getState sees the
     * target state, not the one being left.
     */
    public final void dispatchStateAction(State fromState, State state, Event event, PageContext stateContext) {
        this.state = state;
        switch (state) {
            case NORMAL:
                if (normalAction != null) {
                    normalAction.execute(fromState, state, event, stateContext);
                }
                break;
            case NO_SEL:
                if (noSelAction != null) {
                    noSelAction.execute(fromState, state, event, stateContext);
                }
                break;
            // 反选一个 item，至少 1 个 item 被选中，全选未选中
            case SEL_NO_ALL:
                if (selNoAllAction != null) {
                    selNoAllAction.execute(fromState, state, event, stateContext);
                }
                break;
            // 全选
            case SEL_ALL:
                if (selAllAction != null) {
                    selAllAction.execute(fromState, state, event, stateContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every transition uses this guard, so the outcome of each state and event pair depends only
     * on the table in buildStateMachine.
     */
    public static boolean alwaysTrue(PageContext pageContext) {
        return true;
    }
}
