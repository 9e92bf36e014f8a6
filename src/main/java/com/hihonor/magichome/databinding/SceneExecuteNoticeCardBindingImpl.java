/*
 * Concrete binding for the notice card. The static table gives the text, the button bar and the
 * two buttons slots 1 to 4, and mapBindings fills a five-slot array with the root RelativeLayout
 * at 0. The private constructor casts each slot into the base fields, then registers on the root
 * and schedules a rebind that only clears the dirty flag.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class SceneExecuteNoticeCardBindingImpl extends SceneExecuteNoticeCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notice_text, 1);
        sViewsWithIds.put(R.id.btn_bar, 2);
        sViewsWithIds.put(R.id.btn_not_remind, 3);
        // Example: btn_confirm is slot 4 and is passed as bindings[4] in the second position,
        // btnConfirm, while btn_not_remind in slot 3 goes third.
        sViewsWithIds.put(R.id.btn_confirm, 4);
    }

    public SceneExecuteNoticeCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SceneExecuteNoticeCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            );
        // Leaves an empty string as the root's plain tag rather than null. setRootTag uses a
        // separate keyed tag, so getTag() on the card still returns the empty string.
        this.noticeCard.setTag("");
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
     * Replaced by 1 through the constructor's invalidateAll, because field initializers run right
     * after super returns.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
