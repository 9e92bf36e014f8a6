/*
 * Keeps the page's current State and moves it with a transition table built once per instance. For
 * each source state, the table maps an event to a target state and one of four actions supplied
 * through the Builder. sendEvent hands currentState, the event and a PageContext to the machine
 * and stores the state it returns, so currentState changes only there. Every action has a single
 * target: the error action always leads to ERROR, the empty action to EMPTY, the success action to
 * NORMAL and the loading action to LOADING. The guard condition accepts every context, so only the
 * state and event decide the transition.
 */
package com.hihonor.magichome.library.base.state;

import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.statemachine.Condition;
import com.hihonor.magichome.statemachine.StateMachine;
import com.hihonor.magichome.statemachine.builder.StateMachineBuilder;
import com.hihonor.magichome.statemachine.builder.StateMachineBuilderFactory;

/**
 * @description 页面状态控制器
 */
public class PageStateController {
    /**
     * Read when the transition table is built in createStateMachine. The constructor must
     * therefore assign these fields before calling it, or the table would take null actions.
     */
    public final Action<State, Event, PageContext> errorAction;

    public final Action<State, Event, PageContext> successAction;
    public final Action<State, Event, PageContext> emptyAction;
    public final Action<State, Event, PageContext> loadingAction;
    /**
     * Accepts every context, so no transition is ever refused on the PageContext.
     */
    public final Condition<PageContext> acceptCondition = PageStateController::acceptAll;
    public final StateMachine<State, Event, PageContext> stateMachine;
    /**
     * Starts as the builder's initialState and is replaced on every sendEvent.
     */
    public State currentState;

    /**
     * 构造
     *
     * @param builder 构造器
     */
    public PageStateController(Builder builder) {
        errorAction =  builder.errorAction;
        successAction = builder.successAction;
        emptyAction =  builder.emptyAction;
        loadingAction = builder.loadingAction;
        currentState = Builder.getInitialState(builder);
        // Called last because the transitions read the four action fields assigned just above.
        stateMachine = createStateMachine();
    }

    public static boolean acceptAll(PageContext context) {
        return true;
    }

    /**
     * 获取Builder对象
     *
     * @return Builder
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public final StateMachine<State, Event, PageContext> createStateMachine() {
        StateMachineBuilder<State, Event, PageContext> builder = StateMachineBuilderFactory.create();

        // From NORMAL, the four result and loading events are mapped, but START_LOAD is not;
        // CommonPageStateController handles START_LOAD in NORMAL itself.
        builder.externalTransition().from(State.NORMAL)
                .to(State.ERROR)
                .on(Event.LOAD_FAIL)
                .when(acceptCondition)
                .perform(errorAction);

        builder.externalTransition().from(State.NORMAL)
                .to(State.EMPTY)
                .on(Event.LOAD_EMPTY)
                .when(acceptCondition)
                .perform(emptyAction);

        // A success in NORMAL stays in NORMAL but still runs the success action, so the container
        // is hidden if it was showing.
        builder.externalTransition().from(State.NORMAL)
                .to(State.NORMAL)
                .on(Event.LOAD_SUCCESS)
                .when(acceptCondition)
                .perform(successAction);

        builder.externalTransition().from(State.NORMAL)
                .to(State.LOADING)
                .on(Event.SHOW_LOADING)
                .when(acceptCondition)
                .perform(loadingAction);

        // BUFFER_LOAD has the same four events as NORMAL. No transition leads into it, so it can
        // be current only as the initial state set through the builder's initialState field.
        builder.externalTransition().from(State.BUFFER_LOAD)
                .to(State.ERROR)
                .on(Event.LOAD_FAIL)
                .when(acceptCondition)
                .perform(errorAction);

        builder.externalTransition().from(State.BUFFER_LOAD)
                .to(State.EMPTY)
                .on(Event.LOAD_EMPTY)
                .when(acceptCondition)
                .perform(emptyAction);

        builder.externalTransition().from(State.BUFFER_LOAD)
                .to(State.NORMAL)
                .on(Event.LOAD_SUCCESS)
                .when(acceptCondition)
                .perform(successAction);

        builder.externalTransition().from(State.BUFFER_LOAD)
                .to(State.LOADING)
                .on(Event.SHOW_LOADING)
                .when(acceptCondition)
                .perform(loadingAction);

        // In LOADING, START_LOAD and SHOW_LOADING both keep LOADING and rerun the loading action,
        // which refreshes the loading text without re-adding the view.
        builder.externalTransition().from(State.LOADING)
                .to(State.LOADING)
                .on(Event.START_LOAD)
                .when(acceptCondition)
                .perform(loadingAction);

        builder.externalTransition().from(State.LOADING)
                .to(State.ERROR)
                .on(Event.LOAD_FAIL)
                .when(acceptCondition)
                .perform(errorAction);

        builder.externalTransition().from(State.LOADING)
                .to(State.EMPTY)
                .on(Event.LOAD_EMPTY)
                .when(acceptCondition)
                .perform(emptyAction);

        builder.externalTransition().from(State.LOADING)
                .to(State.NORMAL)
                .on(Event.LOAD_SUCCESS)
                .when(acceptCondition)
                .perform(successAction);

        builder.externalTransition().from(State.LOADING)
                .to(State.LOADING)
                .on(Event.SHOW_LOADING)
                .when(acceptCondition)
                .perform(loadingAction);

        // From ERROR, START_LOAD goes straight to LOADING and runs the loading action, so a retry
        // shows loading at once with no delay.
        builder.externalTransition().from(State.ERROR)
                .to(State.LOADING)
                .on(Event.START_LOAD)
                .when(acceptCondition)
                .perform(loadingAction);

        // Repeating LOAD_FAIL in ERROR reruns the error action, letting a new message or icon
        // replace the old one in place.
        builder.externalTransition().from(State.ERROR)
                .to(State.ERROR)
                .on(Event.LOAD_FAIL)
                .when(acceptCondition)
                .perform(errorAction);

        builder.externalTransition().from(State.ERROR)
                .to(State.EMPTY)
                .on(Event.LOAD_EMPTY)
                .when(acceptCondition)
                .perform(emptyAction);

        builder.externalTransition().from(State.ERROR)
                .to(State.NORMAL)
                .on(Event.LOAD_SUCCESS)
                .when(acceptCondition)
                .perform(successAction);

        builder.externalTransition().from(State.ERROR)
                .to(State.LOADING)
                .on(Event.SHOW_LOADING)
                .when(acceptCondition)
                .perform(loadingAction);

        // EMPTY mirrors ERROR: START_LOAD and SHOW_LOADING lead to LOADING, and LOAD_EMPTY stays
        // in EMPTY and refreshes the view.
        builder.externalTransition().from(State.EMPTY)
                .to(State.LOADING)
                .on(Event.START_LOAD)
                .when(acceptCondition)
                .perform(loadingAction);

        builder.externalTransition().from(State.EMPTY)
                .to(State.ERROR)
                .on(Event.LOAD_FAIL)
                .when(acceptCondition)
                .perform(errorAction);

        builder.externalTransition().from(State.EMPTY)
                .to(State.EMPTY)
                .on(Event.LOAD_EMPTY)
                .when(acceptCondition)
                .perform(emptyAction);

        builder.externalTransition().from(State.EMPTY)
                .to(State.NORMAL)
                .on(Event.LOAD_SUCCESS)
                .when(acceptCondition)
                .perform(successAction);

        builder.externalTransition().from(State.EMPTY)
                .to(State.LOADING)
                .on(Event.SHOW_LOADING)
                .when(acceptCondition)
                .perform(loadingAction);

        return builder.build("machineId");
    }

    /**
     * 发送事件
     *
     * @param event
     * @param pageContext
     */
    public void sendEvent(Event event, PageContext pageContext) {
        // Example: with currentState ERROR and START_LOAD, the table gives LOADING and runs the
        // loading action with this context; LOADING is then stored.
        currentState = stateMachine.fireEvent(currentState, event, pageContext);
    }

