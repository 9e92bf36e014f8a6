/*
 * Gives typed access to the five views of the activity_device_detail_msg layout: the app bar, the
 * overlay frame, the message list, the bottom navigation bar and the pull-to-refresh container.
 * Static bind and inflate methods return a binding for that layout. The short overloads fill in
 * DataBindingUtil's default component and forward to deprecated overloads. Those overloads call
 * ViewDataBinding.bind or inflateInternal with this layout id and cast the result. The
 * implementation subclass finds the views and passes them to the constructor, so each field is
 * assigned once.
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

/**
 * 设备消息页面
 */
public abstract class ActivityDeviceDetailMsgBinding extends ViewDataBinding {

    /**
     * 顶部AppBar
     */
    @NonNull
    public final HonorAppBar appBar;

    /**
     * 页面异常遮罩
     */
    @NonNull
    public final FrameLayout exceptionHookView;

    /**
     * 消息列表
     */
    @NonNull
    public final RecyclerView feedView;

    /**
     * 底部导航栏
     */
    @NonNull
    public final HwBottomNavigationView navTabBar;

    /**
     * 手动下拉刷新
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Receives views already located in the inflated tree, in the order the implementation's slot
     * table provides; _localFieldCount is the number of observable fields the base class tracks.
     */
    public ActivityDeviceDetailMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             HonorAppBar appBar, FrameLayout exceptionHookView, RecyclerView feedView,
                                             HwBottomNavigationView navTabBar, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.exceptionHookView = exceptionHookView;
        this.feedView = feedView;
        this.navTabBar = navTabBar;
        this.refreshLayout = refreshLayout;
    }

    /**
     * bind
     *
     * @param view View
     * @return ActivityDeviceDetailMsgBinding
     */
    public static ActivityDeviceDetailMsgBinding bind(@NonNull View view) {
        // Uses the component registered through DataBindingUtil.setDefaultComponent, or null when
        // none was registered.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param root     ViewGroup
     * @param attachToRoot boolean
     * @return ActivityDeviceDetailMsgBinding
     */
    @NonNull
    public static ActivityDeviceDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        // With attachToRoot true the tree becomes a child of root; a null root means nothing is
        // attached and no parent layout params apply.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     *
     * @param view View
     * @param component Object
     * @return ActivityDeviceDetailMsgBinding
     */
    @Deprecated
    public static ActivityDeviceDetailMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id selects the matching implementation; view is
        // expected to be the root of an inflated activity_device_detail_msg tree.
        return (ActivityDeviceDetailMsgBinding) ViewDataBinding.bind(component, view, R.layout.activity_device_detail_msg);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param root     ViewGroup
     * @param attachToRoot boolean
     * @param component Object
     * @return ActivityDeviceDetailMsgBinding
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and creates the binding together, so the returned binding's root is
        // the newly inflated tree.
        return (ActivityDeviceDetailMsgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_detail_msg, root, attachToRoot, component);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @return ActivityDeviceDetailMsgBinding
     */
    @NonNull
    public static ActivityDeviceDetailMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload with the default component, so the result is never
        // attached to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param component Object
     * @return ActivityDeviceDetailMsgBinding
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false leaves the tree detached; the caller must add it, for example
        // through setContentView.
        return (ActivityDeviceDetailMsgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_detail_msg, null, false, component);
    }
}
