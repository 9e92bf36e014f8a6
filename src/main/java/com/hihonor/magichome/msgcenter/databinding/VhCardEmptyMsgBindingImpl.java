/*
 * Concrete binding for vh_card_empty_msg. A static id table tells mapBindings which child views to
 * capture, and the private constructor casts the mapped slots into the parent's fields. With no
 * variables declared, invalidateAll only sets a dirty bit and requests a rebind, and
 * executeBindings simply clears it again.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;

public class VhCardEmptyMsgBindingImpl extends VhCardEmptyMsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The icon goes to slot 1 and the content to slot 2, and the constructor reads these slots
        // back by number.
        sViewsWithIds.put(R.id.msg_icon, 1);
        sViewsWithIds.put(R.id.msg_content, 2);
    }

    public VhCardEmptyMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers root plus the two id-mapped children; a smaller count would leave no
        // room for slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VhCardEmptyMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read out of order to match the parent's parameter order: slot 2
        // (msg_content) comes before slot 1 (msg_icon).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            );
        // Only the root's tag is cleared, because the two children are found by id rather than by
        // tag.
        this.msgContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the dirty bit first makes hasPendingBindings report true until the
                // requested rebind runs.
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
            // No expressions exist, so clearing the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
