/*
 * Holds typed references to the nine id-bearing views of the activity_third_device_connecting
 * layout, plus static entry points that either inflate that layout or bind an existing tree built
 * from it. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_third_device_connecting. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent(). The view fields are final and
 * set once, by a concrete subclass that locates each view before calling the constructor. Callers
 * can therefore read them right after inflating, without any lookup by id.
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
import com.hihonor.magichome.adddevice.view.ConnectNormalView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;

public abstract class ActivityThirdDeviceConnectingBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwColumnLinearLayout btnBottomGroup;

    @NonNull
    public final HwButton btnLinkCancel;

    @NonNull
    public final HwButton btnLinkRetry;

    @NonNull
    public final HwButton btnScanRetry;

    @NonNull
    public final HwColumnRelativeLayout connectBottomGroup;

    @NonNull
    public final ConnectNormalView connectNormalView;

    // Uses the non-phone column layout, unlike btnBottomGroup
    @NonNull
    public final com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout llConnectContent;

    @NonNull
    public final LinearLayout llNoLeave;

    /**
     * Wraps a view that was already inflated from this layout, using the default component. The
     * view should be the layout's root, because ViewDataBinding.bind is given this layout id to
     * choose the binding class.
     */
    public static ActivityThirdDeviceConnectingBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ActivityThirdDeviceConnectingBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * i is the number of observable local fields the binding tracks, passed straight to
     * ViewDataBinding. The view arguments are matched by position to the field of the same name,
     * so a subclass must pass them in exactly this order.
     */
    public ActivityThirdDeviceConnectingBinding(Object obj, View view, int i, HonorAppBar appBar, HwColumnLinearLayout btnBottomGroup, HwButton btnLinkCancel, HwButton btnLinkRetry, HwButton btnScanRetry, HwColumnRelativeLayout connectBottomGroup, ConnectNormalView connectNormalView, com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout llConnectContent, LinearLayout llNoLeave) {
        super(obj, view, i);
        this.appBar = appBar;
        this.btnBottomGroup = btnBottomGroup;
        this.btnLinkCancel = btnLinkCancel;
        this.btnLinkRetry = btnLinkRetry;
        this.btnScanRetry = btnScanRetry;
        this.connectBottomGroup = connectBottomGroup;
        this.connectNormalView = connectNormalView;
        this.llConnectContent = llConnectContent;
        this.llNoLeave = llNoLeave;
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityThirdDeviceConnectingBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // obj is the DataBindingComponent handed to the new binding. Null is accepted here.
        return (ActivityThirdDeviceConnectingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_third_device_connecting, viewGroup, z, obj);
    }

    @Deprecated
    public static ActivityThirdDeviceConnectingBinding bind(@androidx.annotation.NonNull View view, @Nullable Object obj) {
        return (ActivityThirdDeviceConnectingBinding) ViewDataBinding.bind(obj, view, R.layout.activity_third_device_connecting);
    }

    @androidx.annotation.NonNull
    public static ActivityThirdDeviceConnectingBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so the returned root has no layout parameters
        // from a container until the caller places it in one.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityThirdDeviceConnectingBinding inflate(@androidx.annotation.NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Same as the four-argument inflate with a null parent and z false, so the root is never
        // attached here.
        return (ActivityThirdDeviceConnectingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_third_device_connecting, null, false, obj);
    }
}
