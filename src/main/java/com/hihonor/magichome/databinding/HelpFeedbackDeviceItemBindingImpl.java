/*
 * Binds one FeedBackDeviceInfo to a device row by writing its device name into feedbackContent.
 * setDeviceInfo, also reached through setVariable, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2; executeBindings takes and clears the bits under the lock and updates
 * the text when either was set. The constructor takes views from a four-slot array, clears the
 * tags of the views found by binding tag and marks the binding dirty.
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
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class HelpFeedbackDeviceItemBindingImpl extends HelpFeedbackDeviceItemBinding {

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

    public HelpFeedbackDeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public HelpFeedbackDeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
     * Stores the value before raising the dirty bit, so a pass that sees the bit also reads the
     * new value; the notifyPropertyChanged id is the same one setVariable matches.
     */
    public void setDeviceInfo(@Nullable FeedBackDeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
        synchronized (this) {
            // OR keeps any pending bit, such as 0x2 from invalidateAll, instead of replacing it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending 0x1; the text is still rewritten because
            // executeBindings tests the mask 0x3, which covers both bits.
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
        // Only this id is accepted; any other returns false without touching the binding, and the
        // cast throws ClassCastException if the object is not a FeedBackDeviceInfo.
        if (31 == variableId) {
            setDeviceInfo((FeedBackDeviceInfo) variable);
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
        // Copying and zeroing the flags together under the lock means a setDeviceInfo arriving
        // during this pass sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceName = null;
        FeedBackDeviceInfo deviceInfo = mDeviceInfo;

        // Example: after setDeviceInfo alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the
        // name is read; a null deviceInfo leaves deviceName null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (deviceInfo != null) {
                deviceName = deviceInfo.getDeviceName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null name is passed on as is, which clears the shown text.
            TextViewBindingAdapter.setText(this.feedbackContent, deviceName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
