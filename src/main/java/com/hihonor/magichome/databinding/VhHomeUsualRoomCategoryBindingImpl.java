/*
 * Builds the room-category binding from an inflated tree. mapBindings fills a two-slot array with
 * the root NestedScrollableHost at slot 0 and the list at slot 1, from the static id map, and the
 * private constructor casts both. The layout binds no variables, so the only state is a dirty flag
 * that invalidateAll sets, executeBindings clears and hasPendingBindings reads.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.NestedScrollableHost;

public class VhHomeUsualRoomCategoryBindingImpl extends VhHomeUsualRoomCategoryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root container is kept here because the parent class only exposes the list.
     */
    @NonNull
    private final NestedScrollableHost rootLayout;
    private long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 1 must match the index the private constructor casts to RecyclerView.
        sparseIntArray.put(R.id.room_category_list, 1);
    }

    public VhHomeUsualRoomCategoryBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Two slots: the root plus one id.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to write into the views, so binding only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observed fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    private VhHomeUsualRoomCategoryBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (RecyclerView) objArr[1]);
        NestedScrollableHost nestedScrollableHost = (NestedScrollableHost) objArr[0];
        this.rootLayout = nestedScrollableHost;
        // Clears the root's tag, then setRootTag stores this binding on the view.
        nestedScrollableHost.setTag(null);
        setRootTag(view);
        // Leaves the binding dirty and requests a rebind once the views are wired.
        invalidateAll();
    }
}
