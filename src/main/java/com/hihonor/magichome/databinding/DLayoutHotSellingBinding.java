/*
 * Gives typed entry points to R.layout.d_layout_hot_selling with no view fields, because the
 * layout exposes none. Each overload without a component fetches
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload of the same shape.
 * That overload calls inflateInternal with this layout id. bind works the same way for a view that
 * has already been inflated.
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
 * Views of R.layout.d_layout_hot_selling.
 */
public abstract class DLayoutHotSellingBinding extends ViewDataBinding {
    /**
     * Protected, so only subclasses that supply the root and the local field count can create one.
     */
    protected DLayoutHotSellingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DLayoutHotSellingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // To get the parent's layout params without adding the view to it, pass the parent with
        // attachToRoot false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DLayoutHotSellingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DLayoutHotSellingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DLayoutHotSellingBinding>inflateInternal(inflater, R.layout.d_layout_hot_selling, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static DLayoutHotSellingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return the view detached, with no parent layout params.
        return ViewDataBinding.<DLayoutHotSellingBinding>inflateInternal(inflater, R.layout.d_layout_hot_selling, null, false, component);
    }

    public static DLayoutHotSellingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DLayoutHotSellingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to be the root of this layout.
        return (DLayoutHotSellingBinding) bind(component, view, R.layout.d_layout_hot_selling);
    }
}
