/*
 * Declares typed references to the three views of a device-share list item, along with static
 * factories that build or attach a binding for it. Each inflate overload ends in inflateInternal
 * with R.layout.list_device_share_item. Each bind overload hands a view already built from that
 * layout to ViewDataBinding.bind. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). Subclasses pass the found views to the constructor, which
 * stores them in final fields.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public abstract class ListDeviceShareItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView isAccept;
    @NonNull
    public final HwImageView shareDeviceImage;
    @NonNull
    public final TextView shareDeviceName;

    /**
     * Only stores the views. The parameter order follows the alphabetical order of the field
     * names, so isAccept comes before shareDeviceImage and shareDeviceName.
     */
    public ListDeviceShareItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView isAccept, HwImageView shareDeviceImage, TextView shareDeviceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.isAccept = isAccept;
        this.shareDeviceImage = shareDeviceImage;
        this.shareDeviceName = shareDeviceName;
    }

    @NonNull
    public static ListDeviceShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListDeviceShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the item is added to root. When
        // attachToRoot is false, root only provides layout parameters, which suits list items
        // whose container adds them itself.
        return (ListDeviceShareItemBinding) inflateInternal(inflater, R.layout.list_device_share_item, root, attachToRoot, component);
    }

    @NonNull
    public static ListDeviceShareItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListDeviceShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and no attachment, so there is no parent to resolve the item's XML
        // layout parameters against.
        return (ListDeviceShareItemBinding) inflateInternal(inflater, R.layout.list_device_share_item, null, false, component);
    }

    public static ListDeviceShareItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListDeviceShareItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view inflated from list_device_share_item and casts the result to this
        // binding type.
        return (ListDeviceShareItemBinding) bind(component, view, R.layout.list_device_share_item);
    }
}
