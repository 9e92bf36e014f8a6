/*
 * Binding for help_feedback_device_item that shows the device title from the bound
 * FeedBackDeviceInfo in feedbackTitle. setFeedBackDeviceInfo sets dirty bit 0x1, notifies
 * listeners and requests a rebind. executeBindings atomically takes and clears the flags, reads
 * getDeviceTitle when an info object is present and passes the result to
 * TextViewBindingAdapter.setText. The constructor maps the four views, clears their tags and calls
 * invalidateAll, so the title is set on the first pass even before any info is bound.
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

import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.feedback.BR;
import com.hihonor.magichome.feedback.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class HelpFeedbackDeviceItemBindingImpl extends HelpFeedbackDeviceItemBinding {

    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views hold no expressions and are only looked up by id. They land in slots 2
        // and 3 of the bindings array, which the constructor casts to the container and the icon.
        sViewsWithIds.put(R.id.feedback_content, 2);
        sViewsWithIds.put(R.id.feedback_icon, 3);
    }

    // 0x1: bound device info changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public HelpFeedbackDeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four view slots: root 0, feedbackTitle 1, and the two id-only views 2 and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HelpFeedbackDeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (HwImageView) bindings[3]
            , (HwTextView) bindings[1]
            );
        // The title and the root carried binding tags for mapping. They are cleared once the
        // references are stored.
        this.feedbackTitle.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The last step, after all fields are set, so the first scheduled pass finds every view
        // ready.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits. 0x2 falls inside the 0x3 mask, so the next pass
                // rewrites the title.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Starts at -1 and is set to 0x2 by the constructor, so this is true until the first
        // executeBindings clears it.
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
        if (BR.feedBackDeviceInfo == variableId) {
            setFeedBackDeviceInfo((FeedBackDeviceInfo) variable);
        }
        else {
            // Only BR.feedBackDeviceInfo is known to this layout. Any other id is refused with
            // false and has no effect.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedBackDeviceInfo(@Nullable FeedBackDeviceInfo FeedBackDeviceInfo) {
        // The field is written before the flag is set, so a pass triggered by this call reads the
        // new value.
        this.mFeedBackDeviceInfo = FeedBackDeviceInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feedBackDeviceInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound (local field count 0), so no field change ever needs a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset happen under the same lock the setters use. A concurrent set
            // therefore either lands in this snapshot or leaves a new bit for the next pass.
            mDirtyFlags = 0;
        }
        FeedBackDeviceInfo feedBackDeviceInfo = mFeedBackDeviceInfo;
        java.lang.String feedBackDeviceInfoDeviceTitle = null;

        // Example: mDirtyFlags 0x1 after a set gives 0x1 & 0x3 = 0x1, so the title is reread. 0x2
        // from invalidateAll also passes. 0 skips all view work.
        if ((dirtyFlags & 0x3L) != 0) {

                if (feedBackDeviceInfo != null) {
                    // read feedBackDeviceInfo.getDeviceTitle()
                    feedBackDeviceInfoDeviceTitle = feedBackDeviceInfo.getDeviceTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null info object leaves the local variable null, and that null is what setText
            // receives.
            TextViewBindingAdapter.setText(this.feedbackTitle, feedBackDeviceInfoDeviceTitle);
        }
    }
}