    /**
     * 获取当前状态
     */
    public State getState() {
        return currentState;
    }

    /**
     * PageStateController builder static inner class.
     */
    public static final class Builder {
        public Action<State, Event, PageContext> errorAction;
        public Action<State, Event, PageContext> successAction;
        public Action<State, Event, PageContext> emptyAction;
        public Action<State, Event, PageContext> loadingAction;
        /**
         * Defaults to NORMAL; there is no setter, so another start state needs this public field
         * set directly.
         */
        public State initialState = State.NORMAL;

        public Builder() {
        }

        /**
         * 获取初始化状态
         *
         * @param instance 实例对象
         * @return 返回结果
         */
        public static State getInitialState(Builder instance) {
            return instance.initialState;
        }

        /**
         * 获取Empty回调
         *
         * @param instance 实例对象
         * @return 返回结果
         */
        public static Action getEmptyAction(Builder instance) {
            return instance.emptyAction;
        }

        /**
         * 获取Error回调
         *
         * @param instance 实例对象
         * @return 返回结果
         */
        public static Action getErrorAction(Builder instance) {
            return instance.errorAction;
        }

        /**
         * 获取loading回调
         *
         * @param instance 实例对象
         * @return 返回结果
         */
        public static Action getLoadingAction(Builder instance) {
            return instance.loadingAction;
        }

        /**
         * 获取success回调
         *
         * @param instance 实例对象
         * @return 返回结果
         */
        public static Action getSuccessAction(Builder instance) {
            return instance.successAction;
        }

        /**
         * 获取定义好的PageStateController对象
         *
         * @return 返回结果
         */
        public PageStateController build() {
            return new PageStateController(this);
        }

        /**
         * 根据传入参数设置EmptyAction
         *
         * @param val 传入参数
         * @return 返回结果
         */
        public Builder setEmptyAction(Action<State, Event, PageContext> val) {
            emptyAction = val;
            return this;
        }

        /**
         * 根据传入参数设置ErrorAction
         *
         * @param val 传入参数
         * @return 返回结果
         */
        public Builder setErrorAction(Action<State, Event, PageContext> val) {
            errorAction = val;
            return this;
        }

        /**
         * 根据传入参数设置LoadingAction
         *
         * @param val 传入参数
         * @return 返回结果
         */
        public Builder setLoadingAction(Action<State, Event, PageContext> val) {
            loadingAction = val;
            return this;
        }

        /**
         * 根据传入参数设置SuccessAction
         *
         * @param val 传入参数
         * @return 返回结果
         */
        public Builder setSuccessAction(Action<State, Event, PageContext> val) {
            successAction = val;
            return this;
        }
    }
}
