/*
 * Concrete binding for the firmware auto-update item: it maps the inflated views into the base
 * class fields, tracks pending work in a dirty-flag word and stores the device-info variable.
 * Construction runs mapBindings, hands slots 1 and 2 to the base constructor and keeps slot 0 as
 * the root layout. It then marks everything dirty and requests a rebind. No view here reads the
 * variable, so executeBindings only clears the flags.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class ActivityFirmwareAutoUpdateItemBindingImpl extends ActivityFirmwareAutoUpdateItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; slot 0 is the root, so ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.firmware_update_icon, 1);
        sViewsWithIds.put(R.id.preference_firmware_auto_update, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFirmwareAutoUpdateItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityFirmwareAutoUpdateItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view, so a later bind on that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the only bit this class sets for a full invalidation; any nonzero value
                // makes hasPendingBindings report true.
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
        if (BR.otaUpdaterInfo == variableId) {
            setOtaUpdaterInfo((com.hihonor.magichome.deviceota.bean.DevInfoWithAutoSwitch) variable);
        }
        else {
            // Any id other than BR.otaUpdaterInfo ends here and returns false, telling the caller
            // this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOtaUpdaterInfo(@Nullable com.hihonor.magichome.deviceota.bean.DevInfoWithAutoSwitch OtaUpdaterInfo) {
        // Only stores the value: no dirty bit is set and no rebind is requested, since
        // executeBindings reads no variable.
        this.mOtaUpdaterInfo = OtaUpdaterInfo;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; hasPendingBindings then returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
