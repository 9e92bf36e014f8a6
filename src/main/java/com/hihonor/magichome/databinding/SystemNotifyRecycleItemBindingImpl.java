/*
 * Concrete binding for the system-notification row: it maps six views, keeps dirty bits, and on
 * each pass writes the message description of the current MsgEntity into the message text view.
 * setSystemNotifyInfo sets bit 0x1 and invalidateAll sets bit 0x2, and either one makes
 * executeBindings update the text. The pass takes and clears the bits under the instance lock
 * before reading the entity. The time, see, accept and refuse views are only located by id here;
 * no code in this class writes to them.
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
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class SystemNotifyRecycleItemBindingImpl extends SystemNotifyRecycleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 2 to 5 of the six-entry bindings array; slot 0 is the root and slot
        // 1 the message view, and each index must match its cast in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.system_notify_item_time, 2);
        sViewsWithIds.put(R.id.system_notify_item_see, 3);
        sViewsWithIds.put(R.id.system_notify_item_accept, 4);
        sViewsWithIds.put(R.id.system_notify_item_refuse, 5);
    }

    public SystemNotifyRecycleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped in one walk of the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SystemNotifyRecycleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root view, slot 0, doubles as deviceMessageItemLl, so that field refers to the row's
        // outermost layout.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (HwTextView) bindings[4]
            , (HwTextView) bindings[1]
            , (HwTextView) bindings[5]
            , (HwTextView) bindings[3]
            , (HwTextView) bindings[2]
            );
        this.deviceMessageItemLl.setTag(null);
        this.systemNotifyItemMsg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the initial all-ones value with bit 0x2 alone, which still
                // passes the 0x3 checks in executeBindings.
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
        // Only the systemNotifyInfo id is handled; any other id changes nothing and returns false.
        if (BR.systemNotifyInfo == variableId) {
            setSystemNotifyInfo((MsgEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSystemNotifyInfo(@Nullable MsgEntity SystemNotifyInfo) {
        // Null is accepted; the message text is then set to null on the next pass.
        this.mSystemNotifyInfo = SystemNotifyInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.systemNotifyInfo);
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
            // Taking a copy and clearing under the lock means a change made after this point sets
            // a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String systemNotifyInfoMsgContentMsgDes = null;
        com.hihonor.magichome.messaging.MsgEntity systemNotifyInfo = mSystemNotifyInfo;
        com.hihonor.magichome.messaging.MsgCenterInfo systemNotifyInfoMsgContent = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Both the entity and its msgContent may be null, and either case leaves the
                // description null instead of throwing.
                if (systemNotifyInfo != null) {
                    // read systemNotifyInfo.msgContent
                    systemNotifyInfoMsgContent = systemNotifyInfo.getMsgContent();
                }


                if (systemNotifyInfoMsgContent != null) {
                    // read systemNotifyInfo.msgContent.msgDes
                    systemNotifyInfoMsgContentMsgDes = systemNotifyInfoMsgContent.getMsgDes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: an entity whose msgContent has msgDes "Done" shows "Done"; an entity
            // without msgContent shows null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemNotifyItemMsg, systemNotifyInfoMsgContentMsgDes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): systemNotifyInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
