/*
 * Binds a layout whose LinearLayout root holds three RelativeLayout rows with radio buttons and
 * four LinearLayout rows with text views. The two-argument constructor walks the inflated tree
 * with mapBindings and places each view whose id is listed in sViewsWithIds into an array slot.
 * The three-argument constructor casts those slots and passes them to the superclass fields. No
 * data is bound, so a rebind only resets the dirty flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

public class FragmentDateRepeatBindingImpl extends FragmentDateRepeatBinding {

    /**
     * No other layouts are included, so mapBindings has no nested bindings to create.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Maps a view id to its slot in the bindings array; views whose ids are missing here are not
     * collected.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is kept for the root, so the ids use slots 1 to 14. For example,
        // every_day_radio_btn goes into bindings[2], which becomes the first view argument to the
        // superclass.
        sViewsWithIds.put(R.id.rl_every_day_view, 1);
        sViewsWithIds.put(R.id.every_day_radio_btn, 2);
        sViewsWithIds.put(R.id.rl_work_day_view, 3);
        sViewsWithIds.put(R.id.work_day_radio_btn, 4);
        sViewsWithIds.put(R.id.rl_holidays_view, 5);
        sViewsWithIds.put(R.id.holidays_radio_btn, 6);
        sViewsWithIds.put(R.id.ll_every_week, 7);
        sViewsWithIds.put(R.id.tv_every_week, 8);
        sViewsWithIds.put(R.id.ll_every_month, 9);
        sViewsWithIds.put(R.id.tv_every_month, 10);
        sViewsWithIds.put(R.id.ll_every_year, 11);
        sViewsWithIds.put(R.id.tv_every_year, 12);
        sViewsWithIds.put(R.id.ll_specify_day, 13);
        sViewsWithIds.put(R.id.tv_specify_day, 14);
    }
    @NonNull
    public final LinearLayout mRootLayout;

    public FragmentDateRepeatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array length: the root plus the 14 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludedLayouts, sViewsWithIds));
    }
    public FragmentDateRepeatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HwRadioButton) bindings[2]
            , (HwRadioButton) bindings[6]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[13]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[12]
            , (TextView) bindings[14]
            , (HwRadioButton) bindings[4]
            );
        // The root is always slot 0 of the array that mapBindings fills.
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root while it collected views.
        this.mRootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after all fields are assigned, so the first scheduled executeBindings sees a
        // complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0 is ever set here. The lock orders this write with the read in
        // hasPendingBindings and the reset in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction or invalidateAll until executeBindings has cleared the
        // flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id without storing the value, because this binding has no variable
     * fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The superclass gets a local field count of 0, so no observable is watched and a change never
     * marks this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view is updated from data; this only clears the flag so that hasPendingBindings turns
     * false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
