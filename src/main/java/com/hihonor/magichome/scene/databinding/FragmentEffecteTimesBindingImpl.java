/*
 * Concrete data binding for the fragment_effecte_times layout. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated root and fill a five-slot array: slot 0 is the
 * root LinearLayout, and slots 1 to 4 are the views whose ids are registered in sViewsWithIds. The
 * private constructor hands those slots to the superclass fields. The layout declares no variables
 * or observed fields, so a rebind only clears the dirty flag.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;

@SuppressWarnings("ALL")
public class FragmentEffecteTimesBindingImpl extends FragmentEffecteTimesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to the slot index it takes in the array from mapBindings, and these indexes
        // must match the casts in the private constructor; for example, all_time_line goes to slot
        // 2, which is passed on as allTimeLine.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.effective_times_recycler_view, 1);
        sViewsWithIds.put(R.id.all_time_line, 2);
        sViewsWithIds.put(R.id.ll_customization, 3);
        sViewsWithIds.put(R.id.tv_customization, 4);
    }

    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to a single bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentEffecteTimesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentEffecteTimesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order, so the recycler
        // view from slot 1 is the second view passed.
        super(bindingComponent, root, 0
                , (View) bindings[2]
                , (RecyclerView) bindings[1]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so executing bindings only marks the binding clean,
            // and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
