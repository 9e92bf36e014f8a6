/*
 * Binds a card layout with a title, a more row, an image and two description text views, through a
 * six-slot array. With no variables or observed fields, executeBindings only clears the dirty flag
 * set at construction and by invalidateAll.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;

public class VhFamilySpaceCardOutageTimeBindingImpl extends VhFamilySpaceCardOutageTimeBinding {

    public static final IncludedLayouts sIncludes = null;

    /**
     * Five ids occupy slots 1 to 5. Slot 0 is the root card, so mapBindings is given a length of
     * 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.item_ll_more, 2);
        sViewsWithIds.put(R.id.iv_device_image_1, 3);
        sViewsWithIds.put(R.id.tv_desc_1, 4);
        sViewsWithIds.put(R.id.tv_desc_tip_1, 5);
    }

    /**
     * -1 leaves every bit set, so hasPendingBindings returns true before the first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public VhFamilySpaceCardOutageTimeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the flag is set, so the scheduled executeBindings finds the binding dirty
        // and clears it.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is discarded and true is returned for any id.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public VhFamilySpaceCardOutageTimeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 1 goes to the last text view parameter, which becomes titleText. Slots 3 to 5 fill
        // the image view and the first two text view parameters.
        super(dataBindingComponent, view, 0
                , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0]
                , (android.widget.LinearLayout) bindings[2]
                , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
        );
        // Removes the tag mapBindings used on the root card. setRootTag then stores this binding
        // on the root so it can be retrieved from the view.
        this.rootCard.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

}
