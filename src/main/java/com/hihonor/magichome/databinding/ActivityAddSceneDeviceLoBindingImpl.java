/*
 * Builds the concrete binding for activity_add_scene_device_lo. A static table maps view ids to
 * array slots; the public constructor has the library walk the inflated tree into a 20-slot array;
 * the private constructor casts those slots into the parent class's fields. The layout has no
 * variables or observed fields, so the rebind cycle only tracks a dirty flag: invalidateAll sets
 * it and asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is set. Every access to the flag is synchronized on the binding.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityAddSceneDeviceLoBindingImpl extends ActivityAddSceneDeviceLoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 19 are found through view ids, and slots 0 to 2 are left out because
        // mapBindings fills those from the views' binding tags. For example,
        // R.id.add_scene_app_bar maps to 3, so bindings[3] becomes addSceneAppBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_scene_app_bar, 3);
        sViewsWithIds.put(R.id.main, 4);
        sViewsWithIds.put(R.id.smart_devices_process_step1, 5);
        sViewsWithIds.put(R.id.smart_devices_subTitle_spinner, 6);
        sViewsWithIds.put(R.id.smart_devices_subTitle, 7);
        sViewsWithIds.put(R.id.select_bar, 8);
        sViewsWithIds.put(R.id.smart_devices_endTitle, 9);
        sViewsWithIds.put(R.id.spinner_down_image, 10);
        sViewsWithIds.put(R.id.scene_device_list, 11);
        sViewsWithIds.put(R.id.smart_devices_process_step2, 12);
        sViewsWithIds.put(R.id.device_service_list, 13);
        sViewsWithIds.put(R.id.smart_devices_process_step3, 14);
        sViewsWithIds.put(R.id.listEnumItem, 15);
        sViewsWithIds.put(R.id.add_scene_edit_msg_title, 16);
        sViewsWithIds.put(R.id.scene_notify_text_edit, 17);
        sViewsWithIds.put(R.id.nextButton_parent, 18);
        sViewsWithIds.put(R.id.smart_devices_nextButton, 19);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @Nullable
    private final com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding devideLineBinding;

    public ActivityAddSceneDeviceLoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 is the array length, one slot for each index 0 to 19 used by the id table and the
        // tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityAddSceneDeviceLoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[16]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[13]
            , (android.widget.ListView) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[18]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[11]
            , (com.hihonor.uikit.phone.hwedittext.widget.HwEditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[10]
            );
        // Slot 0 holds the root RelativeLayout; its binding tag is cleared once mapping has used
        // it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        Object _tmpContainerLine = (Object) bindings[2];
        // Slot 2 is null when the inflated tree lacks that view, and devideLineBinding is then
        // null, so callers must check it before use.
        this.devideLineBinding = (_tmpContainerLine != null) ? com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding.bind((android.view.View) _tmpContainerLine) : null;
        // smartDevicesProcessStep4 came from slot 1 by its tag, not by an id, so its tag is
        // cleared like the root's.
        this.smartDevicesProcessStep4.setTag(null);
        // Stores this binding on the root view, so the library can find it again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag used here; it replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value set at
            // construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered; the constructor passed 0 as
        // the local field count.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No views depend on variables, so clearing the flag is the whole bind step.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
