/*
 * Base for page processors that share one page's multi-select objects and hook into the activity
 * lifecycle. A caller fills a ViewProcessorBuilder through its chained setters and passes it to a
 * subclass constructor. BaseViewProcessor copies all six builder fields into protected fields
 * through the builder's static getters, then registers itself as an observer of the activity's
 * lifecycle. Subclasses override DefaultLifecycleObserver callbacks such as onCreate to wire their
 * views, so that work runs on the activity's lifecycle events without the activity calling the
 * processors itself.
 */
package com.hihonor.parentcontrol.parentaar.ui.processor;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.hihonor.parentcontrol.parentaar.ui.activity.BaseActivity2;
import com.hihonor.parentcontrol.parentaar.ui.selector.SelectStateController2;
import com.hihonor.parentcontrol.parentaar.ui.selector.SelectionCounter;
import com.hihonor.parentcontrol.parentaar.ui.selector.StateListener;
import com.hihonor.parentcontrol.parentaar.ui.state.PageStateMachine;

public class BaseViewProcessor implements DefaultLifecycleObserver {

    /**
     * Host activity, whose Lifecycle is observed; subclasses also use it as the LiveData owner and
     * to resolve colors and strings.
     */
    protected BaseActivity2 activity;

    /**
     * 多选Selector
     */
    protected StateListener<?> selector;

    /**
     * 多选状态管理器
     */
    protected SelectStateController2 selectionController;

    /**
     * 多选数量提供者
     */
    protected SelectionCounter<?> countProvider;

    /**
     * 状态机
     */
    protected PageStateMachine viewState;

    /**
     * 上下文
     */
    protected Context context;

    /**
     * The builder must have an activity set, because the constructor dereferences it to register
     * the observer. The other fields may be null here, but the subclasses dereference context,
     * selectionController and countProvider.
     */
    public BaseViewProcessor(ViewProcessorBuilder viewProcessorBuilder) {
        this.context = ViewProcessorBuilder.getContext(viewProcessorBuilder);
        this.activity = ViewProcessorBuilder.getActivity(viewProcessorBuilder);
        this.selector = ViewProcessorBuilder.getSelector(viewProcessorBuilder);
        this.selectionController = ViewProcessorBuilder.getSelectionController(viewProcessorBuilder);
        this.countProvider = ViewProcessorBuilder.getCountProvider(viewProcessorBuilder);
        this.viewState = ViewProcessorBuilder.getViewState(viewProcessorBuilder);
        // Construct processors before the activity reaches CREATED. addObserver replays missed
        // events at once, and at that moment the subclass constructor is still inside its super
        // call and has not assigned its own fields.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Mutable holder for the constructor arguments. Each setter returns the same builder for
     * chaining, and the static getters read the fields back.
     */
    public static final class ViewProcessorBuilder {
        private Context context;
        private BaseActivity2 activity;
        private StateListener<?> selector;
        private SelectStateController2 selectionController;
        private SelectionCounter<?> countProvider;
        private PageStateMachine viewState;

        public static Context getContext(ViewProcessorBuilder builder) {
            return builder.context;
        }

        public ViewProcessorBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ViewProcessorBuilder setActivity(BaseActivity2 activity) {
            this.activity = activity;
            return this;
        }

        public ViewProcessorBuilder setSelector(StateListener<?> selector) {
            this.selector = selector;
            return this;
        }

        public ViewProcessorBuilder setSelectionController(SelectStateController2 selectionController) {
            this.selectionController = selectionController;
            return this;
        }

        public ViewProcessorBuilder setCountProvider(SelectionCounter<?> countProvider) {
            this.countProvider = countProvider;
            return this;
        }

        public static BaseActivity2 getActivity(ViewProcessorBuilder builder) {
            return builder.activity;
        }

        public static StateListener getSelector(ViewProcessorBuilder builder) {
            return builder.selector;
        }

        public static SelectStateController2 getSelectionController(ViewProcessorBuilder builder) {
            return builder.selectionController;
        }

        public static SelectionCounter getCountProvider(ViewProcessorBuilder builder) {
            return builder.countProvider;
        }

        public static PageStateMachine getViewState(ViewProcessorBuilder builder) {
            return builder.viewState;
        }
    }
}
