/*
 * Exposes the three views of the activity_my_ota_mcu_auto_update layout as final fields, and
 * offers static entry points that either inflate that layout or attach to a view already inflated
 * from it. Each overload without a component argument fetches DataBindingUtil's default component
 * and forwards to its deprecated twin. The twin hands the layout id to ViewDataBinding, and the
 * concrete subclass it returns fills the fields once, through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public abstract class ActivityMyOtaMcuAutoUpdateBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwRecyclerView firmwareAutoUpdateList;

    @NonNull
    public final HiPreferenceSwitchView preferenceFirmwareAutoUpdate;

    /**
     * Subclasses pass views they have already found in the layout. _localFieldCount is the number
     * of observable fields the binding tracks, and the subclass shown passes 0.
     */
    public ActivityMyOtaMcuAutoUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HonorAppBar appBar, HwRecyclerView firmwareAutoUpdateList,
        HiPreferenceSwitchView preferenceFirmwareAutoUpdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.firmwareAutoUpdateList = firmwareAutoUpdateList;
        this.preferenceFirmwareAutoUpdate = preferenceFirmwareAutoUpdate;
    }

    @NonNull
    public static ActivityMyOtaMcuAutoUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater rules: when true, the new views are added to root;
        // when false, root only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMyOtaMcuAutoUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil, which picks the binding class
        // registered for this layout id.
        return ViewDataBinding.<ActivityMyOtaMcuAutoUpdateBinding>inflateInternal(inflater, R.layout.activity_my_ota_mcu_auto_update, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyOtaMcuAutoUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root view gets no layout params from a container until it is
        // attached somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMyOtaMcuAutoUpdateBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityMyOtaMcuAutoUpdateBinding>inflateInternal(inflater, R.layout.activity_my_ota_mcu_auto_update, null, false, component);
    }

    public static ActivityMyOtaMcuAutoUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyOtaMcuAutoUpdateBinding bind(@NonNull View view,
        @Nullable Object component) {
        // ViewDataBinding.bind returns the binding registered for the layout id as a plain
        // ViewDataBinding, so the result is narrowed to this type here.
        return (ActivityMyOtaMcuAutoUpdateBinding)bind(component, view, R.layout.activity_my_ota_mcu_auto_update);
    }
}
