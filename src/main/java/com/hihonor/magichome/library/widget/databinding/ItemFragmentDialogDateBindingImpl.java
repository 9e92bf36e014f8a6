/*
 * Shows one DateDay in a CheckedTextView: dayText becomes the text, checked the checked state and
 * enable the enabled state. setDateDay registers the day as observable slot 0, so its property
 * changes return through onFieldChange, each setting its own bit in mDirtyFlags. executeBindings
 * then reads and writes only the values whose bits are set. A full rebind (0x10) or a new day
 * (0x1) refreshes all three.
 */
package com.hihonor.magichome.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.library.widget.BR;

public class ItemFragmentDialogDateBindingImpl extends ItemFragmentDialogDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds both views only by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.CheckedTextView mboundView1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemFragmentDialogDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root FrameLayout and 1 the CheckedTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFragmentDialogDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot, used for the DateDay itself.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.CheckedTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit and is part of every mask in executeBindings.
                mDirtyFlags = 0x10L;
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
        if (BR.dateDay == variableId) {
            setDateDay((com.hihonor.magichome.widget.date.bean.DateDay) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateDay(@Nullable com.hihonor.magichome.widget.date.bean.DateDay DateDay) {
        // Moves the property listener from the previous day to this one, or removes it for null,
        // before the field is stored.
        updateRegistration(0, DateDay);
        this.mDateDay = DateDay;
        synchronized(this) {
            // Bit 0x1 lies in all three masks, so a new day refreshes text, checked and enabled
            // together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dateDay);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDateDay((com.hihonor.magichome.widget.date.bean.DateDay) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDateDay(com.hihonor.magichome.widget.date.bean.DateDay DateDay, int fieldId) {
        // BR._all counts as a whole-object change (0x1), while checked, enable and dayText each
        // get their own bit. Example: a checked notification sets 0x2; 0x2 & 0x13 is nonzero but
        // 0x2 & 0x15 and 0x2 & 0x19 are zero, so only setChecked runs.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.checked) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.enable) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.dayText) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hihonor.magichome.widget.date.bean.DateDay DateDay = mDateDay;
        java.lang.String DateDayDayText = null;
        boolean DateDayChecked = false;
        boolean DateDayEnable = false;

        // A null DateDay keeps the defaults, so the view shows null text and becomes unchecked and
        // disabled.
        if ((dirtyFlags & 0x1fL) != 0) {


                    if ((dirtyFlags & 0x19L) != 0) {

                            if (DateDay != null) {
                                // read DateDay.dayText
                                DateDayDayText = DateDay.getDayText();
                            }
                    }
                    if ((dirtyFlags & 0x13L) != 0) {

                            if (DateDay != null) {
                                // read DateDay.checked
                                DateDayChecked = DateDay.isChecked();
                            }
                    }
                    if ((dirtyFlags & 0x15L) != 0) {

                            if (DateDay != null) {
                                // read DateDay.enable
                                DateDayEnable = DateDay.isEnable();
                            }
                    }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.mboundView1.setChecked(DateDayChecked);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.mboundView1.setEnabled(DateDayEnable);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, DateDayDayText);
        }
    }

    /* flag mapping
        flag 0 (0x1L): dateDay
        flag 1 (0x2L): DateDay.checked
        flag 2 (0x4L): DateDay.enable
        flag 3 (0x8L): DateDay.dayText
        flag 4 (0x10L): null
    flag mapping end*/

}
