/*
 * Builds the binding for a LinearLayout root that holds one number picker. mapBindings fills a
 * two-slot array: the root in slot 0 and every_month_picker in slot 1. That slot is then cast and
 * given to the superclass. No data is bound, so the dirty flag is the only state that changes
 * between rebinds.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

public class FragmentEveryMonthBindingImpl extends FragmentEveryMonthBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The picker's id maps to slot 1, the only slot after the root.
        sViewsWithIds.put(R.id.every_month_picker, 1);
    }
    @NonNull
    public final LinearLayout mRootLayout;

    public FragmentEveryMonthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the picker.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludedLayouts, sViewsWithIds));
    }
    public FragmentEveryMonthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HwAdvancedNumberPicker) bindings[1]
            );
        // Slot 0 is always the root returned by mapBindings.
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the root tag that was used while the views were mapped.
        this.mRootLayout.setTag(null);
        // Lets the binding be found later from its root view.
        setRootTag(root);
        // Schedules the first pass once the fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs executeBindings later rather than now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until the scheduled pass has cleared the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id and keeps nothing, because there are no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are tracked, since the field count passed up is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
