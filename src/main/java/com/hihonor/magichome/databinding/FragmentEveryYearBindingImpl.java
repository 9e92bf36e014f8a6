/*
 * Builds the binding for a LinearLayout root with two number pickers. mapBindings fills a
 * three-slot array from sViewsWithIds, with the root at 0. The long constructor passes slots 2 and
 * 1 to the superclass in the order its parameters expect. No data is bound, so rebinds only reset
 * the dirty flag.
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

public class FragmentEveryYearBindingImpl extends FragmentEveryYearBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The month picker takes slot 1 and the day picker takes slot 2.
        sViewsWithIds.put(R.id.year_month_picker, 1);
        sViewsWithIds.put(R.id.year_day_picker, 2);
    }
    @NonNull
    public final LinearLayout mRootLayout;

    public FragmentEveryYearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus two pickers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewsWithIds));
    }
    public FragmentEveryYearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in reverse order: bindings[2], the day picker, fills yearDayPicker,
        // and bindings[1] fills yearMonthPicker.
        super(bindingComponent, root, 0
            , (HwAdvancedNumberPicker) bindings[2]
            , (HwAdvancedNumberPicker) bindings[1]
            );
        // Slot 0 is the root.
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the root tag used during mapping.
        this.mRootLayout.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        // Schedules the first pass after the fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The pass runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until the flag has been cleared.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
