/*
 * Concrete binding for the room toggle item: it finds the toggle view, keeps a dirty-bit mask and
 * answers the framework's variable and change callbacks. The constructor maps one view, clears its
 * tag, tags the root and sets the all-dirty bit so a first pass is scheduled. Bit 0x1 marks a
 * whole RoomInfo change and 0x2 marks everything invalid. executeBindings only clears the mask and
 * writes no view property.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;

public class AddDeviceSelectHomeItemBindingImpl extends AddDeviceSelectHomeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces the mask with 0x2.
     */
    private long mDirtyFlags = -1L;
    public AddDeviceSelectHomeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into a one-slot array. Slot 0 is the toggle, found by its
        // layout tag, because there are no includes and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AddDeviceSelectHomeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.hihonor.uikit.phone.hwtoggle.widget.HwToggleButton) bindings[0]);
        // Clears the tag the layout used to find the toggle during mapping.
        this.toggleButtonRoomName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by the single
                // all-dirty bit.
                mDirtyFlags = 0x2L;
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
        // Only the roomInfo id is accepted. Any other id changes nothing and returns false.
        if (BR.roomInfo == variableId) {
            setRoomInfo((com.hihonor.magichome.homemanager.RoomInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomInfo(@Nullable com.hihonor.magichome.homemanager.RoomInfo RoomInfo) {
        this.mRoomInfo = RoomInfo;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observable slot, matching the count of 1 passed to the base
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeRoomInfo((com.hihonor.magichome.homemanager.RoomInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoomInfo(com.hihonor.magichome.homemanager.RoomInfo RoomInfo, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1. A change to a single property returns
        // false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
