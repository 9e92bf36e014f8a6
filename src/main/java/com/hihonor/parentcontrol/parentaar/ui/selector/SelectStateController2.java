/*
 * Tracks the selection mode of a list screen as one of four states: NORMAL, NO_SEL, SEL_NO_ALL and
 * SEL_ALL. buildStateMachine must run before handleEvent because it creates stateMachine; it
 * registers one transition for each of the 28 pairs of a state and an event, all sharing the same
 * always-true condition and transitionAction. handleEvent passes the current state and the event
 * to the machine, stores the state it gets back and publishes it on stateLiveData. onTransition
 * records the new state and runs the optional callback kept for that state.
 */
package com.hihonor.parentcontrol.parentaar.ui.selector;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.statemachine.Condition;
import com.hihonor.magichome.statemachine.StateMachine;
import com.hihonor.magichome.statemachine.builder.StateMachineBuilder;
import com.hihonor.magichome.statemachine.builder.StateMachineBuilderFactory;

/**
 * 多选状态控制
 *
 */
public class SelectStateController2 {
    private static boolean alwaysTrue(SelectContext context) {
        return true;
    }

    /**
     * One shared guard that accepts every context, so no registered transition is blocked by its
     * condition.
     */
    private final Condition<SelectContext> condition = context -> alwaysTrue(context);

    /**
     * Optional callback run by onTransition when the new state is NORMAL; the three fields below
     * play the same role for their states, and a null field just skips the callback.
     */
    @Nullable
    private Action<SelectState, SelectEvent, SelectContext> normalAction;

    @Nullable
    private Action<SelectState, SelectEvent, SelectContext> noSelAction;

    @Nullable
    private Action<SelectState, SelectEvent, SelectContext> selNoAllAction;

    @Nullable
    private Action<SelectState, SelectEvent, SelectContext> selAllAction;

    /**
     * Receives each state handleEvent stores; setValue must be called on the main thread under
     * LiveData rules.
     */
    private final MutableLiveData<SelectState> stateLiveData = new MutableLiveData<>();
    private StateMachine<SelectState, SelectEvent, SelectContext> stateMachine;
    /**
     * Starts as NORMAL, which is the state handleEvent passes on the first event.
     */
    private SelectState state = SelectState.NORMAL;

    public SelectState getState() {
        return state;
    }

    public enum SelectState {
        NORMAL, NO_SEL, SEL_NO_ALL, SEL_ALL,
    }

    public enum SelectEvent {
        ENTER, SEL_ONE_ITEM, SEL_ALL_ITEM, CLICK_SEL_ALL, CLICK_DEL, CANCEL_SEL_ALL, EXIT,
    }

    /**
     * Empty payload type; handleEvent creates a fresh instance for each event.
     */
    public static class SelectContext {
    }

    /**
     * Records the new state before running the matching callback, so a callback that calls
     * getState already sees the target state.
     */
    private void onTransition(
            SelectState from,
            SelectState to,
            SelectEvent event,
            SelectContext context
    ) {
        this.state = to;

        switch (to) {
            case NORMAL:
                if (normalAction != null) {
                    normalAction.a(from, to, event, context);
                }
                break;
            case NO_SEL:
                if (noSelAction != null) {
                    noSelAction.a(from, to, event, context);
                }
                break;
            case SEL_NO_ALL:
                if (selNoAllAction != null) {
                    selNoAllAction.a(from, to, event, context);
                }
                break;
            case SEL_ALL:
                if (selAllAction != null) {
                    selAllAction.a(from, to, event, context);
                }
                break;
        }
    }

    /**
     * Wraps onTransition as the single Action handed to every registration in buildStateMachine.
     */
    private final Action<SelectState, SelectEvent, SelectContext> transitionAction =
            (from, to, event, context) -> onTransition(from, to, event, context);

    public void handleEvent(SelectEvent event) {
        // stateMachine is null until buildStateMachine runs, so calling this first throws
        // NullPointerException. The returned value overwrites state even when onTransition has
        // already set it.
        state = this.stateMachine.e(state, event, new SelectContext());
        this.stateLiveData.setValue(state);
    }

