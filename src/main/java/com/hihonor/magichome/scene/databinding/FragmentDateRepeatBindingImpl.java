/*
 * Concrete binding for the date-repeat layout. It maps fourteen ID-tagged views into an array and
 * passes them to the parent constructor in field-name order. It keeps one dirty-flag word, because
 * the layout has no variables or observed fields. The constructor clears the root's layout tag,
 * stores this binding on the root and then schedules the first rebind.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;

public class FragmentDateRepeatBindingImpl extends FragmentDateRepeatBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers start at 1 because slot 0 is the root; the fourteen IDs fill slots 1 to 14,
        // so mapBindings sizes the array to 15.
        sViewsWithIds.put(R.id.rl_work_day_view, 1);
        sViewsWithIds.put(R.id.work_day_radio_btn, 2);
        sViewsWithIds.put(R.id.rl_holidays_view, 3);
        sViewsWithIds.put(R.id.holidays_radio_btn, 4);
        sViewsWithIds.put(R.id.rl_every_day_view, 5);
        sViewsWithIds.put(R.id.every_day_radio_btn, 6);
        sViewsWithIds.put(R.id.ll_every_week, 7);
        sViewsWithIds.put(R.id.tv_every_week, 8);
        sViewsWithIds.put(R.id.ll_every_month, 9);
        sViewsWithIds.put(R.id.tv_every_month, 10);
        sViewsWithIds.put(R.id.ll_every_year, 11);
        sViewsWithIds.put(R.id.tv_every_year, 12);
        sViewsWithIds.put(R.id.ll_specify_day, 13);
        sViewsWithIds.put(R.id.tv_specify_day, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDateRepeatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDateRepeatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument picks the slot of the view that field needs, not the next slot; for
        // example, everyDayRadioBtn reads slot 6, rlWorkDayView slot 1 and workDayRadioBtn slot 2.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[6]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that the mapping step read; setRootTag then stores this binding on
        // the root, where a later bind of the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there is nothing finer to track, and any invalidation
                // sets it before a rebind is requested.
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
            // The variable ID and value are ignored; with no declared variables, true is always
            // returned.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field can change and false is
        // always returned.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag with no view updates, because no binding expressions exist.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
