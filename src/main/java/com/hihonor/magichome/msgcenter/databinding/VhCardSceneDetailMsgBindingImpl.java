/*
 * Binds the scene-detail card layout's views to typed fields and evaluates no data expressions.
 * The public constructor walks the root view with an id-to-slot table and then passes the filled
 * slots, in the order the abstract parent's constructor expects. The only state is one long of
 * dirty flags, guarded by the instance lock. Construction and invalidateAll set the flags and ask
 * for a rebind, executeBindings clears them, and hasPendingBindings reads them.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.msgcenter.R;

public class VhCardSceneDetailMsgBindingImpl extends VhCardSceneDetailMsgBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.msg_container, 1);
        sViewsWithIds.put(R.id.hwlistpattern_icon, 2);
        sViewsWithIds.put(R.id.hwlistpattern_title, 3);
        sViewsWithIds.put(R.id.hwlistpattern_summary, 4);
        sViewsWithIds.put(R.id.right_icon_container, 5);
        sViewsWithIds.put(R.id.hwsubheader_more_arrow, 6);
        sViewsWithIds.put(R.id.check_box, 7);
        sViewsWithIds.put(R.id.rl_log_card, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VhCardSceneDetailMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, covering slots 0 through 8; it must grow whenever a view is added
        // to the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VhCardSceneDetailMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The casts must follow the parent
        // constructor's parameter order: for example, slot 7, the check box, is passed first, and
        // slot 8, the recycler view, is passed last.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox) bindings[7]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[2]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that located the root during mapping, once mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initialization has already set every flag bit, and this narrows them to bit 0 and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses, so every invalidation sets just that
                // bit.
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
        // No expressions are evaluated, so clearing the flags is the whole rebind, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
