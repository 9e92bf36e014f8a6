/*
 * Binding for feedback_list_item that shows the bound item's title as the main title of the switch
 * row. Setting the item ORs a dirty bit into mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears the flags under the object lock, reads getTitle and pushes the title to
 * faqListItem. The constructor maps the four views of the tree, clears their binding tags and
 * calls invalidateAll, so the first pass always runs.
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
import com.hihonor.magichome.help_feedback_api.bean.FeedbackListItem;
import com.hihonor.magichome.view.HiPreferenceSwitchView;

public class FeedbackListItemBindingImpl extends FeedbackListItemBinding {

    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 and 3 of the bindings array are cast by the private constructor to faqList and
        // faqListDividerLine. Slot 0 is the root and slot 1 is the title row.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.faq_list, 2);
        sViewsWithIds.put(R.id.faq_list_divider_line, 3);
    }

    // 0x1: bound item changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public FeedbackListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of view slots: the root, the bound title row, and the two views
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedbackListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (View) bindings[3]
            , (HiPreferenceSwitchView) bindings[1]
            );
        // Clears the binding tags on the title row and the root once their references are held.
        this.faqListItem.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. 0x2 alone is enough because
                // executeBindings tests the 0x3 mask.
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
        if (BR.feedbackListItem == variableId) {
            setFeedbackListItem((FeedbackListItem) variable);
        }
        else {
            // Unknown ids return false, so a caller that sets variables by id can tell this layout
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedbackListItem(@Nullable FeedbackListItem FeedbackListItem) {
        this.mFeedbackListItem = FeedbackListItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on the binding hear of the change right away. The views only change
        // on the later rebind.
        notifyPropertyChanged(BR.feedbackListItem);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and no change is ever handled here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and zeroed under the lock. A setter that runs during this pass
            // sets its bit again and causes another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        FeedbackListItem feedbackListItem = mFeedbackListItem;
        java.lang.String feedbackListItemTitle = null;

        // Example: after only setFeedbackListItem, 0x1 & 0x3 = 0x1, so the title is read again.
        // After a pass with no change the flags are 0 and the views are left alone.
        if ((dirtyFlags & 0x3L) != 0) {

                if (feedbackListItem != null) {
                    // read feedbackListItem.getTitle()
                    feedbackListItemTitle = feedbackListItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // When no item is bound, setMainTitle receives null.
            this.faqListItem.setMainTitle(feedbackListItemTitle);
        }
    }
}
