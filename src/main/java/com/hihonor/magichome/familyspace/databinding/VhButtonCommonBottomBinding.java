/*
 * Gives final access to the three views of vh_button_common_bottom: an HwButton, the
 * HwColumnRelativeLayout it sits in, and the FrameLayout root. Instances come from static
 * factories that inflate that layout or bind an existing view. The overloads without a component
 * forward DataBindingUtil's default component. The inflate overloads end in
 * ViewDataBinding.inflateInternal, and the bind overloads end in ViewDataBinding.bind, both with
 * R.layout.vh_button_common_bottom.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout;

@SuppressWarnings("all")
public abstract class VhButtonCommonBottomBinding extends ViewDataBinding {
    @NonNull
    public final HwButton addFamilyDevice;

    @NonNull
    public final HwColumnRelativeLayout addFamilyDeviceBtn;

    @NonNull
    public final FrameLayout addFamilyDeviceBtnContainer;

    /**
     * With no parent the root stays detached, and its XML layout params are not resolved. The
     * caller decides where to add it.
     */
    @NonNull
    public static VhButtonCommonBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhButtonCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<VhButtonCommonBottomBinding>inflateInternal(inflater, R.layout.vh_button_common_bottom, null, false, dataBindingComponent);
    }

    /**
     * Pass the parent to let layout params resolve against it. attachToParent chooses whether the
     * inflater also adds the view.
     */
    @NonNull
    public static VhButtonCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VhButtonCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object dataBindingComponent) {
        return ViewDataBinding.<VhButtonCommonBottomBinding>inflateInternal(inflater, R.layout.vh_button_common_bottom, parent, attachToParent, dataBindingComponent);
    }

    /**
     * For a view already inflated from vh_button_common_bottom. The layout id passed below picks
     * this binding type.
     */
    public static VhButtonCommonBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhButtonCommonBottomBinding bind(@NonNull View view,
            @Nullable Object dataBindingComponent) {
        return (VhButtonCommonBottomBinding) ViewDataBinding.<VhButtonCommonBottomBinding>bind(dataBindingComponent, view, R.layout.vh_button_common_bottom);
    }

    /**
     * addFamilyDeviceBtnContainer is the layout root (slot 0 in the subclass). The other two are
     * its descendants.
     */
    public VhButtonCommonBottomBinding(Object dataBindingComponent, View root, int localFieldCount,
            HwButton addFamilyDevice, HwColumnRelativeLayout addFamilyDeviceBtn,
            FrameLayout addFamilyDeviceBtnContainer) {
        super(dataBindingComponent, root, localFieldCount);
        this.addFamilyDevice = addFamilyDevice;
        this.addFamilyDeviceBtn = addFamilyDeviceBtn;
        this.addFamilyDeviceBtnContainer = addFamilyDeviceBtnContainer;
    }
}
