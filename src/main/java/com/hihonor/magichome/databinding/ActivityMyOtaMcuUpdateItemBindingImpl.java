/*
 * Binds the update item layout: it maps twelve slots (the root plus eleven ids) to the parent's
 * view fields and holds one variable, otaUpdaterInfo. setVariable routes only BR.otaUpdaterInfo to
 * setOtaUpdaterInfo, which stores the reference. invalidateAll sets a dirty bit and requests a
 * rebind, executeBindings clears all bits, and hasPendingBindings reports whether any bit remains.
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

public class ActivityMyOtaMcuUpdateItemBindingImpl extends ActivityMyOtaMcuUpdateItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id goes to the slot the private constructor reads. For example,
        // R.id.update_plugin_update is slot 2, which is cast to HwProgressButton.
        sViewsWithIds.put(R.id.app_update_plugin_icon, 1);
        sViewsWithIds.put(R.id.update_plugin_update, 2);
        sViewsWithIds.put(R.id.app_update_plugin_title, 3);
        sViewsWithIds.put(R.id.ota_new_version, 4);
        sViewsWithIds.put(R.id.mcu_new_version, 5);
        sViewsWithIds.put(R.id.app_update_plugin_detail_btn, 6);
        sViewsWithIds.put(R.id.app_update_plugin_detail_rl, 7);
        sViewsWithIds.put(R.id.ota_detail_title, 8);
        sViewsWithIds.put(R.id.ota_detail_tv, 9);
        sViewsWithIds.put(R.id.mcu_detail_title, 10);
        sViewsWithIds.put(R.id.mcu_detail_tv, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMyOtaMcuUpdateItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the eleven mapped ids plus the root; adding an id above requires raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMyOtaMcuUpdateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not slot order. Slot 6
        // (app_update_plugin_detail_btn, an HwImageView) comes first and slot 2
        // (update_plugin_update) last. Each cast throws if the layout holds another widget class
        // at that id.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping; setRootTag then stores this binding on
        // the root for later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding uses bit 0x2 rather than 0x1; executeBindings clears every bit
                // either way.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only otaUpdaterInfo is accepted. Any other id returns false, so callers can tell that
        // the layout does not declare it.
        if (BR.otaUpdaterInfo == variableId) {
            setOtaUpdaterInfo((com.hihonor.magichome.appupdate.DeviceOtaMcuUpdateInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOtaUpdaterInfo(@Nullable com.hihonor.magichome.appupdate.DeviceOtaMcuUpdateInfo OtaUpdaterInfo) {
        // Only the reference is stored. No dirty bit is set and no rebind is requested, and
        // executeBindings reads nothing from it.
        this.mOtaUpdaterInfo = OtaUpdaterInfo;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions read mOtaUpdaterInfo, so clearing the flags completes the pass and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
