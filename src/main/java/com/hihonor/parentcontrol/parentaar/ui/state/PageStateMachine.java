/*
 * Wraps a StateMachine from the magichome library with a fixed table of PageStatus and PageEvent
 * entries, and keeps the current PageStatus itself. The builder collects four callbacks: error,
 * success, empty and loading. The constructor wires them into 23 builder chains, each naming two
 * statuses, one event, an always-true condition and one callback. handleEvent hands the stored
 * state, the event and the PageStateInfo to the wrapped machine and stores what it returns.
 * getState then reports that value to callers such as the page controller.
 */
package com.hihonor.parentcontrol.parentaar.ui.state;

import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.statemachine.Condition;
import com.hihonor.magichome.statemachine.StateMachine;
import com.hihonor.magichome.statemachine.builder.StateMachineBuilder;
import com.hihonor.magichome.statemachine.builder.StateMachineBuilderFactory;

/**
 * 状态管理
 */
public class PageStateMachine {
    /**
     * Built once per instance from the fixed table below; nothing changes it after construction.
     */
    private final StateMachine<PageStatus, PageEvent, PageStateInfo> stateMachine;
    /**
     * 发生错误时执行的行为
     */
    private final Action<PageStatus, PageEvent, PageStateInfo> errorAction;
    /**
     * 发生成功时的行为
     */
    private final Action<PageStatus, PageEvent, PageStateInfo> successAction;
    /**
     * 页面发生空数据时的行为
     */
    private final Action<PageStatus, PageEvent, PageStateInfo> emptyAction;
    /**
     * 页面加载时的行为
     */
    private final Action<PageStatus, PageEvent, PageStateInfo> loadingAction;

    /**
     * 状态机的当前状态
     */
    private PageStatus state;

    /**
     * The actions are read before buildStateMachine runs because the chains take the action
     * references at that moment. Reversing the order would register null callbacks.
     */
    private PageStateMachine(PageStateMachineBuilder builder) {
        errorAction = PageStateMachineBuilder.getErrorAction(builder);
        successAction = PageStateMachineBuilder.getSuccessAction(builder);
        emptyAction = PageStateMachineBuilder.getEmptyAction(builder);
        loadingAction = PageStateMachineBuilder.getLoadingAction(builder);
        state = PageStateMachineBuilder.getInitialState(builder);

        stateMachine = buildStateMachine();
    }

    /**
     * Although declared after the constructor, this field initializer runs before the constructor
     * body, so the condition is set when buildStateMachine uses it.
     */
    private final Condition<PageStateInfo> alwaysTrueCondition = info -> alwaysTrue(info);

