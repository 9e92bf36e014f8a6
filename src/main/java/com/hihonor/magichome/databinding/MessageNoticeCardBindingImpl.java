/*
 * Concrete binding for the message notice card, with no bound variables. A static id table assigns
 * slots 1 to 8, and mapBindings fills a nine-slot array from the inflated tree with the root at
 * slot 0. The constructor passes those slots to the parent's fields, retags the root and requests
 * a first rebind. Afterwards only mDirtyFlags changes, under this object's lock: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings reports whether it is non-zero.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class MessageNoticeCardBindingImpl extends MessageNoticeCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.notice_title, 2);
        sViewsWithIds.put(R.id.notice_text, 3);
        sViewsWithIds.put(R.id.btn_bar, 4);
        sViewsWithIds.put(R.id.btn_refuse, 5);
        sViewsWithIds.put(R.id.btn_accept, 6);
        sViewsWithIds.put(R.id.btn_known, 7);
        sViewsWithIds.put(R.id.btn_check, 8);
    }

    private long mDirtyFlags = -1L;
    public MessageNoticeCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the eight views mapped by id plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MessageNoticeCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, avatar_image maps to 1 and btn_accept to 6, so the first two view arguments
        // are bindings[1] and bindings[6]. noticeTitle, the last argument, reads slot 2.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            );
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
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag. No view is written, because no field or variable feeds the layout
        // here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
