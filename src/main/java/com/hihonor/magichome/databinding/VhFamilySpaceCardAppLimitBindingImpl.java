/*
 * Holds the view references of a family-space app-limit card, with no bound data. The constructor
 * maps eleven slots to views, un-tags the root card and runs one refresh. executeBindings only
 * clears the dirty bit, so no view content is set here.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class VhFamilySpaceCardAppLimitBindingImpl extends VhFamilySpaceCardAppLimitBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 are found by id, and slot 0 is the root card.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.item_ll_more, 2);
        sViewsWithIds.put(R.id.iv_app_image_1, 3);
        sViewsWithIds.put(R.id.tv_name_1, 4);
        sViewsWithIds.put(R.id.tv_time_1, 5);
        sViewsWithIds.put(R.id.progressbar_1, 6);
        sViewsWithIds.put(R.id.iv_app_image_2, 7);
        sViewsWithIds.put(R.id.tv_name_2, 8);
        sViewsWithIds.put(R.id.tv_time_2, 9);
        sViewsWithIds.put(R.id.progressbar_2, 10);
    }

    public VhFamilySpaceCardAppLimitBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                @NonNull View root) {
        // The array length of 11 covers slots 0 to 10.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public VhFamilySpaceCardAppLimitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each row's views come from its own slot run: 3 to 6 for row one and 7 to 10 for row two.
        super(bindingComponent, root, 0, (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0],
                (android.widget.LinearLayout) bindings[2],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7],
                (android.widget.ProgressBar) bindings[6],
                (android.widget.ProgressBar) bindings[10],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]);
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit serves as the full-refresh marker.
            mDirtyFlags = 1;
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
        // Accepts any id and stores nothing, because no variable field exists.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to write, so the pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
