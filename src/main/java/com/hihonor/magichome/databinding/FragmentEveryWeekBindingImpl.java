/*
 * Builds the binding for a LinearLayout root that holds one RecyclerView. mapBindings fills a
 * two-slot array, with the root at 0 and every_week_recycler_view at 1. That slot becomes the
 * superclass field. Because nothing is bound from data, a rebind only clears the dirty flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;

public class FragmentEveryWeekBindingImpl extends FragmentEveryWeekBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The RecyclerView id maps to slot 1, after the root.
        sViewsWithIds.put(R.id.every_week_recycler_view, 1);
    }
    @NonNull
    public final LinearLayout mRootLayout;

    public FragmentEveryWeekBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root plus one id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludedLayouts, sViewsWithIds));
    }
    public FragmentEveryWeekBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        // The root must be a LinearLayout for this cast to succeed.
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used on the root.
        this.mRootLayout.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Defers the pass to a later frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending until executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never triggers a rebind, because no observable slots exist.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
