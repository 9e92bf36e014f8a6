/*
 * Gives typed access to the RecyclerView in layout vh_card_sp_enter_member_list, either by
 * inflating that layout or by wrapping a view already inflated from it. Every inflate overload
 * ends in inflateInternal with this layout id, and bind looks the view up against the same id. A
 * concrete subclass receives the mapped views and hands memberList to the protected constructor.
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
 * Binding for the entry card's member list.
 */
public abstract class VhCardSpEnterMemberListBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView memberList;

    /**
     * localFieldCount is handed straight to ViewDataBinding, which uses it to size its
     * observed-field tracking.
     */
    protected VhCardSpEnterMemberListBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView memberList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.memberList = memberList;
    }

    @NonNull
    public static VhCardSpEnterMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default binding component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VhCardSpEnterMemberListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VhCardSpEnterMemberListBinding>inflateInternal(inflater, R.layout.vh_card_sp_enter_member_list, root, attachToRoot, component);
    }

    @NonNull
    public static VhCardSpEnterMemberListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false gives back an unattached root that has no parent
        // LayoutParams.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static VhCardSpEnterMemberListBinding bind(@NonNull View view) {
        // view must be the root of vh_card_sp_enter_member_list, because the lookup is keyed on
        // that layout id.
        return (VhCardSpEnterMemberListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vh_card_sp_enter_member_list);
    }
}
