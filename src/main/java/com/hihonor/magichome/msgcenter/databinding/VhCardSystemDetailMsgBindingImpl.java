/*
 * Maps the system-detail card's view tree into the abstract parent's eleven typed fields. It
 * evaluates no expressions, so the binding's only state is a dirty-flag long guarded by the
 * instance lock. Construction resolves the eleven slots and clears the root's lookup tag. It then
 * records this binding on the root and calls invalidateAll to schedule a first rebind, whose
 * executeBindings simply resets the flags.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.msgcenter.R;

public class VhCardSystemDetailMsgBindingImpl extends VhCardSystemDetailMsgBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.ll_title, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.desc, 5);
        sViewsWithIds.put(R.id.iv_mainpic, 6);
        sViewsWithIds.put(R.id.check_box, 7);
        sViewsWithIds.put(R.id.btn_group, 8);
        sViewsWithIds.put(R.id.know_btn, 9);
        sViewsWithIds.put(R.id.query_btn, 10);
    }

    public VhCardSystemDetailMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots, 0 through 10; the count must grow whenever a view is added to the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private VhCardSystemDetailMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameters rather than slot order. For
        // example, slot 8, btn_group, goes second to btnGroup, and slot 0 goes tenth to
        // sDContainer.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            );
        // The root is reached through the parent's field, and its lookup tag is cleared after
        // mapping.
        this.sDContainer.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with bit 0 and requests the first rebind.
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
        // Accepts every id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        // Reset to zero makes hasPendingBindings return false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
