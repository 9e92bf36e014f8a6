/*
 * Base for screen helpers that hold an activity, a binding and a view model, and that receive the
 * activity's lifecycle callbacks once init runs.
 */
package com.hihonor.magichome.familyspace.ui.summary.processor;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ViewModel;

public abstract class BaseViewProcessor<B extends ViewDataBinding, VM extends ViewModel> implements DefaultLifecycleObserver {
    public FragmentActivity activity;
    public B binding;
    public VM viewModel;

    public static class Params<B, VM> {
        public FragmentActivity activity;
        public B binding;
        public VM viewModel;
    }

    public void init(Params<B, VM> params) {
        binding = params.binding;
        activity = params.activity;
        viewModel = params.viewModel;
        // Added last because a late observer is replayed up to the current lifecycle state at
        // once, so the fields must be set first.
        activity.getLifecycle().addObserver(this);
    }
}
