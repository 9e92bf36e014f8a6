/*
 * Gives typed access to the recycler view with id recycler_view in the vh_family_space_cards
 * layout, and provides static factories for the binding. Overloads without a component fill in
 * DataBindingUtil's default one. The overloads that take a component pass this layout's id to the
 * data binding library, which creates the concrete binding and supplies the view it located by id.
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

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * Views of R.layout.vh_family_space_cards.
 */
public abstract class VhFamilySpaceCardsBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the view mapped by id. It is final, so an adapter or layout
     * manager attached to it stays with this binding.
     */
    @NonNull
    public final HwRecyclerView recyclerView;

    protected VhFamilySpaceCardsBinding(Object _bindingComponent, View _root, int _localFieldCount, HwRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * root may be null. When it is given, it supplies layout parameters, and with attachToRoot
     * true the new view is also added to it.
     */
    @NonNull
    public static VhFamilySpaceCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhFamilySpaceCardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhFamilySpaceCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhFamilySpaceCardsBinding>inflateInternal(inflater, R.layout.vh_family_space_cards, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static VhFamilySpaceCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<VhFamilySpaceCardsBinding>inflateInternal(inflater, R.layout.vh_family_space_cards, null, false, component);
    }

    public static VhFamilySpaceCardsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view passed in should be the root of an inflated vh_family_space_cards layout, since the
     * library maps it using that layout id.
     */
    @Deprecated
    public static VhFamilySpaceCardsBinding bind(@NonNull View view, @Nullable Object component) {
        return (VhFamilySpaceCardsBinding) bind(component, view, R.layout.vh_family_space_cards);
    }
}
