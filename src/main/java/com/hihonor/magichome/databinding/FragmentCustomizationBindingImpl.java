/*
 * Concrete binding for the customization layout, which binds no variables or expressions. The
 * constructor maps the root and four views found by id, passes them to the base class and marks
 * everything dirty. The other methods only keep mDirtyFlags: invalidateAll sets the one flag,
 * hasPendingBindings tests it, and executeBindings clears it without touching views.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class FragmentCustomizationBindingImpl extends FragmentCustomizationBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The text view and three pickers are found by id into slots 1 to 4; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.effective_times_text, 1);
        sViewsWithIds.put(R.id.hour_picker, 2);
        sViewsWithIds.put(R.id.unit_picker, 3);
        sViewsWithIds.put(R.id.times_picker, 4);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;

    public FragmentCustomizationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentCustomizationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order. That is why slot 4, the times picker, is
        // passed third, and slot 3, the unit picker, fourth.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            , (com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker) bindings[2]
            , (com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker) bindings[4]
            , (com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, labelled null, meaning a full invalidation.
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
        // The switch is empty since no observable fields are registered, so no field change marks
        // anything dirty.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view depends on data, so a binding pass only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
