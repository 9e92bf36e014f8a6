/*
 * Fills LayoutSceneBottomBarBinding from a 6-slot array built by ViewDataBinding.mapBindings. Slot
 * 0 is the root view and slots 1 to 5 are the ids listed in sViewsWithIds. The root is itself one
 * of the public fields (llSelectBottomBar), so no separate root field is kept. The dirty flag
 * moves between 1, set by invalidateAll, and 0, set by executeBindings, because there are no
 * variables or observed fields to apply.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class LayoutSceneBottomBarBindingImpl extends LayoutSceneBottomBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must match the indices read in the private constructor. For example,
        // R.id.iv_select_audio_play goes to slot 3, which becomes the first argument to the
        // parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_select_audio_left, 1);
        sViewsWithIds.put(R.id.tv_select_audio_left, 2);
        sViewsWithIds.put(R.id.iv_select_audio_play, 3);
        sViewsWithIds.put(R.id.ll_select_audio_right, 4);
        sViewsWithIds.put(R.id.tv_select_audio_right, 5);
    }

    /**
     * Set to -1 so a rebind is reported as pending before the first invalidateAll. Every read and
     * write happens under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public LayoutSceneBottomBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutSceneBottomBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes to llSelectBottomBar, so the bottom bar field refers to the inflated root
        // itself.
        super(bindingComponent, root, 0, (HwImageView) bindings[3], (LinearLayout) bindings[1], (LinearLayout) bindings[4], (HwColumnLinearLayout) bindings[0], (HwTextView) bindings[2], (HwTextView) bindings[5]);
        // Clears the tag on the root view, reached through llSelectBottomBar because it holds slot
        // 0.
        llSelectBottomBar.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, marking the binding dirty and scheduling its first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, executing only resets the flag to 0.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
