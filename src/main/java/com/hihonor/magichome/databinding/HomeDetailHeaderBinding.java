/*
 * Declares the binding for the home_detail_header layout. It exposes the divider, the family name
 * and device count switch views, and three linear layouts, plus one bindable home info object. A
 * concrete subclass implements setHomeInfo, and instances are created through inflate or bind,
 * which pass the layout resource to the data binding library.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.HomeDataBinding;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;

/**
 *类HomeDetailHeaderBinding.java的实现描述：家详情-》Binding
 */
public abstract class HomeDetailHeaderBinding extends ViewDataBinding {

    // 分割线
    @NonNull
    public final View dividerLine;

    // 家包含设备数
    @NonNull
    public final HiPreferenceSwitchView familyDevicesSum;

    // 家名称
    @NonNull
    public final HiPreferenceSwitchView familyName;

    // 家分类
    @NonNull
    public final LinearLayout homeCategory;

    @NonNull
    public final LinearLayout homeLlLayout;

    @NonNull
    public final LinearLayout memberHeader;

    /**
     * Home information bound into the header; null until setHomeInfo is called.
     */
    @Bindable
    protected HomeDataBinding mHomeInfo;

    /**
     * Takes the views already found in the layout and keeps them in final fields for the binding's
     * lifetime.
     */
    public HomeDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerLine,
        HiPreferenceSwitchView familyDevicesSum, HiPreferenceSwitchView familyName, LinearLayout homeCategory,
        LinearLayout homeLlLayout, LinearLayout memberHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerLine = dividerLine;
        this.familyDevicesSum = familyDevicesSum;
        this.familyName = familyName;
        this.homeCategory = homeCategory;
        this.homeLlLayout = homeLlLayout;
        this.memberHeader = memberHeader;
    }

    /**
     * Returns the last home info set, or null.
     */
    @Nullable
    public HomeDataBinding getHomeInfo() {
        return mHomeInfo;
    }

    /**
     * Implemented by the concrete binding, which decides how the value reaches the views.
     */
    public abstract void setHomeInfo(@Nullable HomeDataBinding homeInfo);

    @NonNull
    public static HomeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static HomeDetailHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HomeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates home_detail_header and returns its binding, adding the view to root only when
        // attachToRoot is true.
        return ViewDataBinding.<HomeDetailHeaderBinding>inflateInternal(inflater, R.layout.home_detail_header, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HomeDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent, the inflated view is not attached to any container.
        return ViewDataBinding.<HomeDetailHeaderBinding>inflateInternal(inflater, R.layout.home_detail_header, null, false, component);
    }

    @Deprecated
    public static HomeDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast expects the view to come from
        // home_detail_header.
        return (HomeDetailHeaderBinding)bind(component, view, R.layout.home_detail_header);
    }
}
