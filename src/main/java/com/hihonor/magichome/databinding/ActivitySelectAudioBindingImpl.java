/*
 * Binding for the select-audio page that only maps views: mapBindings fills seven slots, six from
 * view ids plus the root, and the constructor casts each to the type the parent expects, with the
 * root CoordinatorLayout becoming clSelectAudioContainer rather than a private field here. The
 * only state is mDirtyFlags: invalidateAll sets it to 0x1 and requests a rebind,
 * hasPendingBindings reports it non-zero, and executeBindings resets it to 0.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

/**
 * This layout has no variables or observable fields, so after mapping the views there is nothing
 * to rebind.
 */
public class ActivitySelectAudioBindingImpl extends ActivitySelectAudioBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the root container, found by its tag, so it has no entry here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers here must match the indexes cast in the private constructor; e.g.
        // view_pager is put at 4 and bindings[4] becomes the ViewPager2 argument.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.app_title_bar, 2);
        sViewsWithIds.put(R.id.sbw_tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.f_select_audio_operation, 5);
        // With sIncludes null, this id is mapped as a plain View in slot 6, not as an included
        // binding.
        sViewsWithIds.put(R.id.include_scene_loading, 6);
    }
    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySelectAudioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAudioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts pick slots by number while the parent constructor fixes the argument order, so
        // slot 0 is passed third and slot 3 sixth.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.hihonor.magichome.scenes.view.HonorAppBar) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // The root is reached through the parent's field; its tag is cleared before setRootTag
        // puts this binding on it.
        this.clSelectAudioContainer.setTag(null);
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
        // Every id is accepted and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
