/*
 * Holds the five view references of the fragment_family_member_manager layout, along with static
 * factories that inflate or bind that layout and return the binding. Every factory ends in the
 * four-argument inflate or in bind with the default component. The binding that comes back maps
 * the views by id and passes them to the constructor here in this parameter order.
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
 * Binding for the member list tab: sort button, refresh layout and member list.
 */
public abstract class FragmentFamilyMemberManagerBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.phone.hwimageview.widget.HwImageView categoryMenuSort;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView categoryMenuSortTv;

    @NonNull
    public final com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView familyMemberRv;

    @NonNull
    public final android.widget.RelativeLayout sortLayout;

    @NonNull
    public final com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout swipeLayout;

    /**
     * Parameters follow field-name order, not the order of the view slots. The subclass casts each
     * slot to the type declared here, so a view type change in the layout must be matched in both
     * places or the cast throws.
     */
    protected FragmentFamilyMemberManagerBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.uikit.phone.hwimageview.widget.HwImageView categoryMenuSort
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView categoryMenuSortTv
        , com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView familyMemberRv
        , android.widget.RelativeLayout sortLayout
        , com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout swipeLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.categoryMenuSort = categoryMenuSort;
        this.categoryMenuSortTv = categoryMenuSortTv;
        this.familyMemberRv = familyMemberRv;
        this.sortLayout = sortLayout;
        this.swipeLayout = swipeLayout;
    }

    @NonNull
    public static FragmentFamilyMemberManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the view is returned
        // without being added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFamilyMemberManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // This is the one overload that names the layout id. The component is passed through
        // unchanged.
        return ViewDataBinding.<FragmentFamilyMemberManagerBinding>inflateInternal(inflater, R.layout.fragment_family_member_manager, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentFamilyMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root has no container layout params until it is
        // added somewhere.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root of an inflated fragment_family_member_manager layout. The result is
     * cast to this type.
     */
    public static FragmentFamilyMemberManagerBinding bind(@NonNull View view) {
        return (FragmentFamilyMemberManagerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_family_member_manager);
    }
}
