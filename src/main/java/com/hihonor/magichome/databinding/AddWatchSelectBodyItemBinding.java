/*
 * Gives typed access to the add_watch_select_body_item layout, whose one referenced view is a
 * toggle button. Every static inflate and bind overload ends in ViewDataBinding with this layout's
 * resource id. The overloads that take no component pass DataBindingUtil.getDefaultComponent().
 * Callers get the concrete subclass back from these factories rather than constructing one.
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
import com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton;

/**
 * binding for add watch select body item view.
 */
public abstract class AddWatchSelectBodyItemBinding extends ViewDataBinding {
    /**
     * Set once by the constructor and final, so it stays the same toggle for the life of the
     * binding.
     */
    @NonNull
    public final com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton familysToggle;

    /**
     * The subclass hands in the toggle it has already located; _localFieldCount is how many
     * observed slots ViewDataBinding reserves.
     */
    public AddWatchSelectBodyItemBinding(Object _bindingComponent,
            View _root, int _localFieldCount
            , com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton familysToggle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.familysToggle = familysToggle;
    }
    @NonNull
    public static AddWatchSelectBodyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AddWatchSelectBodyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the item view comes back detached, so the
        // caller must add it to a container.
        return (AddWatchSelectBodyItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_watch_select_body_item, null, false, component);
    }

    /**
     * Passing the parent lets its layout params apply to the item, and attachToRoot decides
     * whether the view is added now.
     */
    @NonNull
    public static AddWatchSelectBodyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AddWatchSelectBodyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AddWatchSelectBodyItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.add_watch_select_body_item, root, attachToRoot, component);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static AddWatchSelectBodyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddWatchSelectBodyItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AddWatchSelectBodyItemBinding)bind(component, view, R.layout.add_watch_select_body_item);
    }
}
