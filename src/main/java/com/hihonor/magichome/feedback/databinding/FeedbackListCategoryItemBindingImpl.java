/*
 * Concrete binding for one category row that shows the category's product name as the main title
 * of a HiPreferenceSwitchView. setFeedbackCategoryListItem, or setVariable with BR.thirdBindingId,
 * stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the lock. If either bit is set, it reads
 * getProductCategoryName from the current item and passes it to setMainTitle. Views are found once
 * by mapBindings and handed to the parent in the constructor.
 */
package com.hihonor.magichome.feedback.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.feedback.BR;
import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
import com.hihonor.magichome.view.HiPreferenceSwitchView;

public class FeedbackListCategoryItemBindingImpl extends FeedbackListCategoryItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1, the root and the switch view, are found by binding tags. The two
        // id-mapped views take 2 and 3, inside the array size of 4.
        sViewsWithIds.put(R.id.faq_list, 2);
        sViewsWithIds.put(R.id.faq_list_divider_line, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FeedbackListCategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedbackListCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (View) bindings[3]
            , (HiPreferenceSwitchView) bindings[1]
        );
        // Clears the tags on the switch view and then on the root, once mapBindings has used them.
        this.faqListItem.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh, separate from bit 0x1 for the item, so a pass
                // updates the title even if no item was ever set.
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
        // Any other id returns false, so the caller learns this row has no such variable. A value
        // with this id that is not a FeedBackCategoryInfo throws ClassCastException.
        if (BR.thirdBindingId == variableId) {
            setFeedbackCategoryListItem((FeedBackCategoryInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedbackCategoryListItem(@Nullable FeedBackCategoryInfo FeedbackCategoryListItem) {
        // The field is written before the flag is set, so the pending pass reads the new item.
        this.mFeedbackCategoryListItem = FeedbackCategoryListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered on this binding. This is separate from the
        // view refresh that requestRebind schedules.
        notifyPropertyChanged(BR.thirdBindingId);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a set call made during the pass
            // leaves fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one item.
        FeedBackCategoryInfo feedbackCategoryListItem = mFeedbackCategoryListItem;
        String feedbackCategoryListItemProductCategoryName = null;

        // Example: after only setFeedbackCategoryListItem, dirtyFlags is 0x1, and 0x1 & 0x3 is
        // nonzero, so the name is fetched. After invalidateAll it is 0x2, which matches as well.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves the name null, so the title is set to null.
                if (feedbackCategoryListItem != null) {
                    feedbackCategoryListItemProductCategoryName = feedbackCategoryListItem.getProductCategoryName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The title is pushed only when a flag was set, so an extra pass with no flags leaves
            // the view alone.
            this.faqListItem.setMainTitle(feedbackCategoryListItemProductCategoryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feedbackCategoryListItem
        flag 1 (0x2L): null
    flag mapping end*/
}
