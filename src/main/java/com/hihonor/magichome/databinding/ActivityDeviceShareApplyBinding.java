/*
 * Abstract binding type for the activity_device_share_apply layout. It holds final references to
 * the app bar, icon, description text, button bar, and the cancel and send buttons. Callers get an
 * instance from the static inflate overloads, which build a new view tree, or from bind, which
 * wraps a tree that already exists. Each route ends in ViewDataBinding with this layout's id,
 * which returns the concrete subclass. The constructor only stores the views it is given and does
 * no lookups.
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
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityDeviceShareApplyBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;
    @NonNull
    public final HwButton deviceShareApplyBtnCancel;
    @NonNull
    public final HwButton deviceShareApplyBtnSend;
    @NonNull
    public final HwTextView deviceShareApplyDesc;
    @NonNull
    public final HwImageView deviceShareApplyIcon;
    @NonNull
    public final HwColumnLinearLayout llBtnBar;

    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable fields the
     * subclass tracks; the concrete subclass passes 0. The order of the view parameters is the
     * order the subclass must use when it casts its array slots.
     */
    public ActivityDeviceShareApplyBinding(Object _bindingComponent, View _root, int _localFieldCount, HonorAppBar appBar,
        HwButton deviceShareApplyBtnCancel,
        HwButton deviceShareApplyBtnSend,
        HwTextView deviceShareApplyDesc,
        HwImageView deviceShareApplyIcon,
        HwColumnLinearLayout llBtnBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.deviceShareApplyBtnCancel = deviceShareApplyBtnCancel;
        this.deviceShareApplyBtnSend = deviceShareApplyBtnSend;
        this.deviceShareApplyDesc = deviceShareApplyDesc;
        this.deviceShareApplyIcon = deviceShareApplyIcon;
        this.llBtnBar = llBtnBar;
    }

    @NonNull
    public static ActivityDeviceShareApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which DataBindingUtil lets callers set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeviceShareApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // A non-null root supplies layout parameters for the inflated view. If attachToRoot is
        // true, the new tree is also added to root, and the return value is still the binding, not
        // the parent.
        return ViewDataBinding.<ActivityDeviceShareApplyBinding>inflateInternal(inflater, R.layout.activity_device_share_apply, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeviceShareApplyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new root view gets no layout parameters from a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDeviceShareApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false makes the new tree stand alone. The caller must add
        // binding.getRoot() to a parent, or set it as content.
        return ViewDataBinding.<ActivityDeviceShareApplyBinding>inflateInternal(inflater, R.layout.activity_device_share_apply, null, false, component);
    }

    public static ActivityDeviceShareApplyBinding bind(@NonNull View view) {
        // Goes through the same default component as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeviceShareApplyBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a tree inflated from activity_device_share_apply; only then
        // is the cast to this type valid.
        return (ActivityDeviceShareApplyBinding)bind(component, view, R.layout.activity_device_share_apply);
    }
}
