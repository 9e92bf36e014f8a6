/*
 * Holds typed references to the views of the activity_scene_msg_setting layout: an app bar, an
 * exception hook frame, a feed list and a refresh container, each stored as a final field when the
 * binding is built. Callers get an instance from the static inflate or bind methods. Every
 * overload ends in the shared ViewDataBinding code with that layout id, which creates the concrete
 * subclass. That subclass finds the four views and passes them to the constructor. Overloads that
 * take no component argument pass DataBindingUtil.getDefaultComponent() instead.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivitySceneMsgSettingBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final FrameLayout exceptionHookView;

    @NonNull
    public final RecyclerView feedView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The subclass passes in views it has already found in the inflated tree. This constructor
     * only stores them, so each field points at the same view for the whole life of the binding.
     */
    public ActivitySceneMsgSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HonorAppBar appBar, FrameLayout exceptionHookView, RecyclerView feedView,
            SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.exceptionHookView = exceptionHookView;
        this.feedView = feedView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static ActivitySceneMsgSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the returned root is not in any view
        // group until the caller adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySceneMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the root's layout parameters are not built for any
        // container. The component is passed on to the binding as given.
        return ViewDataBinding.<ActivitySceneMsgSettingBinding>inflateInternal(inflater, R.layout.activity_scene_msg_setting, null, false, component);
    }

    @NonNull
    public static ActivitySceneMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySceneMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // When a parent is given, the root gets layout parameters for that parent. If attachToRoot
        // is also true, the root is added to the parent as well.
        return ViewDataBinding.<ActivitySceneMsgSettingBinding>inflateInternal(inflater, R.layout.activity_scene_msg_setting, root, attachToRoot, component);
    }

    public static ActivitySceneMsgSettingBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of inflating a new one. The view is
        // expected to be the root of activity_scene_msg_setting.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySceneMsgSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast depends on the binding lookup for this layout id returning an
        // ActivitySceneMsgSettingBinding.
        return (ActivitySceneMsgSettingBinding)bind(component, view, R.layout.activity_scene_msg_setting);
    }
}
