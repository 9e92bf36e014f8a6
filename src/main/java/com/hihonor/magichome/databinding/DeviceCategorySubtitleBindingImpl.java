/*
 * Shows a device's room name in the subtitle of a category header. setDeviceCaPropertyInfo stores
 * the DeviceInfo, sets dirty bit 0x1 and requests a rebind. executeBindings then copies and clears
 * the bits, reads getRoomName() and sets it on subTitle. Both view slots are found through tags,
 * because no id table is used.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;

public class DeviceCategorySubtitleBindingImpl extends DeviceCategorySubtitleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, both the root and subTitle are located by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeviceCategorySubtitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: root 0 and subTitle 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DeviceCategorySubtitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Both mapped views have their tags reset to null once they are in their slots.
        this.subTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone still passes the 0x3 test in executeBindings, so the first pass
                // sets the subtitle even with no DeviceInfo.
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
        // Any other id returns false and leaves the field unchanged.
        if (BR.deviceCaPropertyInfo == variableId) {
            setDeviceCaPropertyInfo((com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceCaPropertyInfo(@Nullable com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo DeviceCaPropertyInfo) {
        this.mDeviceCaPropertyInfo = DeviceCaPropertyInfo;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear it,
            // so a change is never lost between the two.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deviceCaPropertyInfo);
        super.requestRebind();
    }

    @Override

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;

    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceCaPropertyInfo = mDeviceCaPropertyInfo;
        java.lang.String deviceCaPropertyInfoRoomName = null;

        // Mask 0x3 joins the variable bit and the invalidate bit. For example, flags 0x2 after
        // construction give 0x2 & 0x3 = 2, which is nonzero, so the branch runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null DeviceInfo gives a null room name, so the subtitle text is set to null.
                if (deviceCaPropertyInfo != null) {
                    // read deviceCaPropertyInfo.roomName
                    deviceCaPropertyInfoRoomName = deviceCaPropertyInfo.getRoomName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the same mask as the read above, so the text is written only in a pass where
            // the name was computed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, deviceCaPropertyInfoRoomName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceCaPropertyInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
