/*
 * Holds the views of one card layout (a ConstraintLayout root with two HwImageViews, an HwTextView
 * and a divider View) and passes them to the superclass fields. The constructor finds the views
 * once. After that, mDirtyFlags, read and written under the instance lock, only records whether a
 * rebind is queued, because no variable or observable field feeds these views.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhCardSpGuideDeviceBindingImpl extends VhCardSpGuideDeviceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 of the bindings array is the root, so these four ids fill slots 1 to 4.
        sViewsWithIds.put(R.id.hwlistpattern_icon, 1);
        sViewsWithIds.put(R.id.hwlistpattern_title, 2);
        sViewsWithIds.put(R.id.hwlistpattern_right_icon, 3);
        sViewsWithIds.put(R.id.divider_line, 4);
    }
    /**
     * All bits start set, so the binding counts as pending before invalidateAll narrows the flags
     * to bit 1.
     */
    private long mDirtyFlags = -1L;

    public VhCardSpGuideDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VhCardSpGuideDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the slot order above: for example, slot 4 is the divider and slot
        // 0 the root. The leading 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.msgContainer.setTag(null);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
