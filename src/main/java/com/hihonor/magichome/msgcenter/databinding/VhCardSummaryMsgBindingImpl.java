/*
 * Resolves the summary card's views into the parent's typed fields and keeps only a dirty-flag
 * long, because no data expressions are bound. Construction first maps the view tree into six
 * slots and clears the tags of the two views found by tag. It then stores this binding on the root
 * and marks it for a first rebind. executeBindings only clears the flags, and hasPendingBindings
 * reports whether any are still set.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.msgcenter.R;

public class VhCardSummaryMsgBindingImpl extends VhCardSummaryMsgBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.hwlistpattern_icon, 2);
        sViewsWithIds.put(R.id.hwlistpattern_title, 3);
        sViewsWithIds.put(R.id.item_dot, 4);
        sViewsWithIds.put(R.id.hwlistpattern_summary, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public VhCardSummaryMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, 0 through 5, one for each view the parent or this class keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VhCardSummaryMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: slot 5, the summary, and slot 3, the title, are
        // both HwTextView, so swapping them would still compile.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.magichome.widget.RedDotView) bindings[4]
            );
        // Both tag-located views have their lookup tags cleared once mapping is done.
        this.hwlistpatternLayoutLinear.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to bit 0 and schedules the first rebind.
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
        // Any id is accepted and its value discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // Clearing is the whole rebind, because nothing is read from variables.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
