/*
 * Maps the entry card layout into a binding with no variables. mapBindings fills six slots from
 * the view tree, and the constructor casts slots 1 to 5 into the base fields and keeps the root
 * FrameLayout, then tags the root and requests one rebind. Dirty flags under the instance lock are
 * the only changing state, raised by invalidateAll and cleared by executeBindings.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for vh_card_sp_enter_empty: no variables; it maps the views with ids and clears the root tag.
 */
public class VhCardSpEnterEmptyBindingImpl extends VhCardSpEnterEmptyBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sp_empty_card, 1);
        sViewsWithIds.put(R.id.iv_main_img, 2);
        sViewsWithIds.put(R.id.sp_enter_title, 3);
        sViewsWithIds.put(R.id.sp_enter_desc, 4);
        sViewsWithIds.put(R.id.tv_login, 5);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    private long mDirtyFlags = -1L;

    public VhCardSpEnterEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VhCardSpEnterEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is ivMainImg, spEmptyCard, spEnterDesc, spEnterTitle, tvLogin, so the
        // slots read are 2, 1, 4, 3, 5; for example sp_enter_title sits in slot 3 but is the
        // fourth argument.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[5]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last so the rebind is requested only after all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
