/*
 * Concrete binding for an effect-settings layout that binds no variables. The constructor maps the
 * root and sixteen views found by id into a seventeen-slot array and hands them to the base class.
 * The remaining methods only keep mDirtyFlags: invalidateAll sets the single flag,
 * hasPendingBindings tests it, and executeBindings clears it without updating any view.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class EffectSetFragmentBindingImpl extends EffectSetFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each of the sixteen views is found by id into slots 1 to 16; slot 0 holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_data_repeat, 1);
        sViewsWithIds.put(R.id.tv_data_repeat, 2);
        sViewsWithIds.put(R.id.ll_effective_times, 3);
        sViewsWithIds.put(R.id.tv_effective_times, 4);
        sViewsWithIds.put(R.id.effectiveTime, 5);
        sViewsWithIds.put(R.id.ll_start_time, 6);
        sViewsWithIds.put(R.id.tv_start_time, 7);
        sViewsWithIds.put(R.id.ll_end_time, 8);
        sViewsWithIds.put(R.id.tv_end_time, 9);
        sViewsWithIds.put(R.id.rl_all_time_view, 10);
        sViewsWithIds.put(R.id.all_day_radio_btn, 11);
        sViewsWithIds.put(R.id.rl_part_time_view, 12);
        sViewsWithIds.put(R.id.part_time_radio_btn, 13);
        sViewsWithIds.put(R.id.all_time_line, 14);
        sViewsWithIds.put(R.id.start_time_line, 15);
        sViewsWithIds.put(R.id.part_time_line, 16);
    }
    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public EffectSetFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 17 slots: the root plus the sixteen id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public EffectSetFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // slot 11 (the all-day radio button) is passed first, and slot 2 comes thirteenth.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[11]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[16]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 0 is the root, kept here because the base class has no field for it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the lone flag, labelled null in the mapping, standing for a full
                // invalidation.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no observable fields are registered, so field changes never
        // mark anything dirty.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view depends on data, so binding only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
