/*
 * Concrete binding for the share-device layout, and it has no variables. A static table assigns
 * the sixteen views that carry ids to slots 1 to 16. The constructor has mapBindings fill a
 * 17-slot array, with the root in slot 0, and hands each slot to the superclass. No data is
 * observed, so setVariable, onFieldChange and executeBindings change no view. The only state is
 * mDirtyFlags, which starts as all ones, is set to 0x1 by invalidateAll and is cleared by
 * executeBindings.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;

public class FragmentShareDeviceBindingImpl extends FragmentShareDeviceBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its index in the bindings array. Every index must stay
        // below 17, the size passed at 174, and must match the cast the constructor applies to
        // that index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_share_header, 1);
        sViewsWithIds.put(R.id.my_share_header_name, 2);
        sViewsWithIds.put(R.id.my_share_layout, 3);
        sViewsWithIds.put(R.id.my_share_empty_page, 4);
        sViewsWithIds.put(R.id.my_share_error_icon, 5);
        sViewsWithIds.put(R.id.my_share_error_text, 6);
        sViewsWithIds.put(R.id.my_share_btn_add_share, 7);
        sViewsWithIds.put(R.id.my_share_device_list, 8);
        sViewsWithIds.put(R.id.my_share_ll_add_share_devices, 9);
        sViewsWithIds.put(R.id.my_share_btn_add_share_device, 10);
        sViewsWithIds.put(R.id.accepted_share_header, 11);
        sViewsWithIds.put(R.id.accepted_share_header_name, 12);
        sViewsWithIds.put(R.id.accepted_share_empty_page, 13);
        sViewsWithIds.put(R.id.accepted_share_error_icon, 14);
        sViewsWithIds.put(R.id.accepted_share_error_text, 15);
        sViewsWithIds.put(R.id.accepted_share_device_list, 16);
    }

    public FragmentShareDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: sixteen id'd views plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentShareDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is bound. For example, slot 16 is
        // accepted_share_device_list and becomes the first argument, acceptedShareDeviceList.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[14]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[12]
            , (com.hihonor.magichome.widget.MagicHomeHwScrollView) bindings[0]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clears the root's tag, then setRootTag ties this binding to the root view.
        this.contentContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and its mapping lists no expression behind it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, because the field
            // starts at all ones and then at 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every variableId without storing the value.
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
            // Only resets the flag; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
