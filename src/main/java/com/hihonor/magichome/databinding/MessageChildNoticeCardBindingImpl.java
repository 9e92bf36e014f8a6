/*
 * Concrete binding for the message child notice card. A static table gives each view with an id a
 * slot, mapBindings fills an eight-slot array from the inflated tree, and the constructor hands
 * each slot to the parent's fields before marking everything dirty. Afterwards only a dirty-flag
 * long changes, guarded by this object's lock: invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings tests it.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class MessageChildNoticeCardBindingImpl extends MessageChildNoticeCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 go to views found by id, and slot 0 is left for the root, so the array
        // needs 8 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.child_image, 1);
        sViewsWithIds.put(R.id.notice_text, 2);
        sViewsWithIds.put(R.id.btn_bar, 3);
        sViewsWithIds.put(R.id.btn_refuse, 4);
        sViewsWithIds.put(R.id.btn_accept, 5);
        sViewsWithIds.put(R.id.btn_known, 6);
        sViewsWithIds.put(R.id.btn_check, 7);
    }

    private long mDirtyFlags = -1L;
    public MessageChildNoticeCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MessageChildNoticeCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.btn_accept was put at 5, so btnAccept, the first view argument, is
        // bindings[5]. The root RelativeLayout comes from slot 0 as noticeCard.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            );
        // Overwrites the root's tag after mapBindings has read it, and setRootTag then links this
        // binding to root.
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
