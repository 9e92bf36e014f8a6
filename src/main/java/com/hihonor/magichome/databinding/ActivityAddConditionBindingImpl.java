/*
 * Concrete binding for the add-condition screen. The constructor has mapBindings fill a ten-slot
 * array, hands the card and layout slots to the parent and wraps two divider-line views in their
 * own bindings. It then registers the three cards as contained bindings and schedules the first
 * rebind. A synchronized long, mDirtyFlags, holds one bit per card, set when that card reports a
 * BR._all change, plus one bit set by invalidateAll; executeBindings clears it and runs each
 * card's bindings. setVariable accepts only BR.itemEnable, which ends in setItemEnable storing the
 * int.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.scene.R;

public class ActivityAddConditionBindingImpl extends ActivityAddConditionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // All three card includes sit inside slot 1 and map to slots 6, 7 and 8, each using the
        // add_scene_item layout from the scene package.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"add_scene_item", "add_scene_item", "add_scene_item"},
            new int[] {6, 7, 8},
            new int[] {R.layout.add_scene_item,
                R.layout.add_scene_item,
                R.layout.add_scene_item});
        // Only the app bar is located by id, and it goes into slot 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.R.id.add_scene_app_bar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Nullable because it is built only when mapBindings filled slot 4; mboundView31 depends on
     * slot 5 in the same way.
     */
    @Nullable
    private final com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding mboundView31;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivityAddConditionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAddConditionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 becomes addActionCard, slot 8 addDeviceCard and slot 7 addTimeCard, so parameter
        // order and slot order differ. The 3 matches the three local field ids in onFieldChange.
        super(bindingComponent, root, 3
            , (com.hihonor.magichome.scene.databinding.AddSceneItemBinding) bindings[6]
            , (com.hihonor.magichome.scene.databinding.AddSceneItemBinding) bindings[8]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[9]
            , (com.hihonor.magichome.scene.databinding.AddSceneItemBinding) bindings[7]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[1]
            );
        setContainedBinding(this.addActionCard);
        setContainedBinding(this.addDeviceCard);
        setContainedBinding(this.addTimeCard);
        this.defaultCondition.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // The divider views have no entry in sIncludes, so they come back as plain views and are
        // bound here; an empty slot yields a null field rather than a call with null.
        this.mboundView21 = bindings[4] != null ? com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = bindings[5] != null ? com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding.bind((android.view.View) bindings[5]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole value, leaving only 0x10, so the three card bits are dropped
                // until a card reports again. The field starts as all ones, and this call from the
                // constructor narrows it to 0x10.
                mDirtyFlags = 0x10L;
        }
        addActionCard.invalidateAll();
        addTimeCard.invalidateAll();
        addDeviceCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Cards are checked in action, time, device order, and the first one with pending work
        // ends the search.
        if (addActionCard.hasPendingBindings()) {
            return true;
        }
        if (addTimeCard.hasPendingBindings()) {
            return true;
        }
        if (addDeviceCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.hihonor.magichome.BR.itemEnable == variableId) {
            // Example: setVariable(BR.itemEnable, 1) unboxes the Integer, stores 1 in mItemEnable
            // and returns true. Any other id leaves the field as it is and returns false.
            setItemEnable((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemEnable(int ItemEnable) {
        // Stores the value only and leaves the flags untouched, so this call does not change what
        // hasPendingBindings reports.
        this.mItemEnable = ItemEnable;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        addActionCard.setLifecycleOwner(lifecycleOwner);
        addTimeCard.setLifecycleOwner(lifecycleOwner);
        addDeviceCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 map to the time, device and action cards, in the same order as bits 0x1,
        // 0x2 and 0x4.
        switch (localFieldId) {
            case 0 :
                return onChangeAddTimeCard((com.hihonor.magichome.scene.databinding.AddSceneItemBinding) object, fieldId);
            case 1 :
                return onChangeAddDeviceCard((com.hihonor.magichome.scene.databinding.AddSceneItemBinding) object, fieldId);
            case 2 :
                return onChangeAddActionCard((com.hihonor.magichome.scene.databinding.AddSceneItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddTimeCard(com.hihonor.magichome.scene.databinding.AddSceneItemBinding AddTimeCard, int fieldId) {
        // Only a BR._all change sets the flag. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddDeviceCard(com.hihonor.magichome.scene.databinding.AddSceneItemBinding AddDeviceCard, int fieldId) {
        // Follows the same rule as the time card: only BR._all sets bit 0x2 and returns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddActionCard(com.hihonor.magichome.scene.databinding.AddSceneItemBinding AddActionCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared before the cards run, so a change reported during their execution sets a new
            // bit rather than being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(addActionCard);
        executeBindingsOn(addTimeCard);
        executeBindingsOn(addDeviceCard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): addTimeCard
        flag 1 (0x2L): addDeviceCard
        flag 2 (0x4L): addActionCard
        flag 4 (0x10L): null
    flag mapping end*/
}
