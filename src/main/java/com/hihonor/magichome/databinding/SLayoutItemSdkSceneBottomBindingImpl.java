/*
 * Binds the inflated scene bottom item to its two views. A static id table tells the library's
 * mapBindings which view fills which slot, and the constructor casts those slots into the base
 * class fields and registers itself on the root. The dirty flag then drives a rebind cycle that
 * writes nothing to the views.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class SLayoutItemSdkSceneBottomBindingImpl extends SLayoutItemSdkSceneBottomBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is kept for the root LinearLayout, so the title view takes slot 1 and mapBindings
        // is asked for an array of 2.
        sViewsWithIds.put(R.id.bottom_title, 1);
    }

    public SLayoutItemSdkSceneBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SLayoutItemSdkSceneBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root's plain tag that marked it for binding; setRootTag then stores this
        // binding on the root under the library's own keyed tag.
        this.titleLay.setTag(null);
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

    /**
     * Starts as all ones, then invalidateAll narrows it to a single bit; zero means no rebind is
     * pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view values are written, so clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
}
