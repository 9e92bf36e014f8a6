/*
 * Implements the scene card binding. It maps eleven ids plus the root into a twelve-slot array and
 * passes the slots to the parent constructor in the order of its fields. The root LinearLayout is
 * kept in a private field instead of being exposed. With no stored variables and no observed
 * fields, executeBindings only resets the dirty flags. A pending binding is reported from
 * construction until that reset.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class VhSceneCardDtoItemBindingImpl extends VhSceneCardDtoItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The slot numbers are the array indices used in the private constructor. For example,
        // btnCheck is slot 6, so bindings[6] is cast to HwButton. Renumbering a slot means
        // changing that cast as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvType, 1);
        sViewsWithIds.put(R.id.ivICon, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvDes, 4);
        sViewsWithIds.put(R.id.btnLayout, 5);
        sViewsWithIds.put(R.id.btnCheck, 6);
        sViewsWithIds.put(R.id.read_number_layout, 7);
        sViewsWithIds.put(R.id.iv_eye, 8);
        sViewsWithIds.put(R.id.tvReadCount, 9);
        sViewsWithIds.put(R.id.webCardDes, 10);
        sViewsWithIds.put(R.id.view_card, 11);
    }

    /**
     * A nonzero start value makes hasPendingBindings true even before invalidateAll sets the
     * single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public VhSceneCardDtoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots: the root plus the eleven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private VhSceneCardDtoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[6], (android.widget.LinearLayout) bindings[5], (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[8], (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2], (android.widget.LinearLayout) bindings[7], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1], (android.view.View) bindings[11], (android.webkit.WebView) bindings[10]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then ties this binding to the
        // root view so a later bind of the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules a later executeBindings instead of binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending. Only executeBindings sets the flags back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored. The method returns true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This is the only work a rebind does here. It zeroes the flags under the lock shared
            // with invalidateAll and hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never requests a rebind.
        return false;
    }
}
