/*
 * Concrete binding for the common header layout; it finds views and binds no data. Its root is the
 * linear container itself, so mapBindings' slot 0 becomes the public hwlistpatternLayoutLinear
 * field, and slots 1 to 4 come from the id map. The constructor marks the binding dirty, and
 * executeBindings only clears that flag.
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
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class VhCardMsgCommonHeaderBindingImpl extends VhCardMsgCommonHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending; the constructor's invalidateAll
     * then sets it to 1.
     */
    private long mDirtyFlags = -1;

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // With no data to apply, a rebind just marks the binding clean.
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
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is observed here, so a field change never asks for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any variable id without storing it, since no variable fields exist.
        return true;
    }

    static {
        // Lists only the views below the root; the root fills slot 0 without an entry here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.hwlistpattern_icon, 1);
        sViewsWithIds.put(R.id.hwlistpattern_text1, 2);
        sViewsWithIds.put(R.id.hwlistpattern_text1_right, 3);
        sViewsWithIds.put(R.id.hwlistpattern_text2, 4);
    }

    public VhCardMsgCommonHeaderBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // The array has 5 slots: 0 for the root and 1 to 4 from sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private VhCardMsgCommonHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (ImageView) objArr[1], (LinearLayout) objArr[0], (HwTextView) objArr[2], (TextView) objArr[3], (TextView) objArr[4]);
        // The root's tag is cleared, then setRootTag stores this binding on the root so bind can
        // look it up.
        this.hwlistpatternLayoutLinear.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
