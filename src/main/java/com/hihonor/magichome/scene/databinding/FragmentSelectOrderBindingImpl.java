/*
 * Concrete binding for fragment_select_order. The static table assigns view ids to slots 1 to 6 of
 * the array built by mapBindings, while slot 0 is the root LinearLayout, kept privately in
 * mboundView0. With no variables and no observed fields, binding work is only a dirty flag:
 * construction marks it and requests a rebind, and executeBindings clears it.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.RadioTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class FragmentSelectOrderBindingImpl extends FragmentSelectOrderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Kept here because no field of the parent exposes the root container.
     */
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title_image, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.remind_notice_order, 4);
        sViewsWithIds.put(R.id.radio_divider, 5);
        sViewsWithIds.put(R.id.remind_notice_random, 6);
    }

    public FragmentSelectOrderBindingImpl(@Nullable DataBindingComponent dataBindingComponent,
            @NonNull View view) {
        // 7 slots cover indices 0 through 6.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7,
                sIncludes, sViewsWithIds));
    }

    private FragmentSelectOrderBindingImpl(DataBindingComponent dataBindingComponent, View view,
            Object[] objArr) {
        // Slots are reordered to match the parent constructor: cancel comes from slot 2 and the
        // title image from slot 1.
        super(dataBindingComponent, view, 0, (HwImageView) objArr[2], (View) objArr[5],
                (RadioTextView) objArr[4], (RadioTextView) objArr[6], (HwTextView) objArr[3],
                (HwImageView) objArr[1]);
        this.mboundView0 = (LinearLayout) objArr[0];
        this.mDirtyFlags = -1L;
        // Clears the root's tag once mapBindings has used it to place the view.
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first rebind, which simply resets the flag.
        invalidateAll();
    }

    @Override
    // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag, including the -1 left by the constructor, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields exist, so nothing ever triggers a rebind from here.
        return false;
    }

    @Override
    // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any variable id without storing it.
        return true;
    }
}
