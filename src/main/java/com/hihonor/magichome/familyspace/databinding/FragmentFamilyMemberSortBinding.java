/*
 * Exposes the single recycler view of the fragment_family_member_sort layout, along with static
 * factories that inflate or bind that layout. Every factory ends in the four-argument inflate or
 * in bind with the default component. Each returns the concrete binding that maps the view and
 * hands it to the constructor here.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for the member sort tab: the sortable member list.
 */
public abstract class FragmentFamilyMemberSortBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView familyMemberRv;

    protected FragmentFamilyMemberSortBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView familyMemberRv
    ) {
        super(bindingComponent, root, localFieldCount);
        this.familyMemberRv = familyMemberRv;
    }

    @NonNull
    public static FragmentFamilyMemberSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the view is not added to root, and root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFamilyMemberSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFamilyMemberSortBinding>inflateInternal(inflater, R.layout.fragment_family_member_sort, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFamilyMemberSortBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root has no container layout params.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an inflated fragment_family_member_sort layout. The result is cast
     * to this type.
     */
    public static FragmentFamilyMemberSortBinding bind(@NonNull View view) {
        return (FragmentFamilyMemberSortBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_family_member_sort);
    }
}
