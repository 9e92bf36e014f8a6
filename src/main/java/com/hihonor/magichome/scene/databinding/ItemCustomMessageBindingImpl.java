/*
 * Concrete binding for item_custom_message with no variables or expressions, so its only work is
 * wiring views and keeping a dirty flag. The public constructor asks mapBindings to walk the view
 * tree into a three-slot array, using sViewsWithIds to place each id at its index, and hands the
 * slots to the superclass fields. The dirty flag starts as all ones, is set to 1 by invalidateAll
 * and is cleared by executeBindings; hasPendingBindings reports whether it is nonzero.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;

public class ItemCustomMessageBindingImpl extends ItemCustomMessageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to array slots for mapBindings. Slot 0 holds the root, so etCustom lands
        // in slot 1 and delete in slot 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etCustom, 1);
        sViewsWithIds.put(R.id.delete, 2);
    }

    public ItemCustomMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCustomMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (com.hihonor.uikit.phone.hwedittext.widget.HwEditText) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the layout tag the root carries from inflation; setRootTag then tags the root
        // with this binding.
        this.rlItemCustom.setTag(null);
        setRootTag(root);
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
        // There is nothing to bind, so executing only clears the flag, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
