/*
 * Concrete binding for the device-message layout. The two-argument constructor has mapBindings
 * collect the root and eight id-matched views into a nine-slot array, and the array constructor
 * casts each slot to its widget type for the base class. The layout declares no variables or
 * observable fields, so rebinding only moves dirtyFlags between 1 and 0 under the instance lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityDeviceMessageBindingImpl extends ActivityDeviceMessageBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout view id to its slot in the bindings array. Slot 0 is left for the root,
        // so the ids take slots 1 through 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.columnFrameLayout, 2);
        sViewsWithIds.put(R.id.activity_device_msg_hiRefreshLayoutView, 3);
        sViewsWithIds.put(R.id.activity_device_message_recyclerView, 4);
        sViewsWithIds.put(R.id.load_fail_layout, 5);
        sViewsWithIds.put(R.id.load_fail_iv, 6);
        sViewsWithIds.put(R.id.loading_progress, 7);
        sViewsWithIds.put(R.id.load_fail_desc_tv, 8);
    }
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Bit mask of pending work. It starts as -1 (all bits set), is reset to 1 by invalidateAll in
     * the constructor, and drops to 0 once executeBindings runs.
     */
    public long dirtyFlags = -1L;
    public ActivityDeviceMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 must be the highest slot in sViewsWithIds plus one, or the cast of
        // bindings[8] below would read past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityDeviceMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order, not in slot order. For
        // example, app_bar sits in slot 1 and is passed third, as HonorAppBar.
        super(bindingComponent, root, 0
            , (HwRecyclerView) bindings[4]
            , (HiRefreshLayoutView) bindings[3]
            , (HonorAppBar) bindings[1]
            , (HwColumnFrameLayout) bindings[2]
            , (HwTextView) bindings[8]
            , (HwImageView) bindings[6]
            , (LinearLayout) bindings[5]
            , (HwProgressBar) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // This layout has no variables, so every id is reported as accepted and nothing is
            // stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is applied to views. Clearing the flags makes hasPendingBindings return
            // false until the next invalidateAll.
            dirtyFlags = 0;
        }
    }
}
