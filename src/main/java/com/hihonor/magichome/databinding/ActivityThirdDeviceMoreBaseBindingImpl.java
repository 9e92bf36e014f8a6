/*
 * Fills the fields of the more-base binding from an inflated tree. mapBindings places the root in
 * slot 0 and each listed id in its own slot of a six-element array. The constructor casts those
 * slots into the parent's fields, tags the root and queues a first binding pass. The layout has no
 * variables or observed fields, so a pass only resets the dirty flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.AutoHeightViewPager;
import com.hihonor.operation.view.MyDotsPageIndicator;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityThirdDeviceMoreBaseBindingImpl extends ActivityThirdDeviceMoreBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. For example, R.id.station_view1 maps to 1, so objArr[1] becomes
     * stationView1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * A value of -1 means not yet bound, 1 means invalidated and 0 means bindings have run.
     * hasPendingBindings treats any non-zero value as pending.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.station_view1, 1);
        sViewsWithIds.put(R.id.device_more_title, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.page_indicator, 4);
        sViewsWithIds.put(R.id.station_view2, 5);
    }

    public ActivityThirdDeviceMoreBaseBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 6 slots: the root in slot 0 plus the five ids registered above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private ActivityThirdDeviceMoreBaseBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // objArr[0] is the root ConstraintLayout, so deviceMoreParent is the root view rather than
        // a separately held child.
        super(dataBindingComponent, view, 0, (ConstraintLayout) objArr[0], (HwTextView) objArr[2], (MyDotsPageIndicator) objArr[4], (View) objArr[1], (View) objArr[5], (AutoHeightViewPager) objArr[3]);
        // The root's plain tag is cleared here through the field, because no separate root field
        // exists. setRootTag then stores this binding on the view.
        this.deviceMoreParent.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the same lock as executeBindings so a reset cannot interleave with this
        // write.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // With no variables declared, every id is accepted and nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }
}
