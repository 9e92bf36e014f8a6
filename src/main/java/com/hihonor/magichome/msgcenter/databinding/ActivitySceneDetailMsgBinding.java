/*
 * Gives typed access to the six views of the activity_scene_detail_msg layout: the app bar, the
 * overlay frame, the message list, a plain mask view, the bottom navigation bar and the
 * pull-to-refresh container. Static bind and inflate methods return a binding for that layout. The
 * short overloads pass DataBindingUtil's default component to deprecated overloads. Those
 * overloads call ViewDataBinding.bind or inflateInternal with this layout id and cast the result.
 * The implementation subclass locates the views and gives them to the constructor, so each field
 * is assigned once.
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
 * 场景详情消息页
 */
public abstract class ActivitySceneDetailMsgBinding extends ViewDataBinding {

    /**
     * AppBar
     */
    @NonNull
    public final HonorAppBar appBar;

    /**
     * 页面或者弹窗的遮罩层
     */
    @NonNull
    public final FrameLayout exceptionHookView;

    /**
     * 消息列表
     */
    @NonNull
    public final RecyclerView feedView;

    /**
     * 遮罩视图
     */
    @NonNull
    public final View maskView;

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
     * Receives views already found in the inflated tree; maskView is typed only as View, so
     * callers get no widget-specific methods on it.
     */
    public ActivitySceneDetailMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            HonorAppBar appBar, FrameLayout exceptionHookView, RecyclerView feedView,
                                            View maskView, HwBottomNavigationView navTabBar,
                                            SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.exceptionHookView = exceptionHookView;
        this.feedView = feedView;
        this.maskView = maskView;
        this.navTabBar = navTabBar;
        this.refreshLayout = refreshLayout;
    }

    /**
     * bind
     *
     * @param view View
     * @return ActivitySceneDetailMsgBinding
     */
    public static ActivitySceneDetailMsgBinding bind(@NonNull View view) {
        // Uses the component registered with DataBindingUtil.setDefaultComponent, or null when
        // none was registered.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param root     ViewGroup
     * @param attachToRoot boolean
     * @return ActivitySceneDetailMsgBinding
     */
    @NonNull
    public static ActivitySceneDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        // With attachToRoot true the tree is added to root; a null root attaches nothing and gives
        // the top view no parent layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     *
     * @param view View
     * @param component Object
     * @return ActivitySceneDetailMsgBinding
     */
    @Deprecated
    public static ActivitySceneDetailMsgBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the matching implementation, so the cast holds; view is expected
        // to be the root of an inflated activity_scene_detail_msg tree.
        return (ActivitySceneDetailMsgBinding) ViewDataBinding.bind(component, view, R.layout.activity_scene_detail_msg);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param root     ViewGroup
     * @param attachToRoot boolean
     * @param component Object
     * @return ActivitySceneDetailMsgBinding
     */
    @Deprecated
    @NonNull
    public static ActivitySceneDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot, @Nullable Object component) {
        // The layout is inflated and bound in one call, so the binding's root is the new tree.
        return (ActivitySceneDetailMsgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_scene_detail_msg, root, attachToRoot, component);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @return ActivitySceneDetailMsgBinding
     */
    @NonNull
    public static ActivitySceneDetailMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component; the returned tree is not attached to any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param component Object
     * @return ActivitySceneDetailMsgBinding
     */
    @Deprecated
    @NonNull
    public static ActivitySceneDetailMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the tree detached until the caller adds it, for example
        // with setContentView.
        return (ActivitySceneDetailMsgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_scene_detail_msg, null, false, component);
    }
}
