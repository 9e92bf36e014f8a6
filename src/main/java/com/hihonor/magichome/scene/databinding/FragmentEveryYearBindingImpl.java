/*
 * Binds the yearly date layout by mapping its views once into an array and passing the two number
 * pickers to the parent class. The binding has no variables and no observed fields, so the dirty
 * flag only records whether the first rebind has run: the constructor sets it, executeBindings
 * clears it, and hasPendingBindings reads it.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;

public class FragmentEveryYearBindingImpl extends FragmentEveryYearBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // mapBindings places the month picker in slot 1 and the day picker in slot 2; slot 0 is
        // the root layout.
        sViewsWithIds.put(R.id.year_month_picker, 1);
        sViewsWithIds.put(R.id.year_day_picker, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEveryYearBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentEveryYearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor takes the day picker first, so slot 2 comes before slot 1;
        // swapping them would swap the two public fields.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker) bindings[2]
            , (com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Accepts any variable ID and ignores the value, because nothing in this binding reads
        // variables.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
