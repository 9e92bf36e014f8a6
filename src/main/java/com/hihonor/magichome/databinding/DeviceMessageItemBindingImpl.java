/*
 * Fills a DeviceMessageItemBinding from an inflated device_message_item tree and shows a
 * MsgCenterIdInfo in it. The constructor maps four views, gives them to the superclass, clears the
 * tags of the two it binds and marks everything dirty. setDeviceCaPropertyInfo and invalidateAll
 * set bits in mDirtyFlags under a lock and request a rebind. executeBindings takes and clears the
 * bits, follows the info to its message content, and writes the device name and description into
 * the switch view's titles.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.messaging.MsgCenterIdInfo;
import com.hihonor.magichome.messaging.MsgCenterInfo;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

 public class DeviceMessageItemBindingImpl extends DeviceMessageItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_message_iv, 2);
        // The image and divider are matched by id into slots 2 and 3; slot 0 is the root
        // LinearLayout and slot 1 is the switch view, both found by their binding tags.
        sViewsWithIds.put(R.id.device_message_divider, 3);
    }

    public DeviceMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots, one for each view mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (LinearLayout) bindings[0]
            , (HwImageView) bindings[2]
            , (HiPreferenceSwitchView) bindings[1]
            );
        // Only the root and the switch view have their tags cleared, since they are the ones
        // mapped by tag.
        this.deviceMessageItemLl.setTag(null);
        this.deviceMessageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any pending 0x1, but 0x2 alone still satisfies the 0x3 mask in
                // executeBindings.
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
        // Any other id returns false and leaves the stored value alone.
        if (BR.deviceCaPropertyInfo == variableId) {
            setDeviceCaPropertyInfo((MsgCenterIdInfo) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceCaPropertyInfo(@Nullable MsgCenterIdInfo DeviceCaPropertyInfo) {
        this.mDeviceCaPropertyInfo = DeviceCaPropertyInfo;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll.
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
            // Clearing under the lock means a setter racing with this pass marks new bits and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceMessageTextSubTitle = null;
        MsgCenterIdInfo deviceCaPropertyInfo = mDeviceCaPropertyInfo;
        java.lang.String propertyInfoMsgContentDevName = null;
        MsgCenterInfo propertyInfoMsgContent = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each step of the chain is null-checked; if the info or its msgContent is null,
                // both titles are set to null.
                if (deviceCaPropertyInfo != null) {
                    // read DeviceCaPropertyInfo.msgContent
                    propertyInfoMsgContent = deviceCaPropertyInfo.getMsgContent();
                }

                if (propertyInfoMsgContent != null) {
                    // read DeviceCaPropertyInfo.msgContent.msgDes
                    deviceMessageTextSubTitle = propertyInfoMsgContent.getMsgDes();
                    // read DeviceCaPropertyInfo.msgContent.devName
                    propertyInfoMsgContentDevName = propertyInfoMsgContent.getDevName();
                }
        }
        // Example: an info whose msgContent has devName and msgDes gives main title devName and
        // subtitle msgDes; the image and divider are never touched here.
        if ((dirtyFlags & 0x3L) != 0) {

            this.deviceMessageText.setMainTitle(propertyInfoMsgContentDevName);
            this.deviceMessageText.setSubTitle(deviceMessageTextSubTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceCaPropertyInfo
        flag 1 (0x2L): null
        flag 2 (0x3L): null
    flag mapping end*/
}
