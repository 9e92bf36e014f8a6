/*
 * Concrete binding for the family device config guide layout. mapBindings fills a ten-slot array
 * from the id table, the private constructor casts each slot to the parent's field types, and a
 * dirty flag drives rebinding. No variables or observable fields are handled, so binding only
 * clears the flag.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityAddFamilyDeviceConfigGuideBindingImpl extends ActivityAddFamilyDeviceConfigGuideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 hold the id'd views. Slot 0 is the root, which becomes the parent field, so
        // 10 slots are requested below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.scrollview, 2);
        sViewsWithIds.put(R.id.HwColumnLinearLayout, 3);
        sViewsWithIds.put(R.id.confg_main, 4);
        sViewsWithIds.put(R.id.guide_native, 5);
        sViewsWithIds.put(R.id.confirm_checkBox_parent, 6);
        sViewsWithIds.put(R.id.confirm_checkBox, 7);
        sViewsWithIds.put(R.id.nextButton_parent, 8);
        sViewsWithIds.put(R.id.nextButton, 9);
    }

    public ActivityAddFamilyDeviceConfigGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 must stay one more than the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAddFamilyDeviceConfigGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slot order. For example, the
        // first argument, HwColumnLinearLayout, is slot 3, and the root LinearLayout in slot 0
        // becomes parent.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[3]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox) bindings[7]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[6]
            , (com.hihonor.magichome.adddevice.view.ConnectNormalView) bindings[5]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[9]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (com.hihonor.magichome.widget.MagicHomeHwScrollView) bindings[2]
            );
        // The root already has a field, so its tag is cleared through parent before setRootTag
        // stores this binding on it.
        this.parent.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same lock as executeBindings, so setting and clearing the flag cannot
        // interleave.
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
        // Accepts any variable id without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable change can request a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to apply, so clearing the flag completes the bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
