/*
 * Concrete binding for product_encyclopedia_homepage_activity with no variables. A static table
 * assigns slots 1–12 to view ids, and mapBindings fills a thirteen-slot array. All thirteen views,
 * including the root ConstraintLayout in slot 0, go to the superclass, so no root field is kept
 * here. A single dirty-flag word under this object's lock records pending rebinds: invalidateAll
 * sets it and requests a rebind, and executeBindings clears it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ProductEncyclopediaHomepageActivityBindingImpl extends ProductEncyclopediaHomepageActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root, so ids start at 1. Twelve ids plus the root give the
        // array size of 13.
        sViewsWithIds.put(R.id.product_tool_bar, 1);
        sViewsWithIds.put(R.id.search_layout, 2);
        sViewsWithIds.put(R.id.product_encyclopedia_search, 3);
        sViewsWithIds.put(R.id.operation_container, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.product_bottom_image, 6);
        sViewsWithIds.put(R.id.product_encyclopedia_tab_layout, 7);
        sViewsWithIds.put(R.id.product_encyclopedia_view_pager, 8);
        sViewsWithIds.put(R.id.device_cover, 9);
        sViewsWithIds.put(R.id.search_result_columnFrameLayout, 10);
        sViewsWithIds.put(R.id.search_result, 11);
        sViewsWithIds.put(R.id.mask_view, 12);
    }

    public ProductEncyclopediaHomepageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the view with id search_result is placed in bindings[11] and becomes the
        // superclass's searchResult field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ProductEncyclopediaHomepageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[12]
            , (android.widget.FrameLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6]
            , (com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView) bindings[3]
            , (com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // The root is already a superclass field, so its tag is cleared through productMainLayout
        // before setRootTag records this binding on it.
        this.productMainLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag value with 0x1 and schedules the first rebind.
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
        boolean variableSet = true;
            // Reports success for every variableId while storing nothing.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count given to the superclass
        // is zero.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions, so clearing the flags is the whole rebind. Afterwards
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
