/*
 * Concrete binding for the biz snap child layout; it finds views and binds no data. The
 * constructor has mapBindings fill an eight-slot array, hands slots 1 to 7 to the parent's view
 * fields and keeps slot 0 as the root. It then marks itself dirty, and executeBindings only clears
 * that flag, because the binding observes no fields.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class VhCardMsgBizSnapChildBindingImpl extends VhCardMsgBizSnapChildBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending before any run; the
     * constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // Nothing is bound from data, so a rebind only marks the binding clean, and
        // hasPendingBindings then returns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings; the flag is set first so that hasPendingBindings reports true
        // until that run.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No local fields are observed, so a change notice never leads to a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id and stores nothing, since this binding holds no variable fields.
        return true;
    }

    static {
        // Maps each view id to its slot in the array mapBindings builds; slot 0 is kept for the
        // root, which is not listed here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.hwlistpattern_layout_linear, 1);
        sViewsWithIds.put(R.id.hwlistpattern_icon, 2);
        sViewsWithIds.put(R.id.hwlistpattern_text1, 3);
        sViewsWithIds.put(R.id.hwlistpattern_text1_right, 4);
        sViewsWithIds.put(R.id.c_img, 5);
        sViewsWithIds.put(R.id.c_title, 6);
        sViewsWithIds.put(R.id.c_title2, 7);
    }

    public VhCardMsgBizSnapChildBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings walks the view tree and fills 8 slots: slot 0 for the root and slots 1 to 7
        // through sViewsWithIds; sIncludes is null because the layout includes nothing.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private VhCardMsgBizSnapChildBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Each slot is cast to its field's view type, so the layout's views must match; for
        // example, slot 5 must hold the view with id c_img as an HwImageView.
        super(dataBindingComponent, view, 0, (HwImageView) objArr[5], (HwTextView) objArr[6], (HwTextView) objArr[7], (ImageView) objArr[2], (LinearLayout) objArr[1], (TextView) objArr[3], (TextView) objArr[4]);
        this.mboundView0 = (LinearLayout) objArr[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so a later bind
        // on that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
