/*
 * Binds a PrdInfo to a product-card layout whose only data-driven view is the title text.
 * setPrdInfo stores the object, marks dirty bit 0x1 and requests a rebind. executeBindings then
 * takes a snapshot of the dirty bits, reads getSkuName() and writes it into tvTitle. The dirty
 * bits in mDirtyFlags are shared state, read and written only under the instance lock.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class DLayoutOtherRegionNestedNestedBindingImpl extends DLayoutOtherRegionNestedNestedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root and slot 1 is
        // tvTitle, which has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_cardView, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.iv_load_fail, 4);
        sViewsWithIds.put(R.id.tv_current_price, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DLayoutOtherRegionNestedNestedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, tvTitle at 1 and the four id-mapped views at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DLayoutOtherRegionNestedNestedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched, so onFieldChange never has
        // work. Each cast must match its slot in sViewsWithIds, for example slot 3 holds
        // R.id.iv_avatar.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[2]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once the bound views have been mapped into their slots, their tags are reset to null.
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Without this call the title would stay empty until setPrdInfo ran, because nothing else
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, not 0x1, yet the 0x3 mask in executeBindings still reruns the
                // title update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether 0x1, 0x2 or the all-ones start value, means executeBindings has
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable does not belong to this
        // layout.
        if (BR.prdInfo == variableId) {
            setPrdInfo((com.hihonor.magichome.discover.mall.PrdInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrdInfo(@Nullable com.hihonor.magichome.discover.mall.PrdInfo PrdInfo) {
        // The field is written before the dirty bit is set, so a pass triggered by that bit reads
        // the new object.
        this.mPrdInfo = PrdInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.prdInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setPrdInfo during this pass
            // sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hihonor.magichome.discover.mall.PrdInfo prdInfo = mPrdInfo;
        java.lang.String prdInfoSkuName = null;

        // Mask 0x3 covers both a new prdInfo (0x1) and a full invalidate (0x2). For example, after
        // setPrdInfo the flags are 0x1, and 0x1 & 0x3 = 1, so the branch runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null prdInfo leaves prdInfoSkuName null, and the title is then set to null
                // text.
                if (prdInfo != null) {
                    // read prdInfo.skuName
                    prdInfoSkuName = prdInfo.getSkuName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, prdInfoSkuName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prdInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
