/*
 * Binds the accepted share list item's views to fields without evaluating any data expressions.
 * The constructor walks the view tree once with mapBindings and casts the slots into the parent's
 * view fields. It then tags the root and marks the binding dirty, and executeBindings later only
 * clears that dirty flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class AcceptedShareRecyclerItemBindingImpl extends AcceptedShareRecyclerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which
        // is why seven slots are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_icon, 1);
        sViewsWithIds.put(R.id.content_container, 2);
        sViewsWithIds.put(R.id.item_title, 3);
        sViewsWithIds.put(R.id.item_desc, 4);
        sViewsWithIds.put(R.id.btn_remove, 5);
        sViewsWithIds.put(R.id.my_share_item_divider, 6);
    }

    /**
     * Bitmask of pending rebinds, guarded by this. It starts with all bits set, and the
     * constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public AcceptedShareRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AcceptedShareRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                                 Object[] bindings) {
        // Slot order follows sViewsWithIds: for example, R.id.btn_remove was put at 5, so
        // bindings[5] becomes btnRemove. Slot 0, the root view, becomes memberLayout.
        super(bindingComponent, root, 0,
                (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[5],
                (android.widget.RelativeLayout) bindings[2],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3],
                (android.widget.RelativeLayout) bindings[0],
                (android.view.View) bindings[6]
        );
        // Clears the root's plain view tag, then setRootTag stores this binding on the root so a
        // later bind on the same view can return it.
        this.memberLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The rebind is requested outside the lock, so the lock is held only while the flags
        // change.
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
        // Returns true for every variableId and stores nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flags; with no expressions, no view is written here.
            mDirtyFlags = 0;
        }
    }
}
