/*
 * Binds the usual_scene_item layout with no data. It locates the eight views through mapBindings
 * and hands them to the abstract type, and each rebind has nothing to write. invalidateAll,
 * hasPendingBindings and executeBindings still follow the dirty-flag protocol the base class
 * schedules against, but executeBindings only clears the flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.helper.ClipableRelativeLayout;
import com.hihonor.magichome.home.helper.RippleView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class UsualSceneItemBindingImpl extends UsualSceneItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every view except the root is found by id, filling slots 1 to 7. The root
        // ClipableRelativeLayout takes slot 0.
        sViewsWithIds.put(R.id.hook_view, 1);
        sViewsWithIds.put(R.id.scene_card_in, 2);
        sViewsWithIds.put(R.id.rippleView, 3);
        sViewsWithIds.put(R.id.scene_icon_container, 4);
        sViewsWithIds.put(R.id.scene_icon, 5);
        sViewsWithIds.put(R.id.scene_name, 6);
        sViewsWithIds.put(R.id.scene_status, 7);
    }

    /**
     * All bits are set until the constructor's invalidateAll lowers the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public UsualSceneItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at index 0 and the seven id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UsualSceneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (RippleView) bindings[3]
            , (ClipableRelativeLayout) bindings[0]
            , (RelativeLayout) bindings[2]
            , (HwImageView) bindings[5]
            , (FrameLayout) bindings[4]
            , (HwTextView) bindings[6]
            , (HwTextView) bindings[7]
            );
        // Only the root carries a lookup tag to clear. The other views were found by id.
        this.rlHomeScenesItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It marks the binding as pending until the next
                // executeBindings.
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
        // No observable fields are registered, so no change is ever handled here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag ends the pending state, since there are no views to update.
            mDirtyFlags = 0;
        }
    }
}
