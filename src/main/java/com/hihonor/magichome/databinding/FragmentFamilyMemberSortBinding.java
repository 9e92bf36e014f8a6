/*
 * Base binding for a layout with a single HwRecyclerView. The constructor stores that view in
 * sortRecyclerView and passes the component, root and field count to ViewDataBinding.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class FragmentFamilyMemberSortBinding extends ViewDataBinding {
    @NonNull
    public final HwRecyclerView sortRecyclerView;
    public FragmentFamilyMemberSortBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HwRecyclerView sortRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sortRecyclerView = sortRecyclerView;
    }
}
