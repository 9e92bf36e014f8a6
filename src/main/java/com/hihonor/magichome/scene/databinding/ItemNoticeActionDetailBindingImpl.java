/*
 * Concrete binding for item_notice_action_detail with no variables or expressions, so it only
 * wires views and keeps a dirty flag. mapBindings fills a ten-slot array. Slot 0 holds the root
 * LinearLayout, kept in the private rootLayout field, and slots 1 to 9 come from sViewsWithIds and
 * are cast into the nine superclass fields. After wiring, the constructor tags the root and calls
 * invalidateAll, which leaves a rebind pending until executeBindings clears mDirtyFlags.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;

public class ItemNoticeActionDetailBindingImpl extends ItemNoticeActionDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's slot must match the index cast in the private constructor; for example,
        // voice_recylcer maps to 9 and becomes voiceRecylcer. The size passed to mapBindings, 10,
        // is the highest slot, 9, plus one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_desc, 1);
        sViewsWithIds.put(R.id.select_layout, 2);
        sViewsWithIds.put(R.id.remind_txt, 3);
        sViewsWithIds.put(R.id.radio_button, 4);
        sViewsWithIds.put(R.id.play_layout, 5);
        sViewsWithIds.put(R.id.play_icon, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.voice_recylcer, 9);
    }
    /**
     * The layout root from slot 0, kept here because the superclass declares no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemNoticeActionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemNoticeActionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2) bindings[8]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[7]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps a flag set here from being lost against executeBindings clearing it on
        // another thread.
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
