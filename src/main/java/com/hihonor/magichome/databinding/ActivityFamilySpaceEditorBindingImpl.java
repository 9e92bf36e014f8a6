/*
 * Fills ActivityFamilySpaceEditorBinding from an inflated layout. mapBindings collects seven views
 * into an array: slot 0 is the root LinearLayout, slot 1 is the column layout, and slots 2 to 6
 * come from the id table. The array constructor casts each slot into the parameter order the
 * superclass expects, clears the two layout tags, then schedules a first rebind. No variables
 * exist, so executeBindings only clears the dirty flags.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class ActivityFamilySpaceEditorBindingImpl extends ActivityFamilySpaceEditorBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sub_title_show, 2);
        sViewsWithIds.put(R.id.sub_title_no_show, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.recycler_family_editor_show, 5);
        sViewsWithIds.put(R.id.recycler_family_editor_no_show, 6);
    }

    public ActivityFamilySpaceEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityFamilySpaceEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, the show recycler is slot 5 and
        // the no-show recycler is slot 6, but the no-show one is passed first, so swapping these
        // casts would swap the two lists.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[1]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.hihonor.magichome.home.family.view.FamilyEditorRecyclerView) bindings[6]
            , (com.hihonor.magichome.home.family.view.FamilyEditorRecyclerView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.columnLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
