/*
 * Turns one pass over the activity_choose_share view tree into the abstract binding's fields and
 * keeps the root in a private field, since the parent class has no field for it. After mapping,
 * the constructor marks the root with this binding and invalidates. As nothing is bound,
 * executeBindings merely resets the dirty flag, so hasPendingBindings is only true until the first
 * rebind runs.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class ActivityChooseShareBindingImpl extends ActivityChooseShareBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for mapBindings. Slot 0 holds the root, so thirteen ids plus the root give
        // the array length of 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.choose_share_list_container, 2);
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
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityChooseShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityChooseShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in constructor order, not slot order; for example, bindings[11] becomes
        // categoryMenuSortContainer and bindings[13] becomes selectAllImage. A view of another
        // class under a mapped id fails the cast with ClassCastException.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[9]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[13]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Slot 0 is the root view, kept here as a RelativeLayout, and its marker tag is cleared
        // once mapping is done.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overrides the all-ones initial value of mDirtyFlags with 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for every id and stores nothing, as no variable fields exist.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
