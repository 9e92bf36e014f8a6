/*
 * Builds the category row binding. mapBindings fills four slots: the root at 0 and the container,
 * icon and title at 1, 2 and 3. The private constructor casts them in that same order. No
 * variables or observed fields exist, so each binding pass only clears the dirty flag.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for vh_card_guide_family_device_category: no variables; it maps the views with ids and clears the root tag.
 */
public class VhCardGuideFamilyDeviceCategoryBindingImpl extends VhCardGuideFamilyDeviceCategoryBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hwlistpattern_card_container, 1);
        sViewsWithIds.put(R.id.hwlistpattern_icon, 2);
        sViewsWithIds.put(R.id.hwlistpattern_title, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1 so the binding reads as pending. The constructor's invalidateAll sets it to 1
     * and the first executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public VhCardGuideFamilyDeviceCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VhCardGuideFamilyDeviceCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping, and setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards the flag, because hasPendingBindings and executeBindings read and reset
        // it under the same monitor. requestRebind then schedules the pass.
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
