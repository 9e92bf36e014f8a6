/*
 * Concrete binding for the device-guide layout: it collects the inflated hierarchy into an array
 * of views and passes them to the parent's typed fields. sViewsWithIds gives each view id a slot
 * from 1 to 18, with slot 0 for the root LinearLayout, and mapBindings fills a 19-entry array from
 * that map. No variables or observed fields are bound, so rebinding tracks only one dirty bit:
 * invalidateAll sets it, hasPendingBindings reports it and executeBindings clears it.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityAddFamilyDeviceGuideBindingImpl extends ActivityAddFamilyDeviceGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so mapBindings finds every view directly in this
        // hierarchy.
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.hand_device_margin_view, 2);
        sViewsWithIds.put(R.id.root_layout, 3);
        sViewsWithIds.put(R.id.search_title, 4);
        sViewsWithIds.put(R.id.search_view, 5);
        sViewsWithIds.put(R.id.device_container, 6);
        sViewsWithIds.put(R.id.manually_main, 7);
        sViewsWithIds.put(R.id.device_type_list, 8);
        sViewsWithIds.put(R.id.listItemBar, 9);
        sViewsWithIds.put(R.id.device_type_l, 10);
        sViewsWithIds.put(R.id.device_list, 11);
        sViewsWithIds.put(R.id.device_cover, 12);
        sViewsWithIds.put(R.id.search_result_columnFrameLayout, 13);
        sViewsWithIds.put(R.id.search_result, 14);
        sViewsWithIds.put(R.id.search_empty_page, 15);
        sViewsWithIds.put(R.id.search_empty_page_content, 16);
        sViewsWithIds.put(R.id.search_empty_icon, 17);
        sViewsWithIds.put(R.id.search_empty_text, 18);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityAddFamilyDeviceGuideBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        // 19 is the array size: the root at index 0 plus the 18 slots listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityAddFamilyDeviceGuideBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: appBar comes
        // from slot 1 and deviceContainer from slot 6. Adding a view therefore needs both a slot
        // above and a matching parameter in the parent.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[1]
            , (RelativeLayout) bindings[6]
            , (LinearLayout) bindings[12]
            , (RecyclerView) bindings[11]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (FrameLayout) bindings[2]
            , (ListView) bindings[9]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[3]
            , (HwImageView) bindings[17]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[16]
            , (HwTextView) bindings[18]
            , (RecyclerView) bindings[14]
            , (HwColumnFrameLayout) bindings[13]
            , (LinearLayout) bindings[4]
            , (HwSearchView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag ties the root view to this binding so the
        // binding can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a rebind is requested and executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Access to mDirtyFlags is synchronized on this, so flag reads and writes from different
        // threads do not interleave.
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
            // No variable is stored; every id is reported as set.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, which matches the local field count of 0 passed to the parent.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing the bindings only clears the
            // dirty flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
