/*
 * Concrete binding for the device-share chooser layout. It fills fourteen view slots with
 * mapBindings, passes thirteen of them to the parent's fields, and keeps the RelativeLayout root
 * in a private field. The constructor clears the root's tag, links the root to this binding, and
 * calls invalidateAll to schedule a first pass. No variable is bound, so setVariable stores
 * nothing, onFieldChange reports no change, and executeBindings only resets the dirty bits that
 * hasPendingBindings reads.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityChooseDeviceShareBindingImpl extends ActivityChooseDeviceShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 1 because mapBindings reserves bindings[0] for the root.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.choose_share_list_container, 2);
        // The three share-method rows take slots 3 to 5. The constructor reads them in parent
        // parameter order: shareByHonorId from 4, shareByScan from 3, shareByWechat from 5.
        sViewsWithIds.put(R.id.share_by_scan, 3);
        sViewsWithIds.put(R.id.share_by_honor_id, 4);
        sViewsWithIds.put(R.id.share_by_wechat, 5);
        sViewsWithIds.put(R.id.home_header, 6);
        sViewsWithIds.put(R.id.header_name, 7);
        sViewsWithIds.put(R.id.recent_share_list_container, 8);
        sViewsWithIds.put(R.id.recent_share_list, 9);
        sViewsWithIds.put(R.id.select_all_container, 10);
        sViewsWithIds.put(R.id.category_menu_sort_container, 11);
        sViewsWithIds.put(R.id.select_all_text, 12);
        sViewsWithIds.put(R.id.select_all_image, 13);
    }
    /**
     * -1L sets every bit, so the binding counts as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityChooseDeviceShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root plus the thirteen id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityChooseDeviceShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so no change notification is ever tracked. For example,
        // slot 11 (category_menu_sort_container) fills the second parameter.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[1]
            , (RelativeLayout) bindings[11]
            , (HwColumnLinearLayout) bindings[2]
            , (HwTextView) bindings[7]
            , (HwColumnLinearLayout) bindings[6]
            , (HwRecyclerView) bindings[9]
            , (HwColumnLinearLayout) bindings[8]
            , (LinearLayout) bindings[10]
            , (HwImageView) bindings[13]
            , (HwTextView) bindings[12]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag that mapBindings read, before setRootTag links the root to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers everything, since no variable needs its own flag.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written into the views, so a pass only resets the bits.
            mDirtyFlags = 0;
        }
    }
}
