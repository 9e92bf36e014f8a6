/*
 * Holds references to the views of the recommendation section and has no data to bind. A pass
 * through executeBindings only clears the dirty bits. The constructor maps the root, the title and
 * the recycler view into a three-slot array, and then marks the binding dirty once.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class DLayoutRecommendBindingImpl extends DLayoutRecommendBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only two views are looked up by id; slot 0 is kept for the root LinearLayout.
        sViewsWithIds.put(R.id.top_title, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DLayoutRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root 0, top_title 1, recycler_view 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DLayoutRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to the recycler view and slot 1 to the title, following the superclass
        // parameter order.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so any pending work is this whole invalidate.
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
            // Returns true for every variableId, and the value is not stored.
            return variableSet;
    }

    @Override

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // With a local field count of 0, no observable field ever reaches this method.
        return false;

    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expression reads the flags, so clearing them is the whole pass, and
            // hasPendingBindings is false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
