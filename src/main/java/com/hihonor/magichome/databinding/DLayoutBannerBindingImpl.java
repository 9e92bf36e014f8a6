/*
 * Concrete banner binding, which has no variables and only tracks a dirty flag. The constructor
 * maps the banner and indicator by id, keeps the ConstraintLayout root, tags it and invalidates.
 * executeBindings then just clears the flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.discover.mall.FlowIndicator;
import com.hihonor.magichome.widget.banner.HiBannerView;

/**
 * binding for d layout banner view.
 */
public class DLayoutBannerBindingImpl extends DLayoutBannerBinding  {
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The banner and indicator are found by id into slots 1 and 2, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.HiBannerView, 1);
        sViewsWithIds.put(R.id.flow_indicator, 2);
    }
    /**
     * Root layout, kept privately because the base class has no field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    public DLayoutBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DLayoutBannerBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.hihonor.magichome.widget.banner.HiBannerView) bindings[1]
                , (com.hihonor.magichome.discover.mall.FlowIndicator) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Requests the first pass, after which hasPendingBindings reports false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        // No expressions exist, so resetting the flag under the lock completes the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
