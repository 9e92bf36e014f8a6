/*
 * Concrete binding for the connect-and-bind screen: it walks the inflated tree once and collects a
 * ConstraintLayout root and thirteen id-tagged views. It passes the thirteen to
 * LayoutConnectBindNormalBinding and keeps the root privately. No layout variables or observable
 * fields are bound, so after construction the only state is a dirty flag that invalidateAll sets
 * and executeBindings clears.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class LayoutConnectBindNormalBindingImpl extends LayoutConnectBindNormalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 13 go to these ids in declaration order; slot 0 is the root, so the array
        // size is 14.
        sViewsWithIds.put(R.id.fl_img_group, 1);
        sViewsWithIds.put(R.id.rl_device_bind, 2);
        sViewsWithIds.put(R.id.lottie_nfc_icon, 3);
        sViewsWithIds.put(R.id.lottie_bind_icon, 4);
        sViewsWithIds.put(R.id.iv_device, 5);
        sViewsWithIds.put(R.id.rl_ic_nfc, 6);
        sViewsWithIds.put(R.id.bg_ic_nfc, 7);
        sViewsWithIds.put(R.id.iv_nfc, 8);
        sViewsWithIds.put(R.id.lottie_connect_success, 9);
        sViewsWithIds.put(R.id.tv_progress, 10);
        sViewsWithIds.put(R.id.tv_main_title, 11);
        sViewsWithIds.put(R.id.tv_sub_title, 12);
        sViewsWithIds.put(R.id.tv_detail, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutConnectBindNormalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutConnectBindNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; for example, bgIcNfc is
        // slot 7, flImgGroup slot 1 and tvDetail slot 13.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.adddevice.view.NfcCircleBgView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[5]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[8]
            , (com.hihonor.magichome.animator.MagicHomeLottieAnimation) bindings[4]
            , (com.hihonor.magichome.animator.MagicHomeLottieAnimation) bindings[9]
            , (com.hihonor.magichome.animator.MagicHomeLottieAnimation) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[13]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[12]
            );
        // Slot 0 holds the root ConstraintLayout, which has no handle in the base class.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, whose executeBindings just
        // clears the flag.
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
            // Any nonzero bit counts as pending; apart from the all-ones start value, this class
            // only ever sets 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every id is reported as set, though nothing is stored.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only resets the flags under the lock
            // shared with invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
