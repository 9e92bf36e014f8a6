/*
 * Exposes twelve views of the activity_device_owner_hander_share_apply layout as final typed
 * fields and offers static inflate and bind methods for it. Each method ends in
 * ViewDataBinding.bind or inflateInternal with that layout id and casts the result. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated ones. Here
 * the imported HwColumnLinearLayout is the class outside the phone package. The constructor only
 * stores the view references it is given.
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
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityDeviceOwnerHanderShareApplyBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;
    /**
     * Typed as HwTextView rather than a button type, as are the check and refuse fields.
     */
    @NonNull
    public final HwTextView deviceHandleShareAgreeBtn;
    @NonNull
    public final HiPreferenceSwitchView deviceHandleShareApplyApplicant;
    @NonNull
    public final HwImageView deviceHandleShareAvatar;
    /**
     * Uses the non-phone HwColumnLinearLayout, so it cannot be assigned where the phone-package
     * class is expected.
     */
    @NonNull
    public final HwColumnLinearLayout deviceHandleShareBaseInfo;
    @NonNull
    public final HwTextView deviceHandleShareCheckBtn;
    @NonNull
    public final HwTextView deviceHandleShareDesc;
    @NonNull
    public final HiPreferenceSwitchView deviceHandleShareHonorAccount;
    @NonNull
    public final LinearLayout deviceHandleShareOperateLl;
    @NonNull
    public final HwTextView deviceHandleShareRefuseBtn;
    @NonNull
    public final HwTextView deviceHandleShareStatus;
    @NonNull
    public final HwTextView deviceHandleShareTitle;

    /**
     * The view must be the root of this layout, since the layout id is passed for the lookup.
     */
    @Deprecated
    public static ActivityDeviceOwnerHanderShareApplyBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityDeviceOwnerHanderShareApplyBinding) ViewDataBinding.bind(component, view, R.layout.activity_device_owner_hander_share_apply);
    }

    /**
     * With attachToParent true the root joins viewGroup; with false, a non-null viewGroup only
     * supplies layout parameters.
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceOwnerHanderShareApplyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (ActivityDeviceOwnerHanderShareApplyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_device_owner_hander_share_apply, viewGroup, attachToParent, component);
    }

    /**
     * Has no parent and does no attaching, so the returned root has no parent layout parameters.
     */
    @Deprecated
    @NonNull
    public static ActivityDeviceOwnerHanderShareApplyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (ActivityDeviceOwnerHanderShareApplyBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_device_owner_hander_share_apply, null, false, component);
    }

    /**
     * Fills in the default component, which is null unless one was registered.
     */
    public static ActivityDeviceOwnerHanderShareApplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceOwnerHanderShareApplyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceOwnerHanderShareApplyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Argument order must match the caller that resolves the views; localFieldCount goes to the
     * base class untouched.
     */
    public ActivityDeviceOwnerHanderShareApplyBinding(Object bindingComponent, View root, int localFieldCount, HonorAppBar appBar,
            HwTextView deviceHandleShareAgreeBtn, HiPreferenceSwitchView deviceHandleShareApplyApplicant,
            HwImageView deviceHandleShareAvatar, HwColumnLinearLayout deviceHandleShareBaseInfo,
            HwTextView deviceHandleShareCheckBtn, HwTextView deviceHandleShareDesc,
            HiPreferenceSwitchView deviceHandleShareHonorAccount, LinearLayout deviceHandleShareOperateLl,
            HwTextView deviceHandleShareRefuseBtn, HwTextView deviceHandleShareStatus,
            HwTextView deviceHandleShareTitle) {
        // The base class keeps the component and root view before the view fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.deviceHandleShareAgreeBtn = deviceHandleShareAgreeBtn;
        this.deviceHandleShareApplyApplicant = deviceHandleShareApplyApplicant;
        this.deviceHandleShareAvatar = deviceHandleShareAvatar;
        this.deviceHandleShareBaseInfo = deviceHandleShareBaseInfo;
        this.deviceHandleShareCheckBtn = deviceHandleShareCheckBtn;
        this.deviceHandleShareDesc = deviceHandleShareDesc;
        this.deviceHandleShareHonorAccount = deviceHandleShareHonorAccount;
        this.deviceHandleShareOperateLl = deviceHandleShareOperateLl;
        this.deviceHandleShareRefuseBtn = deviceHandleShareRefuseBtn;
        this.deviceHandleShareStatus = deviceHandleShareStatus;
        this.deviceHandleShareTitle = deviceHandleShareTitle;
    }
}
