/*
 * Exposes the views of the activity_device_details layout as final typed fields and offers static
 * ways to get a binding for it. Each factory ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.activity_device_details and casts the result to
 * this type. The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated ones. The constructor only records view references a subclass has
 * already located, so the fields stay fixed for the binding's lifetime.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Abstract, so callers see the field set while a subclass resolves the views; the constructor
 * assigns each of the ten fields exactly once.
 */
public abstract class ActivityDeviceDetailsBinding extends ViewDataBinding {
    @NonNull
    public final HwButton acceptDeviceDetailsBtn;
    @NonNull
    public final LinearLayout addSceneArea;
    @NonNull
    public final HonorAppBar appBar;
    @NonNull
    public final HwTextView devicesShared;
    @NonNull
    public final LinearLayout devicesSharedUserTitle;
    @NonNull
    public final HwButton refuseDeviceDetailsBtn;
    @NonNull
    public final HwRecyclerView sceneItemRecyslerview;
    @NonNull
    public final HiPreferenceSwitchView sharedUserHonorAccount;
    @NonNull
    public final LinearLayout sharedUserInfo;
    @NonNull
    public final HiPreferenceSwitchView sharedUserName;

    /**
     * Binds an already inflated view, which is expected to be the root of this layout because the
     * layout id is passed for the lookup.
     */
    @Deprecated
    public static ActivityDeviceDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDeviceDetailsBinding) ViewDataBinding.bind(component, view, R.layout.activity_device_details);
    }

    /**
     * With attachToParent true the inflated root is added to viewGroup; with false, a non-null
     * viewGroup only supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceDetailsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (ActivityDeviceDetailsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_device_details, viewGroup, attachToParent, component);
    }

    /**
     * Passes a null parent and false, so the root is not attached and gets no parent layout
     * parameters.
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceDetailsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ActivityDeviceDetailsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_device_details, null, false, component);
    }

    /**
     * Uses the process-wide default component, which is null unless one has been set.
     */
    public static ActivityDeviceDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceDetailsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceDetailsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * localFieldCount sizes the base class's table of observed fields. The view arguments arrive
     * in this declared order and must match the subclass's call.
     */
    public ActivityDeviceDetailsBinding(Object bindingComponent, View root, int localFieldCount, HwButton acceptDeviceDetailsBtn,
            LinearLayout addSceneArea, HonorAppBar appBar, HwTextView devicesShared,
            LinearLayout devicesSharedUserTitle, HwButton refuseDeviceDetailsBtn, HwRecyclerView sceneItemRecyslerview,
            HiPreferenceSwitchView sharedUserHonorAccount, LinearLayout sharedUserInfo,
            HiPreferenceSwitchView sharedUserName) {
        super(bindingComponent, root, localFieldCount);
        this.acceptDeviceDetailsBtn = acceptDeviceDetailsBtn;
        this.addSceneArea = addSceneArea;
        this.appBar = appBar;
        this.devicesShared = devicesShared;
        this.devicesSharedUserTitle = devicesSharedUserTitle;
        this.refuseDeviceDetailsBtn = refuseDeviceDetailsBtn;
        this.sceneItemRecyslerview = sceneItemRecyslerview;
        this.sharedUserHonorAccount = sharedUserHonorAccount;
        this.sharedUserInfo = sharedUserInfo;
        this.sharedUserName = sharedUserName;
    }
}
