/*
 * Gives typed access to the four views of the widget_no_device_multiple_choose_item layout: a
 * divider, an icon container, a switch row and the enclosing LinearLayout. A caller gets an
 * instance either by inflating the layout through one of the static inflate methods or by
 * attaching to a view already inflated from it with bind. The overloads that omit a component
 * supply the default one and forward to the deprecated overloads taking it explicitly. In every
 * path the library chooses the concrete subclass by the layout id.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;

public abstract class WidgetNoDeviceMultipleChooseItemBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout nodevIcon;
    @NonNull
    public final HiPreferenceSwitchView nodevItem;
    @NonNull
    public final LinearLayout shareByHonorIdNo;

    /**
     * Parameters run divider, icon container, switch row, root; the subclass must pass its array
     * slots in exactly this order.
     */
    public WidgetNoDeviceMultipleChooseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, RelativeLayout nodevIcon, HiPreferenceSwitchView nodevItem,
            LinearLayout shareByHonorIdNo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.nodevIcon = nodevIcon;
        this.nodevItem = nodevItem;
        this.shareByHonorIdNo = shareByHonorIdNo;
    }

    @NonNull
    public static WidgetNoDeviceMultipleChooseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated tree is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetNoDeviceMultipleChooseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<WidgetNoDeviceMultipleChooseItemBinding>inflateInternal(inflater, R.layout.widget_no_device_multiple_choose_item, root, attachToRoot, component);
    }

    @NonNull
    public static WidgetNoDeviceMultipleChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetNoDeviceMultipleChooseItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the returned root view is detached and must be placed in a
        // container by the caller.
        return ViewDataBinding.<WidgetNoDeviceMultipleChooseItemBinding>inflateInternal(inflater, R.layout.widget_no_device_multiple_choose_item, null, false, component);
    }

    public static WidgetNoDeviceMultipleChooseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetNoDeviceMultipleChooseItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only for a view inflated from this layout, whose id selects the binding
        // class.
        return (WidgetNoDeviceMultipleChooseItemBinding)bind(component, view, R.layout.widget_no_device_multiple_choose_item);
    }
}
