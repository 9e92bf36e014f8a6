/*
 * Holds typed references to the views of the activity_summary_msg layout: an app bar, an exception
 * hook frame, a feed list, and rootLayout, which is the layout's own root view. The fields are
 * final and are set once by the subclass after it maps the view tree. The static inflate and bind
 * overloads all end in ViewDataBinding with R.layout.activity_summary_msg. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

public abstract class ActivitySummaryMsgBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final FrameLayout exceptionHookView;

    @NonNull
    public final RecyclerView feedView;

    /**
     * Unlike the other three fields, this is the root of the layout itself (slot 0 in the mapped
     * array), not one of its children.
     */
    @NonNull
    public final HnBlurBasePattern rootLayout;

    /**
     * Only stores the views it receives; it does not check or look them up.
     */
    public ActivitySummaryMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HonorAppBar appBar, FrameLayout exceptionHookView, RecyclerView feedView,
            HnBlurBasePattern rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.exceptionHookView = exceptionHookView;
        this.feedView = feedView;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ActivitySummaryMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment; the caller is responsible for placing the
        // returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySummaryMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A custom component given here goes to the binding in place of the default one.
        return ViewDataBinding.<ActivitySummaryMsgBinding>inflateInternal(inflater, R.layout.activity_summary_msg, null, false, component);
    }

    @NonNull
    public static ActivitySummaryMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySummaryMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // A parent lets the root get layout parameters for that container. attachToRoot decides
        // whether the root is also added to it.
        return ViewDataBinding.<ActivitySummaryMsgBinding>inflateInternal(inflater, R.layout.activity_summary_msg, root, attachToRoot, component);
    }

    public static ActivitySummaryMsgBinding bind(@NonNull View view) {
        // Reuses a view that is already inflated. That view should be the root of
        // activity_summary_msg.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySummaryMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the lookup for activity_summary_msg produces this binding type.
        return (ActivitySummaryMsgBinding)bind(component, view, R.layout.activity_summary_msg);
    }
}