    /**
     * 构建状态流转体
     */
    private StateMachine<PageStatus, PageEvent, PageStateInfo> buildStateMachine() {
        // Each chain pairs an event with a status and callback of the same kind. LOAD_FAIL goes
        // with ERROR and errorAction, LOAD_EMPTY with EMPTY and emptyAction, and LOAD_SUCCESS with
        // NORMAL and successAction. SHOW_LOADING or START_LOAD goes with LOADING and
        // loadingAction.
        StateMachineBuilder<PageStatus, PageEvent, PageStateInfo> builder = StateMachineBuilderFactory.create();
        
        // Four chains name NORMAL first, one for each of the three result events plus
        // SHOW_LOADING; none of them names START_LOAD.
        builder.a()
                .e(PageStatus.NORMAL)
                .a(PageStatus.ERROR)
                .d(PageEvent.LOAD_FAIL)
                .c(alwaysTrueCondition)
                .b(errorAction);

        builder.a()
                .e(PageStatus.NORMAL)
                .a(PageStatus.EMPTY)
                .d(PageEvent.LOAD_EMPTY)
                .c(alwaysTrueCondition)
                .b(emptyAction);

        builder.a()
                .e(PageStatus.NORMAL)
                .a(PageStatus.NORMAL)
                .d(PageEvent.LOAD_SUCCESS)
                .c(alwaysTrueCondition)
                .b(successAction);

        builder.a()
                .e(PageStatus.NORMAL)
                .a(PageStatus.LOADING)
                .d(PageEvent.SHOW_LOADING)
                .c(alwaysTrueCondition)
                .b(loadingAction);


        // 添加外部转换规则: BUFFER_LOAD -> ERROR
        builder.a()
                .e(PageStatus.BUFFER_LOAD)
                .a(PageStatus.ERROR)
                .d(PageEvent.LOAD_FAIL)
                .c(alwaysTrueCondition)
                .b(errorAction);

        // This group repeats the NORMAL group's four events, with BUFFER_LOAD as the first status.
        builder.a()
                .e(PageStatus.BUFFER_LOAD)
                .a(PageStatus.EMPTY)
                .d(PageEvent.LOAD_EMPTY)
                .c(alwaysTrueCondition)
                .b(emptyAction);

        builder.a()
                .e(PageStatus.BUFFER_LOAD)
                .a(PageStatus.NORMAL)
                .d(PageEvent.LOAD_SUCCESS)
                .c(alwaysTrueCondition)
                .b(successAction);

        builder.a()
                .e(PageStatus.BUFFER_LOAD)
                .a(PageStatus.LOADING)
                .d(PageEvent.SHOW_LOADING)
                .c(alwaysTrueCondition)
                .b(loadingAction);

        // The LOADING, ERROR and EMPTY groups each add a START_LOAD chain to LOADING, giving five
        // chains per group.
        builder.a()
                .e(PageStatus.LOADING)
                .a(PageStatus.LOADING)
                .d(PageEvent.START_LOAD)
                .c(alwaysTrueCondition)
                .b(loadingAction);

        // 添加外部转换规则: LOADING -> ERROR
        builder.a()
                .e(PageStatus.LOADING)
                .a(PageStatus.ERROR)
                .d(PageEvent.LOAD_FAIL)
                .c(alwaysTrueCondition)
                .b(errorAction);

        builder.a()
                .e(PageStatus.LOADING)
                .a(PageStatus.EMPTY)
                .d(PageEvent.LOAD_EMPTY)
                .c(alwaysTrueCondition)
                .b(emptyAction);

        builder.a()
                .e(PageStatus.LOADING)
                .a(PageStatus.NORMAL)
                .d(PageEvent.LOAD_SUCCESS)
                .c(alwaysTrueCondition)
                .b(successAction);

        // Both statuses here are LOADING. The controller's loading action skips rebuilding the
        // container when its first two arguments are equal.
        builder.a()
                .e(PageStatus.LOADING)
                .a(PageStatus.LOADING)
                .d(PageEvent.SHOW_LOADING)
                .c(alwaysTrueCondition)
                .b(loadingAction);

        // 添加外部转换规则: ERROR -> LOADING
        builder.a()
                .e(PageStatus.ERROR)
                .a(PageStatus.LOADING)
                .d(PageEvent.START_LOAD)
                .c(alwaysTrueCondition)
                .b(loadingAction);

        // A repeated LOAD_FAIL names ERROR twice, so the controller only refreshes the error
        // page's content.
        builder.a()
                .e(PageStatus.ERROR)
                .a(PageStatus.ERROR)
                .d(PageEvent.LOAD_FAIL)
                .c(alwaysTrueCondition)
                .b(errorAction);

        builder.a()
                .e(PageStatus.ERROR)
                .a(PageStatus.EMPTY)
                .d(PageEvent.LOAD_EMPTY)
                .c(alwaysTrueCondition)
                .b(emptyAction);

        builder.a()
                .e(PageStatus.ERROR)
                .a(PageStatus.NORMAL)
                .d(PageEvent.LOAD_SUCCESS)
                .c(alwaysTrueCondition)
                .b(successAction);

        builder.a()
                .e(PageStatus.ERROR)
                .a(PageStatus.LOADING)
                .d(PageEvent.SHOW_LOADING)
                .c(alwaysTrueCondition)
                .b(loadingAction);

        // 添加外部转换规则: EMPTY -> LOADING
        builder.a()
                .e(PageStatus.EMPTY)
                .a(PageStatus.LOADING)
                .d(PageEvent.START_LOAD)
                .c(alwaysTrueCondition)
                .b(loadingAction);

        builder.a()
                .e(PageStatus.EMPTY)
                .a(PageStatus.ERROR)
                .d(PageEvent.LOAD_FAIL)
                .c(alwaysTrueCondition)
                .b(errorAction);

        // EMPTY is named twice, so a repeated LOAD_EMPTY only refreshes the empty page's text and
        // icon.
        builder.a()
                .e(PageStatus.EMPTY)
                .a(PageStatus.EMPTY)
                .d(PageEvent.LOAD_EMPTY)
                .c(alwaysTrueCondition)
                .b(emptyAction);

        builder.a()
                .e(PageStatus.EMPTY)
                .a(PageStatus.NORMAL)
                .d(PageEvent.LOAD_SUCCESS)
                .c(alwaysTrueCondition)
                .b(successAction);

        builder.a()
                .e(PageStatus.EMPTY)
                .a(PageStatus.LOADING)
                .d(PageEvent.SHOW_LOADING)
                .c(alwaysTrueCondition)
                .b(loadingAction);
        return builder.build("machineId");
    }

