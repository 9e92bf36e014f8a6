/*
 * Builds the expand-switch binding from an inflated view tree. mapBindings fills an array whose
 * slot 0 is the root FrameLayout, and the ids registered in the static block pick slots 1 and 2;
 * the private constructor then casts those slots into the fields. The layout binds no variables,
 * so the dirty flag is the only state: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.helper.SceneExpandSwitchNestedScrollableHost;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class VhHomeSceneExpandSwithBindingImpl extends VhHomeSceneExpandSwithBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts nonzero, so a new binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The host takes slot 1 and the image view slot 2. The private constructor reads these
        // same slots, so the two must change together.
        sparseIntArray.put(R.id.expand_switch_host, 1);
        sparseIntArray.put(R.id.expand_switch, 2);
    }

    public VhHomeSceneExpandSwithBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The count 3 sizes the array: the root plus the two ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to write into the views, so clearing the flag is the whole bind.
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
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    private VhHomeSceneExpandSwithBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (HwImageView) objArr[2], (SceneExpandSwitchNestedScrollableHost) objArr[1]);
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.rootLayout = frameLayout;
        // Clears the root's tag before setRootTag stores this binding on the view.
        frameLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and requests a rebind right after the views are wired.
        invalidateAll();
    }
}
