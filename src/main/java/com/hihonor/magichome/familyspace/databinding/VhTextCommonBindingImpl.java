/*
 * Maps the views of vh_text_common into the binding and tracks whether a rebind is pending.
 * mapBindings collects the root FrameLayout into slot 0 and c_text into slot 1. The private
 * constructor casts both, clears the root tag and invalidates the binding. No variables are
 * declared, so executeBindings just clears the dirty flag.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for vh_text_common: no variables; it maps the views with ids and clears the root tag.
 */
public class VhTextCommonBindingImpl extends VhTextCommonBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // c_text takes slot 1 because the root occupies slot 0.
        sViewsWithIds.put(R.id.c_text, 1);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Every bit set, so the binding reads as pending until the first executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public VhTextCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root plus one view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private VhTextCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag is cleared before setRootTag links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the initial binding pass.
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
        // Refuses every variable id, since the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so only the flags are reset.
            mDirtyFlags = 0;
        }
    }
}
