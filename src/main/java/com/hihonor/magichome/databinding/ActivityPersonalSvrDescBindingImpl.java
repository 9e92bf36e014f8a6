/*
 * Builds the concrete binding for activity_personal_svr_desc. Construction maps the root and four
 * id-bearing views into a 5-slot array in one tree walk, then casts each and passes it to the
 * abstract parent. setVariable stores nothing, onFieldChange never requests a rebind, and
 * executeBindings only resets mDirtyFlags. That flag starts at -1, becomes 1 in invalidateAll, and
 * is reported by hasPendingBindings while nonzero.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class ActivityPersonalSvrDescBindingImpl extends ActivityPersonalSvrDescBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.secure_icon, 2);
        sViewsWithIds.put(R.id.column_linearLayout, 3);
        sViewsWithIds.put(R.id.setting_ad, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1;

    public ActivityPersonalSvrDescBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots hold the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityPersonalSvrDescBindingImpl(DataBindingComponent binding, View root, Object[] bindings) {
        super(binding, root, 0, (HonorAppBar) bindings[1], (HwColumnLinearLayout) bindings[3], (HwImageView) bindings[2], (HiPreferenceSwitchView) bindings[4]);
        // The root entry must be a LinearLayout, or this cast throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        // Stores this binding on the root so later lookups by that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The write happens under the lock. requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int integer, @Nullable Object devices) {
        // Returns true for every id and value without storing anything.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object device, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared; no view is written.
            mDirtyFlags = 0;
        }
    }
}
