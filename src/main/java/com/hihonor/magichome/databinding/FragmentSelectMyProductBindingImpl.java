/*
 * Concrete binding for the select-my-product layout. The public constructor collects the root and
 * six views with ids into an array in one hierarchy pass, and the private one passes them to the
 * parent in its parameter order. No variables or observed fields are declared, so the dirty flag
 * only notes a pending pass. invalidateAll sets it and schedules a pass, and executeBindings
 * clears it without changing any view.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.fragment.scene.SceneBottomBarView;
import com.hihonor.uikit.hwsearchview.widget.HwSearchView;

@SuppressWarnings("unchecked")
public class FragmentSelectMyProductBindingImpl extends FragmentSelectMyProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include_scene_no_search, 1);
        sViewsWithIds.put(R.id.include_scene_no_data, 2);
        sViewsWithIds.put(R.id.include_scene_loading, 3);
        sViewsWithIds.put(R.id.sv_local_music_search, 4);
        // Slots must match the constructor's indexes; rv_my_product_list in slot 5, for example,
        // becomes rvMyProductList.
        sViewsWithIds.put(R.id.rv_my_product_list, 5);
        sViewsWithIds.put(R.id.sbb_scene_bottom_bar, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentSelectMyProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots in all: root at index 0, the six ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSelectMyProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (View) bindings[2]
            , (View) bindings[1]
            , (RecyclerView) bindings[5]
            , (SceneBottomBarView) bindings[6]
            , (HwSearchView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag, which only marked the root for mapping.
        this.mboundView0.setTag(null);
        // Saves this binding on the root so lookups by that view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, meaning rebind everything.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the starting all-ones value, means pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id and value is accepted and reported as set; nothing is stored.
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
            // Set to 0 so hasPendingBindings returns false; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
