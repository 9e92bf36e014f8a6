/*
 * Collects the ten views of a scene product list item, a LinearLayout root plus nine id-tagged
 * children, and hands them to its base binding class. No layout variables or observable fields are
 * bound, so the dirty-flag cycle is minimal: the constructor marks the binding dirty and schedules
 * a rebind, and executeBindings only clears the flag. The static id table, the count passed to
 * mapBindings and the indices read in the private constructor must all agree.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ItemSceneLocalProductBindingImpl extends ItemSceneLocalProductBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child view id to its slot in the bindings array; slot 0 is the root, so ids
        // start at 1, and a new id needs the next free slot and a larger count below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_scene_media_page_title, 1);
        sViewsWithIds.put(R.id.rl_scene_media_root, 2);
        sViewsWithIds.put(R.id.rl_scene_media_icon, 3);
        sViewsWithIds.put(R.id.riv_scene_media_icon, 4);
        sViewsWithIds.put(R.id.iv_scene_media_play, 5);
        sViewsWithIds.put(R.id.tv_scene_media_title, 6);
        sViewsWithIds.put(R.id.tv_scene_media_desc, 7);
        sViewsWithIds.put(R.id.iv_scene_media_radiobutton, 8);
        sViewsWithIds.put(R.id.v_scene_media_line, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemSceneLocalProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 10: the root plus the nine
        // mapped ids, each at its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemSceneLocalProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[8]
            , (com.hihonor.magichome.widget.RoundedImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, then setRootTag stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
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
        // Reports every id as accepted without storing the value; no field here holds one.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
