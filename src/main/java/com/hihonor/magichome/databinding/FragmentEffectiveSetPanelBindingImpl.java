/*
 * Builds the binding for a LinearLayout-rooted layout that holds a title view and a FrameLayout
 * container. mapBindings fills a three-slot array, with the root in slot 0 and the two ids from
 * sViewsWithIds in slots 1 and 2. The long constructor hands those slots to the superclass.
 * Because no data is bound, invalidateAll and executeBindings only set and clear one dirty bit.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class FragmentEffectiveSetPanelBindingImpl extends FragmentEffectiveSetPanelBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // dialog_title takes slot 1 and fl_effective_set_panel_contain takes slot 2, matching the
        // argument order below.
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.fl_effective_set_panel_contain, 2);
    }
    @NonNull
    public final LinearLayout mRootLayout;

    public FragmentEffectiveSetPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
    }
    public FragmentEffectiveSetPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (FrameLayout) bindings[2]
            );
        // The cast assumes that the layout root is a LinearLayout.
        this.mRootLayout = (LinearLayout) bindings[0];
        // Removes the tag that mapBindings read on the root.
        this.mRootLayout.setTag(null);
        // Stores this binding on the root view for later lookup.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first, empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The pass runs later, so hasPendingBindings stays true until then.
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
        // Any id is reported as set, though nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, because no observable slots were reserved.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the pending flag; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
