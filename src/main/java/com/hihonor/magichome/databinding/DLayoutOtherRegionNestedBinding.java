/*
 * Gives callers typed ways to get the nested other-region binding, either by inflating
 * R.layout.d_layout_other_region_nested or by wrapping a root view that is already inflated. The
 * non-deprecated overloads fetch the default DataBindingComponent and forward to the deprecated
 * ones. Those pass this layout's id to inflateInternal or bind and cast the result, so the casts
 * rely on that id. No view fields are declared, so the binding exposes only the root.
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
 * Views of R.layout.d_layout_other_region_nested.
 */
public abstract class DLayoutOtherRegionNestedBinding extends ViewDataBinding {
    protected DLayoutOtherRegionNestedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // The Impl in this package passes 0 here, since it binds nothing observable.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DLayoutOtherRegionNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params and the inflated view is
        // returned detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DLayoutOtherRegionNestedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DLayoutOtherRegionNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DLayoutOtherRegionNestedBinding>inflateInternal(inflater, R.layout.d_layout_other_region_nested, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DLayoutOtherRegionNestedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DLayoutOtherRegionNestedBinding>inflateInternal(inflater, R.layout.d_layout_other_region_nested, null, false, component);
    }

    public static DLayoutOtherRegionNestedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DLayoutOtherRegionNestedBinding bind(@NonNull View view, @Nullable Object component) {
        // The view has to be the root of an inflated d_layout_other_region_nested. The cast
        // assumes bind returns this binding type for that layout id.
        return (DLayoutOtherRegionNestedBinding) bind(component, view, R.layout.d_layout_other_region_nested);
    }
}
