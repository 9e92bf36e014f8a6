/*
 * Concrete binding for the scene header. The static table assigns each of nine view ids a slot,
 * mapBindings walks the inflated tree into a ten-slot array, and the private constructor passes
 * the casts to the base class in its parameter order. The root ConstraintLayout is kept privately
 * because the base class has no field for it. A rebind is then scheduled, and it only clears the
 * flag, since nothing is bound.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class SLayoutItemSdkSceneHeaderBindingImpl extends SLayoutItemSdkSceneHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow layout order, with 0 left for the root; the highest slot, 9, is why
        // mapBindings is asked for an array of 10.
        sViewsWithIds.put(R.id.hwsubheader_guide_horizontal, 1);
        sViewsWithIds.put(R.id.hwsubheader_view_guide, 2);
        sViewsWithIds.put(R.id.hwsubheader_space, 3);
        sViewsWithIds.put(R.id.hwsubheader_title_left, 4);
        sViewsWithIds.put(R.id.hwsubheader_right_container, 5);
        sViewsWithIds.put(R.id.hwsubheader_more_container, 6);
        sViewsWithIds.put(R.id.hwsubheader_more_text, 7);
        sViewsWithIds.put(R.id.hwsubheader_space_before, 8);
        sViewsWithIds.put(R.id.hwsubheader_more_arrow, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SLayoutItemSdkSceneHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SLayoutItemSdkSceneHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: hwsubheaderMoreArrow is the second constructor argument but
        // sits in slot 9, so bindings[9] is passed there.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[9]
            , (com.hihonor.uikit.hwcommon.widget.HnHoveredLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.Space) bindings[3]
            , (android.widget.Space) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (android.view.View) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the plain tag that marked the root for binding; setRootTag keeps this instance
        // reachable from the root through the library's keyed tag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single rebind bit; requestRebind asks the library to schedule
                // executeBindings rather than run it here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Stays true from construction until executeBindings clears the flag.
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

    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