    // 状态流转条件始终成立
    private static boolean alwaysTrue(PageStateInfo data) {
        return true;
    }

    /**
     * Starts as NORMAL and changes only through handleEvent.
     */
    public PageStatus getState() {
        return state;
    }

    /**
     * Whatever the wrapped call returns, even the unchanged state, becomes the state that getState
     * reports.
     */
    public void handleEvent(PageEvent event, PageStateInfo data) {
        state = stateMachine.e(state, event, data);
    }

    public static PageStateMachineBuilder newBuilder() {
        return new PageStateMachineBuilder();
    }

    /**
     * 构造者 PageStateMachine
     */
    public static final class PageStateMachineBuilder {
        /**
         * A callback left unset stays null and is registered as null.
         */
        private Action<PageStatus, PageEvent, PageStateInfo> errorAction;
        private Action<PageStatus, PageEvent, PageStateInfo> successAction;
        private Action<PageStatus, PageEvent, PageStateInfo> emptyAction;
        private Action<PageStatus, PageEvent, PageStateInfo> loadingAction;
        private PageStatus initialState;

        /**
         * There is no setter for initialState, so every machine built here starts at NORMAL.
         */
        private PageStateMachineBuilder() {
            initialState = PageStatus.NORMAL;
        }

        /**
         * Setters return this for chaining; calling one twice keeps the last value.
         */
        public PageStateMachineBuilder setEmptyAction(Action<PageStatus, PageEvent, PageStateInfo> emptyAction) {
            this.emptyAction = emptyAction;
            return this;
        }

        public PageStateMachineBuilder setErrorAction(Action<PageStatus, PageEvent, PageStateInfo> errorAction) {
            this.errorAction = errorAction;
            return this;
        }

        public PageStateMachineBuilder setLoadingAction(Action<PageStatus, PageEvent, PageStateInfo> loadingAction) {
            this.loadingAction = loadingAction;
            return this;
        }

        public PageStateMachineBuilder setSuccessAction(Action<PageStatus, PageEvent, PageStateInfo> successAction) {
            this.successAction = successAction;
            return this;
        }

        /**
         * Each call creates a separate machine with its own state.
         */
        public PageStateMachine build() {
            return new PageStateMachine(this);
        }

        /**
         * Static readers used by the private PageStateMachine constructor.
         */
        static Action<PageStatus, PageEvent, PageStateInfo> getErrorAction(PageStateMachineBuilder builder) {
            return builder.errorAction;
        }

        static Action<PageStatus, PageEvent, PageStateInfo> getSuccessAction(PageStateMachineBuilder builder) {
            return builder.successAction;
        }

        static Action<PageStatus, PageEvent, PageStateInfo> getEmptyAction(PageStateMachineBuilder builder) {
            return builder.emptyAction;
        }

        static Action<PageStatus, PageEvent, PageStateInfo> getLoadingAction(PageStateMachineBuilder builder) {
            return builder.loadingAction;
        }

        static PageStatus getInitialState(PageStateMachineBuilder builder) {
            return builder.initialState;
        }
    }
}
