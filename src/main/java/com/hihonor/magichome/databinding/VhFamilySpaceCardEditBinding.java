/*
 * Gives typed access to the only view with an id in the vh_family_space_card_edit layout,
 * tvCardEdit, and provides static factories that create the binding. The overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one. Those give
 * this layout's id to the data binding library, which builds the concrete binding and passes in
 * the view it found by id.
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

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of R.layout.vh_family_space_card_edit.
 */
public abstract class VhFamilySpaceCardEditBinding extends ViewDataBinding {
    /**
     * Assigned once from the view the library matched by id, so it refers to the same view for the
     * whole life of the binding.
     */
    @NonNull
    public final HwTextView tvCardEdit;

    protected VhFamilySpaceCardEditBinding(Object _bindingComponent, View _root, int _localFieldCount, HwTextView tvCardEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCardEdit = tvCardEdit;
    }

    /**
     * A non-null root gives the inflated view its layout parameters, and it becomes the view's
     * parent when attachToRoot is true.
     */
    @NonNull
    public static VhFamilySpaceCardEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhFamilySpaceCardEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhFamilySpaceCardEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhFamilySpaceCardEditBinding>inflateInternal(inflater, R.layout.vh_family_space_card_edit, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static VhFamilySpaceCardEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<VhFamilySpaceCardEditBinding>inflateInternal(inflater, R.layout.vh_family_space_card_edit, null, false, component);
    }

    public static VhFamilySpaceCardEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view should be the root of an inflated card-edit layout, because the library maps it against
     * this layout's id before the cast.
     */
    @Deprecated
    public static VhFamilySpaceCardEditBinding bind(@NonNull View view, @Nullable Object component) {
        return (VhFamilySpaceCardEditBinding) bind(component, view, R.layout.vh_family_space_card_edit);
    }
}
