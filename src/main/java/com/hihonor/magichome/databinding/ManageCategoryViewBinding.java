/*
 * Holds the one view this layout exposes to code, its footer, along with static factories that
 * inflate manage_category_view or attach to a view already built from it. Each inflate overload
 * ends in inflateInternal with that layout id. The bind overloads hand an existing view to
 * ViewDataBinding.bind. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ManageCategoryViewBinding extends ViewDataBinding {
    /**
     * Assigned once by the constructor and never reassigned, since the field is final.
     */
    @NonNull
    public final LinearLayout footer;

    /**
     * Only stores the footer passed in by the subclass.
     */
    public ManageCategoryViewBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
    }

    @NonNull
    public static ManageCategoryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ManageCategoryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the inflated view is added to root. When
        // attachToRoot is false, root only supplies layout parameters.
        return (ManageCategoryViewBinding) inflateInternal(inflater, R.layout.manage_category_view, root, attachToRoot, component);
    }

    @NonNull
    public static ManageCategoryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ManageCategoryViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and no attachment, so the inflated view stands alone.
        return (ManageCategoryViewBinding) inflateInternal(inflater, R.layout.manage_category_view, null, false, component);
    }

    public static ManageCategoryViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ManageCategoryViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view inflated from manage_category_view and casts the result to this binding
        // type.
        return (ManageCategoryViewBinding) bind(component, view, R.layout.manage_category_view);
    }
}
