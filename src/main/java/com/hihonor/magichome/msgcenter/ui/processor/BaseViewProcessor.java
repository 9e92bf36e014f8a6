/*
 * Shared base for the message-center screen processors: it copies the context, activity,
 * selection-state controller, selector and source out of a Params builder into public fields and
 * registers itself on the activity's lifecycle, so subclasses do their setup by overriding
 * lifecycle callbacks such as onCreate.
 */
package com.hihonor.magichome.msgcenter.ui.processor;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.hihonor.magichome.library.base.selector.core.ISelector;
import com.hihonor.magichome.library.base.selector.core.ISource;
import com.hihonor.magichome.msgcenter.helper.SelectStateController;

public class BaseViewProcessor implements DefaultLifecycleObserver {
    public Context context;
    public FragmentActivity activity;
    public SelectStateController stateController;
    public ISelector<?> selector;
    public ISource<?> source;

    public BaseViewProcessor(Params params) {
        context = params.context;
        activity = params.activity;
        selector = params.selector;
        stateController = params.stateController;
        source = params.source;
        // Registration comes after the fields are copied because Lifecycle.addObserver can
        // dispatch pending events such as onCreate at once when the activity is already past that
        // state; activity must be non-null here.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Fluent builder: each setter stores its argument and returns this, so calls chain; any field
     * left unset stays null.
     */
    public static final class Params {
        public Context context;
        public FragmentActivity activity;
        public SelectStateController stateController;
        public ISelector<?> selector;
        public ISource<?> source;

        public Params() {
        }

        public Params setContext(Context context) {
            this.context = context;
            return this;
        }

        public Params setActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public Params setStateController(SelectStateController stateController) {
            this.stateController = stateController;
            return this;
        }

        public Params setSelector(ISelector<?> selector) {
            this.selector = selector;
            return this;
        }

        public Params setSource(ISource<?> source) {
            this.source = source;
            return this;
        }
    }
}
