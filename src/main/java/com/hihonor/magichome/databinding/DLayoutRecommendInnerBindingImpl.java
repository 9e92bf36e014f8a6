/*
 * Connects the nine views of a recommended-product row to a PrdInfo slot. No view text is derived
 * from the product in this class, so executeBindings only resets the dirty bits. The constructor
 * maps nine id-tagged views into slots 1 to 9 and marks everything dirty. setVariable is the only
 * typed way in for a PrdInfo and routes it to setPrdInfo.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class DLayoutRecommendInnerBindingImpl extends DLayoutRecommendInnerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's slot number is the index later cast in the private constructor, for example
        // tv_title to 6.
        sViewsWithIds.put(R.id.view_start, 1);
        sViewsWithIds.put(R.id.rl_content_root, 2);
        sViewsWithIds.put(R.id.iv_cardView, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_load_fail, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.tv_current_price, 7);
        sViewsWithIds.put(R.id.tv_sale_price, 8);
        sViewsWithIds.put(R.id.divided, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DLayoutRecommendInnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root LinearLayout at 0 plus nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DLayoutRecommendInnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass parameters: divided 9, ivAvatar 4, ivCardView 3,
        // ivLoadFail 5, rlContentRoot 2, tvCurrentPrice 7, tvSalePrice 8, tvTitle 6, viewStart 1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[3]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the "null" flag in the mapping below; prdInfo's bit 0x1 is not set
                // here.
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
        // Only BR.prdInfo is accepted; a value of the wrong type fails at the cast with
        // ClassCastException.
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
        // Only stores the reference; no dirty bit is set, no property change is sent and no rebind
        // is requested.
        this.mPrdInfo = PrdInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Just clears the bits; no view is updated from mPrdInfo.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prdInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
