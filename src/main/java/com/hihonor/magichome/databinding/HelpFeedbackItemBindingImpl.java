/*
 * Binds one FeedBackCategoryInfo to a category row by writing its product category name into
 * feedbackContent. setCategoryInfo, also reached through setVariable, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets bit 0x2; executeBindings takes and clears the bits under
 * the lock and rewrites the text when either is present. The constructor reads a four-slot array,
 * clears the binding tags of slots 0 and 1 and marks the binding dirty.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.mine.feedback.FeedBackCategoryInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class HelpFeedbackItemBindingImpl extends HelpFeedbackItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.feedback_content, 2);
        sViewsWithIds.put(R.id.feedback_icon, 3);
    }

    @NonNull
    public final RelativeLayout mboundView0;

    public HelpFeedbackItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public HelpFeedbackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[2]
                , (HwImageView) bindings[3]
                , (HwTextView) bindings[1]
        );
        this.feedbackContent.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the field first, then the dirty bit, the notification and the rebind request; the
     * notifyPropertyChanged id equals the one setVariable matches, so both routes signal the same
     * property.
     */
    public void setCategoryInfo(@Nullable FeedBackCategoryInfo categoryInfo) {
        this.mCategoryInfo = categoryInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, but the mask 0x3 in executeBindings covers a dropped
            // 0x1, so the text is rewritten anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding untouched; the cast throws
        // ClassCastException if the object is not a FeedBackCategoryInfo.
        if (30 == variableId) {
            setCategoryInfo((FeedBackCategoryInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen together, so a setCategoryInfo arriving mid-pass leaves its
        // bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedBackCategoryInfo categoryInfo = mCategoryInfo;
        java.lang.String categoryInfoGetProductCategoryName = null;

        // Example: right after invalidateAll the flags are 0x2, and 0x2 & 0x3 is 2, so the name is
        // read when categoryInfo is not null; with a null categoryInfo it stays null.
        if ((dirtyFlags & 0x3L) != 0) {

            if (categoryInfo != null) {
                // read categoryInfo.getProductCategoryName()
                categoryInfoGetProductCategoryName = categoryInfo.getProductCategoryName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on the same condition as the read; when neither bit is set the text is left as
            // it is.
            TextViewBindingAdapter.setText(this.feedbackContent, categoryInfoGetProductCategoryName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
