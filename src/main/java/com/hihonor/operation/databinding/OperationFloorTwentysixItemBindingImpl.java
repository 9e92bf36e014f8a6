/*
 * Builds the binding for operation_floor_twentysix_item by mapping the root frame and its three
 * child views into the parent's fields. With no variables or observed fields the only state is a
 * dirty flag that construction sets through invalidateAll and executeBindings clears, without
 * writing to any view.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class OperationFloorTwentysixItemBindingImpl extends OperationFloorTwentysixItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * iv_left, tv_title and iv_right take slots 1, 2 and 3; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    /**
     * Every id and value is ignored and true returned, since no variables exist here.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_left, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_right, 3);
    }

    /**
     * The size 4 is the root plus three mapped ids.
     */
    public OperationFloorTwentysixItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Casts follow the slot table: bindings[1] left image, bindings[3] right image, bindings[0]
     * the root frame, bindings[2] the title; another view type at a slot throws
     * ClassCastException.
     */
    private OperationFloorTwentysixItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (HwImageView) bindings[1], (HwImageView) bindings[3], (FrameLayout) bindings[0], (HwTextView) bindings[2]);
        this.mDirtyFlags = -1;
        // Clears the root's tag before setRootTag stores this binding on it for later lookup.
        this.templateParent.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True between invalidateAll and the next executeBindings, e.g. 1 after construction and 0
     * after the pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag; the views keep whatever state the caller gave them.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
