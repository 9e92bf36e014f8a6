/*
 * Binds one DateDay to a CheckedTextView inside a frame, driving its checked state, enabled state
 * and text. The day is observed through local field slot 0: setDateDay registers it and sets bit
 * 0x1, and later property changes on the day arrive through onFieldChange and onChangeDateDay,
 * which set one bit per property. executeBindings snapshots and clears the bits under the lock. It
 * then calls only the DateDay getters whose bits are set and pushes each result to the view, so a
 * change to one property touches one view setter.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hihonor.magichome.widget.date.bean.DateDay;

public class ItemFragmentDialogDateBindingImpl extends ItemFragmentDialogDateBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No ids are mapped, so mapBindings fills its two slots, the frame and the text view,
        // without an id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final CheckedTextView mboundView1;

    public ItemFragmentDialogDateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemFragmentDialogDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved so that the DateDay can be observed.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CheckedTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the one bit that every mask in executeBindings includes, so invalidating
                // refreshes all three view properties.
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
        // Only id 16 is accepted, the same id setDateDay announces; any other id returns false and
        // leaves the binding unchanged.
        if (16 == variableId) {
            setDateDay((DateDay) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDateDay(@Nullable DateDay DateDay) {
        // Registration moves the slot-0 observer from the previous day to the new one, so changes
        // to a replaced day no longer mark this binding dirty.
        updateRegistration(0, DateDay);
        this.mDateDay = DateDay;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDateDay((DateDay) object, fieldId);
        }
        return false;
    }
    // marks which property of the observed day changed
    public final boolean onChangeDateDay(DateDay DateDay, int fieldId) {
        // Field 0 sets the same bit as a new day, so text, checked and enabled are all recomputed;
        // ids 11, 9 and 18 each set one narrower bit, and any other id returns false without
        // touching the flags.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 18) {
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
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // binding leaves fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean androidxDatabindingViewDataBindingSafeUnboxDateDaySelectedJavaLangBooleanFalse = false;
        boolean dateDayIsToday = false;
        String dateCardJavaLangString = null;
        // Read once, so every branch below works on the same day object.
        DateDay dateDay = mDateDay;
        boolean androidxDatabindingViewDataBindingSafeUnboxDateDaySelectedJavaLangBooleanFalse1 = false;

        // 0x1f covers all five bits, and each inner mask is 0x10 plus 0x1 plus one property bit;
        // for example, a field-18 change gives 0x8, which matches only 0x19, so only getText is
        // called.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                    // With a null day the locals keep their defaults, so the view receives null
                    // text, unchecked and disabled.
                    if (dateDay != null) {
                        dateCardJavaLangString = dateDay.getText();
                    }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                if (dateDay != null) {
                    dateDayIsToday = dateDay.isChecked();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                if (dateDay != null) {
                    androidxDatabindingViewDataBindingSafeUnboxDateDaySelectedJavaLangBooleanFalse1 = dateDay.isEnabled();
                }
                androidxDatabindingViewDataBindingSafeUnboxDateDaySelectedJavaLangBooleanFalse = androidxDatabindingViewDataBindingSafeUnboxDateDaySelectedJavaLangBooleanFalse1;
            }
        }
        // Setters run only under the masks that matched above, so defaults left by skipped
        // branches are never applied to the view.
        if ((dirtyFlags & 0x13L) != 0) {

            this.mboundView1.setChecked(dateDayIsToday);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.mboundView1.setEnabled(androidxDatabindingViewDataBindingSafeUnboxDateDaySelectedJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, dateCardJavaLangString);
        }
    }
    // dirty flag, 0x1L: dateDay, 0x2L: checked state, 0x4L: enabled state, 0x8L: text, 0x10L: invalidateAll
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
