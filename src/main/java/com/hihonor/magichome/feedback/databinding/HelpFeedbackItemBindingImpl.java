/*
 * Binding for help_feedback_item that shows the product category name of the bound
 * FeedBackCategoryInfo in feedbackTitle. The setter records dirty bit 0x1, notifies property
 * listeners and requests a rebind. executeBindings swaps the flags to 0 under the object lock,
 * then, if any bit in 0x3 was set, reads getProductCategoryName and passes the value to
 * TextViewBindingAdapter.setText. The constructor maps the four views, clears their tags and ends
 * with invalidateAll, so the first pass always sets the title.
 */
package com.hihonor.magichome.feedback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hihonor.magichome.feedback.BR;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class HelpFeedbackItemBindingImpl extends HelpFeedbackItemBinding {

    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container and the icon are found only by id. Their slots 2 and 3 must match the
        // indices the private constructor casts.
        sViewsWithIds.put(R.id.feedback_content, 2);
        sViewsWithIds.put(R.id.feedback_icon, 3);
    }

    // 0x1: bound category info changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public HelpFeedbackItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root RelativeLayout, 1 is feedbackTitle, and 2 and 3 are the
        // id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HelpFeedbackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (HwImageView) bindings[3]
            , (HwTextView) bindings[1]
            );
        // The binding tags on the title and the root are no longer needed once the references are
        // kept.
        this.feedbackTitle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after mboundView0 is assigned, so the first rebind always covers the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets exactly 0x2, discarding other bits. This is enough because executeBindings
                // checks the whole 0x3 mask.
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
        if (BR.feedBackCategoryInfo == variableId) {
            setFeedBackCategoryInfo((FeedBackCategoryInfo) variable);
        }
        else {
            // Returns false for any id other than BR.feedBackCategoryInfo, leaving the binding
            // unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedBackCategoryInfo(@Nullable FeedBackCategoryInfo FeedBackCategoryInfo) {
        // The value is assigned before the dirty bit, so a rebind started by this call sees it.
        this.mFeedBackCategoryInfo = FeedBackCategoryInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told at once, while the view update waits for the scheduled
        // rebind.
        notifyPropertyChanged(BR.feedBackCategoryInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (count 0), so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under one lock means a set made during this pass leaves
            // a fresh bit for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        FeedBackCategoryInfo feedBackCategoryInfo = mFeedBackCategoryInfo;
        java.lang.String feedBackCategoryInfoProductCategoryName = null;

        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 = 0x2, so the name is read. With no
        // bound info the name stays null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (feedBackCategoryInfo != null) {
                    // read feedBackCategoryInfo.getProductCategoryName()
                    feedBackCategoryInfoProductCategoryName = feedBackCategoryInfo.getProductCategoryName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setText receives null whenever no category info is bound.
            TextViewBindingAdapter.setText(this.feedbackTitle, feedBackCategoryInfoProductCategoryName);
        }
    }
}
