/*
 * Fills the discover search binding from an inflated view tree and has no data variables to
 * evaluate. Fourteen view ids map to slots 1–14 of a 15-slot array filled by mapBindings. Slot 0
 * holds the root LinearLayout, which is kept only in a private field. The private constructor
 * casts each slot into the base constructor, tags the root with this binding and marks it dirty,
 * and executeBindings clears that mark.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityDiscoverSearchBindingImpl extends ActivityDiscoverSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the bindings array. R.id.search_view maps to 2, which the
        // constructor casts to HwSearchView and passes as the searchView argument.
        sViewsWithIds.put(R.id.search_bar, 1);
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.bt_search1, 3);
        sViewsWithIds.put(R.id.no_search_result, 4);
        sViewsWithIds.put(R.id.history_layout, 5);
        sViewsWithIds.put(R.id.tv_histroy, 6);
        sViewsWithIds.put(R.id.ll_history_delete, 7);
        sViewsWithIds.put(R.id.iv_history_delete, 8);
        sViewsWithIds.put(R.id.history_text_list, 9);
        sViewsWithIds.put(R.id.hot_layout, 10);
        sViewsWithIds.put(R.id.tv_hot, 11);
        sViewsWithIds.put(R.id.hot_text_list, 12);
        sViewsWithIds.put(R.id.search_result_layout, 13);
        sViewsWithIds.put(R.id.search_list, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDiscoverSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDiscoverSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order, so slot 3 comes first. A
        // wrong index throws ClassCastException or binds another view.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (cn.dorbebex.qinxuan.search.MaxLineFluidLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (cn.dorbebex.qinxuan.search.MaxLineFluidLayout) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[14]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[13]
            , (com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root has no id and is located by its tag, so the tag is cleared before setRootTag
        // stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. It replaces the all-ones initial value, and
                // requestRebind then schedules executeBindings.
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
            // Stores nothing and reports any variable id as set.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the rebind, so hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
