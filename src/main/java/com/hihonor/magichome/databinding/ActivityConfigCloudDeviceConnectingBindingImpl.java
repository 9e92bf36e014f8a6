package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

/**
 * This binding only locates views. With no variables or observed fields, rebinding updates
 * nothing.
 */
public class ActivityConfigCloudDeviceConnectingBindingImpl extends ActivityConfigCloudDeviceConnectingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 hold the views with ids, and slot 0 is the root. These numbers must match
        // the casts below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.ll_connect_content, 2);
        sViewsWithIds.put(R.id.connect_normal_view, 3);
        sViewsWithIds.put(R.id.connect_bottom_group, 4);
        sViewsWithIds.put(R.id.btn_scan_retry, 5);
        sViewsWithIds.put(R.id.ncrv_await_confirm_rights, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityConfigCloudDeviceConnectingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityConfigCloudDeviceConnectingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[5]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[4]
            , (com.hihonor.magichome.adddevice.view.ConnectBindNormalView) bindings[3]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[2]
            , (com.hihonor.magichome.adddevice.view.NearConfirmRightsView) bindings[6]
            );
        // The root RelativeLayout has no public field, so it is held here. Its tag is cleared, and
        // setRootTag replaces it with the binding reference.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Nothing is stored here; every id is reported as handled.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
