/*
 * Binds a device-selection row to two plain strings. setTitle sets dirty bit 0x1 and setSubtitle
 * sets bit 0x2, each firing a property change and requesting a rebind, while invalidateAll sets
 * bit 0x4. executeBindings tests each text view against its own mask (0x5 for the title, 0x6 for
 * the subtitle), so a change to one string rewrites only that view. Nothing is observed for
 * changes, so onFieldChange never schedules work.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class SelectDeviceItemBindingImpl extends SelectDeviceItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven views are found by id in slots 3 to 9. Slots 0 to 2 are the root layout and the
        // two text views that the constructor un-tags.
        sViewsWithIds.put(R.id.start, 3);
        sViewsWithIds.put(R.id.img_button, 4);
        sViewsWithIds.put(R.id.device_img, 5);
        sViewsWithIds.put(R.id.text, 6);
        sViewsWithIds.put(R.id.radio_button_layout, 7);
        sViewsWithIds.put(R.id.radio_button, 8);
        sViewsWithIds.put(R.id.card_line, 9);
    }

    public SelectDeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // The array length of 10 covers slots 0 to 9.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public SelectDeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[9],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5],
                (android.widget.RelativeLayout) bindings[4],
                (android.widget.LinearLayout) bindings[0],
                (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[8],
                (android.widget.LinearLayout) bindings[7],
                (android.widget.RelativeLayout) bindings[3],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2],
                (android.widget.LinearLayout) bindings[6],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]);
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the full-refresh bit and is part of both masks, so a full refresh
            // rewrites both views.
            mDirtyFlags = 4;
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
            // Id 74 goes to the title and id 80 to the subtitle, and any other id returns false.
            if (74 == variableId) {
                setTitle((java.lang.String) variable);
            }
            else if (80 == variableId) {
                setSubtitle((java.lang.String) variable);
            }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Strings are not observable, so there is no updateRegistration call. The constructor also
     * passes a local field count of 0.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No object is registered for observation, so no field change can dirty this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local named stringSubtitle holds mTitle and feeds titleView.
        java.lang.String stringSubtitle = mTitle;
        java.lang.String subtitle = mSubtitle;

        // Example: after setTitle the mask is 0x1. 0x1 & 0x5 is nonzero, so titleView is updated,
        // while 0x1 & 0x6 is zero, so subtitleView is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, stringSubtitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }
}
