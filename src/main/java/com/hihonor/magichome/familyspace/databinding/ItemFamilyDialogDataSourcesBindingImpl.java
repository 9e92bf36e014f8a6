/*
 * Concrete binding for the data-sources item. It looks up the layout's views by id and passes them
 * to the abstract parent. It tracks pending work in one dirty-flag word. Construction maps the
 * view tree into a nine-slot array, clears the root's tag, stores this binding on the root, and
 * calls invalidateAll to request a rebind. executeBindings does nothing but clear the flags, so no
 * view values are set from data here.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

@SuppressWarnings("all")
public class ItemFamilyDialogDataSourcesBindingImpl extends ItemFamilyDialogDataSourcesBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * tv_name lands in bindings[3] and reaches the parent as tvName.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hwlistpattern_layout_linear, 1);
        sViewsWithIds.put(R.id.iv_device_image, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
        sViewsWithIds.put(R.id.tv_desc_2, 5);
        sViewsWithIds.put(R.id.tv_more, 6);
        sViewsWithIds.put(R.id.item_arrow, 7);
        sViewsWithIds.put(R.id.view_line, 8);
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ItemFamilyDialogDataSourcesBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 9 slots are one root plus the eight ids registered above. Each registered slot must be
        // below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemFamilyDialogDataSourcesBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. For example, bindings[7]
        // (item_arrow) is passed second, as itemArrow.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1],
              (android.widget.ImageView) bindings[7], (android.widget.ImageView) bindings[2],
              (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5],
              (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3],
              (android.view.View) bindings[8]
        );
        // initialize components
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tag is cleared before setRootTag stores this binding on the root, so the root view
        // can later be mapped back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value means a rebind is pending. requestRebind then schedules
            // executeBindings to run.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Back at zero, hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
