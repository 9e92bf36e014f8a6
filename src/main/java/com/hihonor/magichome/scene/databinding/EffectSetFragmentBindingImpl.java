/*
 * Concrete data binding for the effect_set_fragment layout. A static table gives each of thirteen
 * view ids a slot number, and mapBindings walks the root to fill a 14-slot array in which slot 0
 * is the root itself. The private constructor casts each slot into the matching field of
 * EffectSetFragmentBinding. Binding state is a single dirty-flag word. Construction marks it dirty
 * and requests a rebind, and executeBindings clears it. No variables or observed fields are
 * declared, so executeBindings evaluates nothing.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class EffectSetFragmentBindingImpl extends EffectSetFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.effectiveTime, 1);
        sViewsWithIds.put(R.id.rv_time_set, 2);
        sViewsWithIds.put(R.id.btn_add_time, 3);
        sViewsWithIds.put(R.id.rl_all_time_view, 4);
        sViewsWithIds.put(R.id.all_day_radio_btn, 5);
        sViewsWithIds.put(R.id.rl_part_time_view, 6);
        sViewsWithIds.put(R.id.part_time_radio_btn, 7);
        sViewsWithIds.put(R.id.all_time_line, 8);
        sViewsWithIds.put(R.id.part_time_line, 9);
        sViewsWithIds.put(R.id.ll_data_repeat, 10);
        sViewsWithIds.put(R.id.tv_data_repeat, 11);
        sViewsWithIds.put(R.id.ll_effective_times, 12);
        sViewsWithIds.put(R.id.tv_effective_times, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public EffectSetFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots = the root plus the thirteen ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private EffectSetFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields. Slots are cast by number, so the table and this
        // list must agree; for example R.id.all_day_radio_btn was given slot 5, and bindings[5] is
        // passed first as allDayRadioBtn.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[5]
            , (android.view.View) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[9]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root LinearLayout's tag is cleared, and setRootTag then associates this binding with
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; any nonzero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers use; stays true from construction until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed objects, so no change ever requests
        // a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so clearing the flags is the whole effect; afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
