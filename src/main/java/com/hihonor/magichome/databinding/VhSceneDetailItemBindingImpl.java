/*
 * Implements the scene detail binding. It maps five ids and the root into a six-slot array and
 * passes them to the parent constructor in field order. The root FrameLayout stays private.
 * Because no variable is stored and no field is observed, executeBindings only resets mDirtyFlags.
 * hasPendingBindings is true from construction until that first reset.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class VhSceneDetailItemBindingImpl extends VhSceneDetailItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each value is an array index read by the private constructor. For example, rv_scene is
        // slot 3, and bindings[3] becomes rvScene. A new slot number must be mirrored in that
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvType, 1);
        sViewsWithIds.put(R.id.scene_title, 2);
        sViewsWithIds.put(R.id.rv_scene, 3);
        sViewsWithIds.put(R.id.LinearLayout, 4);
        sViewsWithIds.put(R.id.add_scene_btn, 5);
    }

    /**
     * The flags start at -1 so work is pending even before invalidateAll sets bit 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;

    public VhSceneDetailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VhSceneDetailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[4], (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[5], (com.hihonor.magichome.scene.base.view.multiSceneLayout.MultiSceneDetailLayout) bindings[3], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared once mapping is done. setRootTag then stores this binding on
        // the root view, so a later bind of that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind defers executeBindings to a later frame.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true whenever any flag bit is set, until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The passed value is dropped. Every variableId returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This clears the flags under the lock shared with invalidateAll. No view changes.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed here, so the result is always false.
        return false;
    }
}
