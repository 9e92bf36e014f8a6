/*
 * Declares the binding for the shared-devices management screen. It holds five public final view
 * fields and static factories for R.layout.activity_my_devices_share_manage. The inflate and bind
 * overloads without a component fetch the default component from DataBindingUtil and forward to
 * the deprecated ones. Those call ViewDataBinding's inflateInternal or bind, and the subclass
 * supplies the views through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class ActivityMyDevicesShareManageBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor and never reassigned.
     */
    @NonNull
    public final HwColumnLinearLayout addShareDeviceContainer;
    @NonNull
    public final HonorAppBar appBar;
    @NonNull
    public final HwRecyclerView deviceShareList;
    @NonNull
    public final HwColumnLinearLayout deviceShareListContainer;
    @NonNull
    public final HwButton refuseDeviceDetailsBtn;
    /**
     * Views are stored in parameter order, so the subclass must pass its slots in this same order.
     */
    public ActivityMyDevicesShareManageBinding(Object _bindingComponent, View _root,
        int _localFieldCount, HwColumnLinearLayout addShareDeviceContainer, HonorAppBar appBar,
        HwRecyclerView deviceShareList, HwColumnLinearLayout deviceShareListContainer,
        HwButton refuseDeviceDetailsBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addShareDeviceContainer = addShareDeviceContainer;
        this.appBar = appBar;
        this.deviceShareList = deviceShareList;
        this.deviceShareListContainer = deviceShareListContainer;
        this.refuseDeviceDetailsBtn = refuseDeviceDetailsBtn;
    }

    @Deprecated
    @NonNull
    public static ActivityMyDevicesShareManageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true the inflated screen is added to root, and if false root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityMyDevicesShareManageBinding>inflateInternal(inflater, R.layout.activity_my_devices_share_manage, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMyDevicesShareManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with the default component, no parent and no attachment.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMyDevicesShareManageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent, layout parameters on the layout's root in the XML are not applied
        // until the view is added to a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_my_devices_share_manage, null, false, component);
    }

    @NonNull
    public static ActivityMyDevicesShareManageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from this layout, using the default component.
     */
    public static ActivityMyDevicesShareManageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMyDevicesShareManageBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Gets the binding for this layout id on the view from ViewDataBinding and casts it to
        // this type.
        return (ActivityMyDevicesShareManageBinding)bind(component, view, R.layout.activity_my_devices_share_manage);
    }
}
