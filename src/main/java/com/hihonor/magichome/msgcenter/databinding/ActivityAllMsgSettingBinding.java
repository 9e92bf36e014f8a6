/*
 * Gives typed access to the app bar, the overlay frame and the message list of the
 * activity_all_msg_setting layout, and offers static bind and inflate entry points that return a
 * binding for that layout. Each short overload fills in DataBindingUtil's default component and
 * forwards to a deprecated overload. That overload casts the result of ViewDataBinding.bind or
 * inflateInternal to this type. The implementation subclass locates the child views and passes
 * them to the constructor, so each field is set once and never reassigned.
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

/**
 * 全局消息设置Activity
 */
public abstract class ActivityAllMsgSettingBinding extends ViewDataBinding {

    /**
     * APPBar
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
     * Receives views already found in the inflated tree; _localFieldCount tells the base class how
     * many observable fields it must track for change callbacks.
     */
    public ActivityAllMsgSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           HonorAppBar appBar, FrameLayout exceptionHookView, RecyclerView feedView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.exceptionHookView = exceptionHookView;
        this.feedView = feedView;
    }

    /**
     * bind
     *
     * @param view View
     * @return ActivityAllMsgSettingBinding
     */
    public static ActivityAllMsgSettingBinding bind(@NonNull View view) {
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
     * @return ActivityAllMsgSettingBinding
     */
    @NonNull
    public static ActivityAllMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        // With attachToRoot true the new tree is added to root; with a null root nothing is
        // attached and the top view's layout params are not taken from a parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     *
     * @param view View
     * @param component Object
     * @return ActivityAllMsgSettingBinding
     */
    @Deprecated
    public static ActivityAllMsgSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the matching implementation class, which is why the cast to this
        // type holds; view is expected to be the root of this layout.
        return (ActivityAllMsgSettingBinding) ViewDataBinding.bind(component, view, R.layout.activity_all_msg_setting);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param root     ViewGroup
     * @param attachToRoot boolean
     * @param component Object
     * @return ActivityAllMsgSettingBinding
     */
    @Deprecated
    @NonNull
    public static ActivityAllMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and creates the binding in one step, so the returned
        // binding's root view is the freshly inflated tree.
        return (ActivityAllMsgSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_all_msg_setting, root, attachToRoot, component);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @return ActivityAllMsgSettingBinding
     */
    @NonNull
    public static ActivityAllMsgSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload with the default component, so the result is never
        // attached to a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param component Object
     * @return ActivityAllMsgSettingBinding
     */
    @Deprecated
    @NonNull
    public static ActivityAllMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, leaving the new tree detached until the caller adds it
        // somewhere, for example with setContentView.
        return (ActivityAllMsgSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_all_msg_setting, null, false, component);
    }
}
