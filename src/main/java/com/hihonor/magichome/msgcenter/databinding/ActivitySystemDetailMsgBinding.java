/*
 * Holds typed references to the six views of the activity_system_detail_msg layout: app bar,
 * exception hook frame, feed list, the flBar frame, a bottom navigation bar and a refresh
 * container. Each is stored once in a final field. Creation goes through the static inflate or
 * bind methods. Those delegate to ViewDataBinding with this layout id, which builds the concrete
 * subclass. That subclass locates the views and calls the constructor here. Methods without a
 * component argument substitute DataBindingUtil.getDefaultComponent().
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
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivitySystemDetailMsgBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final FrameLayout exceptionHookView;

    @NonNull
    public final RecyclerView feedView;

    /**
     * A FrameLayout with the id fl_bar, separate from the exception hook frame even though both
     * have the same type.
     */
    @NonNull
    public final FrameLayout flBar;

    /**
     * The bottom navigation view found under the id nav_tab_bar.
     */
    @NonNull
    public final HwBottomNavigationView navTabBar;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Keep the parameter order in step with the subclass call. Two parameters are FrameLayouts, so
     * swapping flBar and exceptionHookView would still compile but would bind the wrong views.
     */
    public ActivitySystemDetailMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HonorAppBar appBar, FrameLayout exceptionHookView, RecyclerView feedView, FrameLayout flBar,
            HwBottomNavigationView navTabBar, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.exceptionHookView = exceptionHookView;
        this.feedView = feedView;
        this.flBar = flBar;
        this.navTabBar = navTabBar;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static ActivitySystemDetailMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated without a parent and is not attached to anything.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySystemDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means no container-specific layout parameters are created for the root.
        return ViewDataBinding.<ActivitySystemDetailMsgBinding>inflateInternal(inflater, R.layout.activity_system_detail_msg, null, false, component);
    }

    @NonNull
    public static ActivitySystemDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Forwards the parent and attach flag unchanged and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySystemDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // With a parent, the root's layout parameters come from that parent. With attachToRoot
        // true, the root is also added as its child.
        return ViewDataBinding.<ActivitySystemDetailMsgBinding>inflateInternal(inflater, R.layout.activity_system_detail_msg, root, attachToRoot, component);
    }

    public static ActivitySystemDetailMsgBinding bind(@NonNull View view) {
        // Binds an existing view instead of inflating. It is meant for the root of
        // activity_system_detail_msg.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySystemDetailMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the lookup for this layout id yields an ActivitySystemDetailMsgBinding.
        return (ActivitySystemDetailMsgBinding)bind(component, view, R.layout.activity_system_detail_msg);
    }
}
