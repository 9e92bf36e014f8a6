/*
 * Gives typed access to the app bar, the overlay frame and the message list of the
 * activity_device_msg_setting layout, and offers static bind and inflate methods that return a
 * binding for that layout. Each short overload supplies DataBindingUtil's default component and
 * delegates to a deprecated overload. That overload calls ViewDataBinding.bind or inflateInternal
 * with the layout id and casts the result. The implementation subclass locates the views and hands
 * them to the constructor, so each field is set once.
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
 * 设备消息设置页面
 */
public abstract class ActivityDeviceMsgSettingBinding extends ViewDataBinding {

    /**
     * 顶部AppBar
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
     * many observable fields to track.
     */
    public ActivityDeviceMsgSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              HonorAppBar appBar, FrameLayout exceptionHookView,
                                              RecyclerView feedView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.exceptionHookView = exceptionHookView;
        this.feedView = feedView;
    }

    /**
     * bind
     *
     * @param view View
     * @return ActivityDeviceMsgSettingBinding
     */
    public static ActivityDeviceMsgSettingBinding bind(@NonNull View view) {
        // Uses the component registered with DataBindingUtil.setDefaultComponent, or null if none
        // was registered.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param root     ViewGroup
     * @param attachToRoot boolean
     * @return ActivityDeviceMsgSettingBinding
     */
    @NonNull
    public static ActivityDeviceMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        // With attachToRoot true the new tree is added to root; with a null root nothing is
        // attached and no parent layout params are applied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * bind
     *
     * @param view View
     * @param component Object
     * @return ActivityDeviceMsgSettingBinding
     */
    @Deprecated
    public static ActivityDeviceMsgSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the matching implementation, which makes the cast valid; view is
        // expected to be the root of an inflated activity_device_msg_setting tree.
        return (ActivityDeviceMsgSettingBinding) ViewDataBinding.bind(component, view, R.layout.activity_device_msg_setting);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param root     ViewGroup
     * @param attachToRoot boolean
     * @param component Object
     * @return ActivityDeviceMsgSettingBinding
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot, @Nullable Object component) {
        // Inflation and binding creation happen together, so the binding's root is the new tree.
        return (ActivityDeviceMsgSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_msg_setting, root, attachToRoot, component);
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @return ActivityDeviceMsgSettingBinding
     */
    @NonNull
    public static ActivityDeviceMsgSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component; the result has no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate
     *
     * @param inflater LayoutInflater
     * @param component Object
     * @return ActivityDeviceMsgSettingBinding
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false keep the tree detached until the caller adds it to a window or
        // view group.
        return (ActivityDeviceMsgSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_msg_setting, null, false, component);
    }
}
