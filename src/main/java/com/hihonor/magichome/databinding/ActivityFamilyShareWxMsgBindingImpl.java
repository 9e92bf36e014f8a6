/*
 * Implements the share-message binding, which has no variables or expressions: it maps view ids to
 * array slots, casts each slot into the parent's typed fields and keeps a dirty flag for the
 * binding lifecycle. invalidateAll marks the binding dirty and asks for a rebind,
 * hasPendingBindings reads the flag and executeBindings clears it. No call writes any value into a
 * view.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityFamilyShareWxMsgBindingImpl extends ActivityFamilyShareWxMsgBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Returns true for any id and stores nothing; the class has no variable fields.
     */
    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.honor_account, 2);
        sViewsWithIds.put(R.id.phone_num, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.share_people, 5);
        sViewsWithIds.put(R.id.share_name, 6);
        sViewsWithIds.put(R.id.avatar, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.desc, 9);
        sViewsWithIds.put(R.id.btn_confirm, 10);
        sViewsWithIds.put(R.id.btn_check, 11);
        sViewsWithIds.put(R.id.btn_cancel, 12);
    }

    public ActivityFamilyShareWxMsgBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 13 slots cover index 0, the root LinearLayout, plus the twelve ids put into
        // sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private ActivityFamilyShareWxMsgBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (HonorAppBar) objArr[1], (HwImageView) objArr[7], (HwTextView) objArr[12], (HwTextView) objArr[11], (HwTextView) objArr[10], (HwTextView) objArr[9], (View) objArr[4], (TextView) objArr[2], (TextView) objArr[3], (TextView) objArr[6], (TextView) objArr[5], (HwTextView) objArr[8]);
        // The -1 is overwritten by invalidateAll, the last step, which sets the flag to 1 and
        // requests the first rebind.
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) objArr[0];
        // Clears the root's plain tag, after which setRootTag links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, so the value left by invalidateAll reads as
            // pending until executeBindings runs.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to evaluate, running the bindings only resets the flag that
            // hasPendingBindings reads.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Returns false for every field: nothing is observed, so no change marks the binding
        // dirty.
        return false;
    }
}