    /**
     * Returns this so construction and building can be chained.
     */
    public SelectStateController2 buildStateMachine() {
        StateMachineBuilder<SelectState, SelectEvent, SelectContext> builder
                = StateMachineBuilderFactory.create();

        // Seven registrations whose first-named state is NORMAL: only ENTER pairs it with NO_SEL,
        // and every other event names NORMAL again.
        builder.a().e(SelectState.NORMAL).a(SelectState.NO_SEL)
                .d(SelectEvent.ENTER)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NORMAL).a(SelectState.NORMAL)
                .d(SelectEvent.SEL_ONE_ITEM)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NORMAL).a(SelectState.NORMAL)
                .d(SelectEvent.SEL_ALL_ITEM)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NORMAL).a(SelectState.NORMAL)
                .d(SelectEvent.CLICK_SEL_ALL)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NORMAL).a(SelectState.NORMAL)
                .d(SelectEvent.CANCEL_SEL_ALL)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NORMAL).a(SelectState.NORMAL)
                .d(SelectEvent.EXIT)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NORMAL).a(SelectState.NORMAL)
                .d(SelectEvent.CLICK_DEL)
                .c(condition)
                .b(transitionAction);

        // NO_SEL block: ENTER and CANCEL_SEL_ALL keep NO_SEL, SEL_ONE_ITEM names SEL_NO_ALL,
        // SEL_ALL_ITEM and CLICK_SEL_ALL name SEL_ALL, and EXIT and CLICK_DEL name NORMAL.
        builder.a().e(SelectState.NO_SEL).a(SelectState.NO_SEL)
                .d(SelectEvent.ENTER)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NO_SEL).a(SelectState.SEL_NO_ALL)
                .d(SelectEvent.SEL_ONE_ITEM)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NO_SEL).a(SelectState.SEL_ALL)
                .d(SelectEvent.SEL_ALL_ITEM)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NO_SEL).a(SelectState.SEL_ALL)
                .d(SelectEvent.CLICK_SEL_ALL)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NO_SEL).a(SelectState.NO_SEL)
                .d(SelectEvent.CANCEL_SEL_ALL)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NO_SEL).a(SelectState.NORMAL)
                .d(SelectEvent.EXIT)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.NO_SEL).a(SelectState.NORMAL)
                .d(SelectEvent.CLICK_DEL)
                .c(condition)
                .b(transitionAction);


        // SEL_NO_ALL block: ENTER and CANCEL_SEL_ALL name NO_SEL, SEL_ONE_ITEM keeps SEL_NO_ALL,
        // SEL_ALL_ITEM and CLICK_SEL_ALL name SEL_ALL, and EXIT and CLICK_DEL name NORMAL.
        builder.a().e(SelectState.SEL_NO_ALL).a(SelectState.NO_SEL)
                .d(SelectEvent.ENTER)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_NO_ALL).a(SelectState.SEL_NO_ALL)
                .d(SelectEvent.SEL_ONE_ITEM)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_NO_ALL).a(SelectState.SEL_ALL)
                .d(SelectEvent.SEL_ALL_ITEM)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_NO_ALL).a(SelectState.SEL_ALL)
                .d(SelectEvent.CLICK_SEL_ALL)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_NO_ALL).a(SelectState.NO_SEL)
                .d(SelectEvent.CANCEL_SEL_ALL)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_NO_ALL).a(SelectState.NORMAL)
                .d(SelectEvent.EXIT)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_NO_ALL).a(SelectState.NORMAL)
                .d(SelectEvent.CLICK_DEL)
                .c(condition)
                .b(transitionAction);

        // SEL_ALL block: ENTER and CANCEL_SEL_ALL name NO_SEL, SEL_ONE_ITEM names SEL_NO_ALL, the
        // two select-all events keep SEL_ALL, and EXIT and CLICK_DEL name NORMAL.
        builder.a().e(SelectState.SEL_ALL).a(SelectState.NO_SEL)
                .d(SelectEvent.ENTER)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_ALL).a(SelectState.SEL_NO_ALL)
                .d(SelectEvent.SEL_ONE_ITEM)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_ALL).a(SelectState.SEL_ALL)
                .d(SelectEvent.SEL_ALL_ITEM)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_ALL).a(SelectState.SEL_ALL)
                .d(SelectEvent.CLICK_SEL_ALL)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_ALL).a(SelectState.NO_SEL)
                .d(SelectEvent.CANCEL_SEL_ALL)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_ALL).a(SelectState.NORMAL)
                .d(SelectEvent.EXIT)
                .c(condition)
                .b(transitionAction);

        builder.a().e(SelectState.SEL_ALL).a(SelectState.NORMAL)
                .d(SelectEvent.CLICK_DEL)
                .c(condition)
                .b(transitionAction);

        // The string is the name given to the built machine.
        this.stateMachine = builder.build("SelectStateController");

        return this;
    }

    /**
     * Exposed as read-only LiveData; observers get each state that handleEvent publishes.
     */
    public LiveData<SelectState> getStateLiveData() {
        return stateLiveData;
    }
}
