/*
 * Concrete binding for item_ring_mode_condition_detail. mapBindings gathers the root and six ids
 * into a seven-slot array. The private constructor hands slots 1 to 6 to the parent fields and
 * keeps slot 0 as a private root LinearLayout. The dirty-flag methods run a rebind cycle that has
 * no expressions to evaluate.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class ItemRingModeConditionDetailBindingImpl extends ItemRingModeConditionDetailBinding {

    private static final  ViewDataBinding.IncludedLayouts sIncludes;
    private static final  SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ring_mode_content, 1);
        sViewsWithIds.put(R.id.tv_desc, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.more_layout, 4);
        sViewsWithIds.put(R.id.more_name, 5);
        sViewsWithIds.put(R.id.arrow_icon, 6);
    }
    /**
     * All bits are set at construction, so a rebind is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLinearLayout;

    public ItemRingModeConditionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRingModeConditionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding there are no observed local fields, which is why
        // onFieldChange can always answer false.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            );
        this.rootLinearLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after mapBindings has read it; setRootTag then keeps this
        // binding under the library's own key.
        this.rootLinearLayout.setTag(null);

        setRootTag(root);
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
	public void executeBindings() {
        // Clearing the flags is the whole rebind, and it makes hasPendingBindings false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
