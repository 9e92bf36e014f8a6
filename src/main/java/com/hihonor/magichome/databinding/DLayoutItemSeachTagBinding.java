/*
 * Gives typed access to R.layout.d_layout_item_seach_tag and declares no view fields. The inflate
 * overloads that take no component supply DataBindingUtil.getDefaultComponent() and hand off to
 * the deprecated overload with matching parameters. That overload calls inflateInternal with this
 * layout id. bind takes the same path for a view that is already inflated and casts the result.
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

/**
 * Views of R.layout.d_layout_item_seach_tag.
 */
public abstract class DLayoutItemSeachTagBinding extends ViewDataBinding {
    /**
     * Protected, so a subclass must supply the root and the local field count.
     */
    protected DLayoutItemSeachTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DLayoutItemSeachTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // To get the parent's layout params without attaching the view, pass the parent with
        // attachToRoot false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DLayoutItemSeachTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DLayoutItemSeachTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DLayoutItemSeachTagBinding>inflateInternal(inflater, R.layout.d_layout_item_seach_tag, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DLayoutItemSeachTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the view comes back detached and without parent layout
        // params.
        return ViewDataBinding.<DLayoutItemSeachTagBinding>inflateInternal(inflater, R.layout.d_layout_item_seach_tag, null, false, component);
    }

    public static DLayoutItemSeachTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DLayoutItemSeachTagBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to be the root of d_layout_item_seach_tag.
        return (DLayoutItemSeachTagBinding) bind(component, view, R.layout.d_layout_item_seach_tag);
    }
}
