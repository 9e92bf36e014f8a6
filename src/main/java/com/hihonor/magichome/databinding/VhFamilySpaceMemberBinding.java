/*
 * Gives typed access to the family_member_recycler_view list in the vh_family_space_member layout,
 * and provides static factories for creating the binding. The overloads without a component use
 * DataBindingUtil's default one. The overloads with a component give this layout's id to the data
 * binding library, which builds the concrete binding and supplies the recycler view it found by
 * id.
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
 * Views of R.layout.vh_family_space_member.
 */
public abstract class VhFamilySpaceMemberBinding extends ViewDataBinding {
    /**
     * Filled once from the view mapped by id during construction and never reassigned afterwards.
     */
    @NonNull
    public final HwRecyclerView familyMemberRecyclerView;

    protected VhFamilySpaceMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, HwRecyclerView familyMemberRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.familyMemberRecyclerView = familyMemberRecyclerView;
    }

    /**
     * root may be null. If it is present, it supplies layout parameters, and the inflated view is
     * added to it only when attachToRoot is true.
     */
    @NonNull
    public static VhFamilySpaceMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhFamilySpaceMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhFamilySpaceMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhFamilySpaceMemberBinding>inflateInternal(inflater, R.layout.vh_family_space_member, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static VhFamilySpaceMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<VhFamilySpaceMemberBinding>inflateInternal(inflater, R.layout.vh_family_space_member, null, false, component);
    }

    public static VhFamilySpaceMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The supplied view should be the root of an inflated vh_family_space_member layout, since the
     * library maps it with that layout id before the result is cast.
     */
    @Deprecated
    public static VhFamilySpaceMemberBinding bind(@NonNull View view, @Nullable Object component) {
        return (VhFamilySpaceMemberBinding) bind(component, view, R.layout.vh_family_space_member);
    }
}
