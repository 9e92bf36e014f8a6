/*
 * Concrete binding for a settings layout rooted in a ConstraintLayout. mapBindings gathers the
 * root and three id-matched views into a four-slot array, the base constructor receives the three
 * views, and the root is kept here as rootLayout. Rebinding does no view work; it just sets and
 * clears dirtyFlags.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public class ActivityEffectiveSetBindingImpl extends ActivityEffectiveSetBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three ids map to slots 1 to 3, and the array constructor below reads each of those slots
        // once.
        sViewsWithIds.put(R.id.add_effective_settings_bar, 1);
        sViewsWithIds.put(R.id.fl_effective_set_contain, 2);
        sViewsWithIds.put(R.id.nextButton_for_effective_time, 3);
    }
    /**
     * Held only by this subclass, since the base class keeps no view fields at all.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;
    public ActivityEffectiveSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 4 is one root slot plus the three mapped ids; a smaller size would
        // make the bindings[3] cast fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityEffectiveSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[1]
            , (FrameLayout) bindings[2]
            , (HwButton) bindings[3]
            );
        // Slot 0 is the inflated root, so this cast requires the layout's top element to be a
        // ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
            dirtyFlags = 0;
        }
    }
}
