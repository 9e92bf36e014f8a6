/*
 * Concrete binding for the select-home layout. It finds each id'd view in the inflated tree, hands
 * the views to the abstract parent's fields, and keeps a dirty flag for rebinding. The static
 * table maps each view id to a slot in the array that mapBindings fills, and the private
 * constructor then casts each slot to its field's type. No variables or observable fields are
 * handled, so setting a variable stores nothing and executing bindings only clears the flag.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityAddDeviceSelectHomeBindingImpl extends ActivityAddDeviceSelectHomeBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root view, so the ids start at 1. The 23 entries plus the
        // root give the 24 slots requested by the public constructor. Example: R.id.app_bar maps
        // to slot 1, which the private constructor casts to HonorAppBar for appBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.rl_hint_jump_health_app, 2);
        sViewsWithIds.put(R.id.tv_hint_message, 3);
        sViewsWithIds.put(R.id.tv_hint_known, 4);
        sViewsWithIds.put(R.id.device_setting_linear_layout, 5);
        sViewsWithIds.put(R.id.home_name_layout, 6);
        sViewsWithIds.put(R.id.home_name_title, 7);
        sViewsWithIds.put(R.id.home_name_value_layout, 8);
        sViewsWithIds.put(R.id.setting_goto_button, 9);
        sViewsWithIds.put(R.id.home_name_value, 10);
        sViewsWithIds.put(R.id.device_name_layout, 11);
        sViewsWithIds.put(R.id.device_name_title, 12);
        sViewsWithIds.put(R.id.device_name_value_layout, 13);
        sViewsWithIds.put(R.id.device_name_button, 14);
        sViewsWithIds.put(R.id.device_name_value, 15);
        sViewsWithIds.put(R.id.select_home_view, 16);
        sViewsWithIds.put(R.id.select_home_owned_room, 17);
        sViewsWithIds.put(R.id.select_home_add_room, 18);
        sViewsWithIds.put(R.id.select_home_room_list, 19);
        sViewsWithIds.put(R.id.ll_btn_bar, 20);
        sViewsWithIds.put(R.id.select_home_btn_complete, 21);
        sViewsWithIds.put(R.id.hot_button, 22);
        sViewsWithIds.put(R.id.btn_hot_complete, 23);
    }
    /**
     * Root RelativeLayout taken from slot 0. It has no field in the parent class, so it is kept
     * here.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityAddDeviceSelectHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 24 must stay one more than the highest index in sViewsWithIds. Adding a view
        // means adding a table entry and raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityAddDeviceSelectHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not the slot order; for
        // example, btnHotComplete is slot 23 and deviceNameButton is slot 14. A wrong index throws
        // ClassCastException if the types differ, or binds the wrong view if they match. The 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[23]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[12]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[22]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[18]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[21]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[17]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[19]
            , (android.view.View) bindings[16]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[9]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this call sets it to 1
        // and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock pairs with executeBindings, so the flag is never set and cleared at the same
        // time by different threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or any invalidateAll until executeBindings resets the
        // flag to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id and value are accepted and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable reports here, so nothing triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to apply to the views, so clearing the flag is the whole bind;
        // afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
