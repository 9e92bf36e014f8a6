/*
 * Fills in the share-by-ID binding from an inflated tree: seven id'd views get slots 1 to 7.
 * mapBindings gathers them, plus the root LinearLayout, into an eight-entry array, and the private
 * constructor casts each slot into the parent's fields. With no layout variables, the dirty flag
 * set at construction is the only binding state, and executeBindings just clears it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityShareByHonoridBindingImpl extends ActivityShareByHonoridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the ids here run from 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.share_id_content_tittle, 3);
        sViewsWithIds.put(R.id.share_id_edit_text, 4);
        sViewsWithIds.put(R.id.share_id_edit_text_icon, 5);
        sViewsWithIds.put(R.id.qrcode_refresh_button_container, 6);
        sViewsWithIds.put(R.id.share_by_id_submit_button, 7);
    }

    public ActivityShareByHonoridBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityShareByHonoridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // To match the parent's parameter order, the container from slot 6 is passed third and the
        // submit button from slot 7 fourth; the 0 declares no observed fields.
        super(bindingComponent, root, 0, (com.hihonor.magichome.widget.HonorAppBar) bindings[1], (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[2], (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[6], (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[7], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3], (com.hihonor.uikit.hwedittext.widget.HwEditText) bindings[4], (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once lookup is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags start at -1, so work is pending from construction; invalidateAll sets the single
        // bit and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change is ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
