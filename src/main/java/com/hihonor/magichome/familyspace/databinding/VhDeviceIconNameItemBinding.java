package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * A class containing data binding.
 */
public abstract class VhDeviceIconNameItemBinding extends ViewDataBinding {
    /** Binding object that is bound to a c_icon. */
    @NonNull
    public final HwImageView cIcon;
    /** Binding object that is bound to a d_name. */
    @NonNull
    public final HwTextView dName;
    /** Binding object that is bound to a device_item_layout. */
    @NonNull
    public final LinearLayout deviceItemLayout;
    /** Binding object that is bound to a fl_icon_msg. */
    @NonNull
    public final HwEventBadge flIconMsg;
    /** Binding object that is bound to a icon_layout. */
    @NonNull
    public final FrameLayout iconLayout;
    /** Binding object that is bound to a item_layout. */
    @NonNull
    public final LinearLayout itemLayout;
    /** Binding object that is bound to a left_params_padding. */
    @NonNull
    public final View leftParamsPadding;

    /** Called when bind. View binding. */
    public static VhDeviceIconNameItemBinding bind(@NonNull View root) {
        // Binds a view that is already inflated from vh_device_icon_name_item, using the default
        // binding component.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    /** Called when inflate. View binding. */
    @NonNull
    public static VhDeviceIconNameItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot follows LayoutInflater. When it is true, the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** Called when bind. View binding. */
    @Deprecated
    public static VhDeviceIconNameItemBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The component is passed on untyped. The non-deprecated overloads always supply the
        // default component.
        return (VhDeviceIconNameItemBinding) ViewDataBinding.bind(bindingComponent, root, R.layout.vh_device_icon_name_item);
    }

    /** Called when inflate. View binding. */
    @Deprecated
    @NonNull
    public static VhDeviceIconNameItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        return (VhDeviceIconNameItemBinding) ViewDataBinding.inflateInternal(
                inflater, R.layout.vh_device_icon_name_item, root,
                attachToRoot, component);
    }

    /** Called when inflate. View binding. */
    @NonNull
    public static VhDeviceIconNameItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is never attached to a view group.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /** Called when inflate. View binding. */
    @Deprecated
    @NonNull
    public static VhDeviceIconNameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false for attaching, which matches the single-argument
        // overload.
        return (VhDeviceIconNameItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.vh_device_icon_name_item,
                null,
                false,
                component);
    }

    /** Constructor. */
    public VhDeviceIconNameItemBinding(
            Object bindingComponent, View root, int localFieldCount,
            HwImageView cIcon,
            HwTextView dName,
            LinearLayout deviceItemLayout,
            HwEventBadge flIconMsg,
            FrameLayout iconLayout,
            LinearLayout itemLayout,
            View leftParamsPadding) {
        // localFieldCount is the number of observable fields the subclass tracks. The
        // implementation passes 0.
        super(bindingComponent, root, localFieldCount);
        // Parameters come in field-name order, not layout order. A subclass must pass each view in
        // exactly this position. The two LinearLayout arguments could be swapped and still
        // compile.
        this.cIcon = cIcon;
        this.dName = dName;
        this.deviceItemLayout = deviceItemLayout;
        this.flIconMsg = flIconMsg;
        this.iconLayout = iconLayout;
        this.itemLayout = itemLayout;
        this.leftParamsPadding = leftParamsPadding;
    }

}
