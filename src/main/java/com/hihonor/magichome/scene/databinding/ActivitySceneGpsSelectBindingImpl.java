/*
 * Maps the GPS selection layout's views into the binding fields and takes part in the binding
 * lifecycle with nothing to bind. The dirty mask only records a full invalidation, and
 * executeBindings just clears it, so this binding never writes to its views.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class ActivitySceneGpsSelectBindingImpl extends ActivitySceneGpsSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Five views are found by id into slots 1 to 5. Slot 0 is the root, which is why
        // mapBindings is asked for six slots.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.scene_gps_in, 2);
        sViewsWithIds.put(R.id.scene_gps_out, 3);
        sViewsWithIds.put(R.id.gps_fragment, 4);
        sViewsWithIds.put(R.id.mask_view, 5);
    }

    public ActivitySceneGpsSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySceneGpsSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (com.hihonor.magichome.scene.createScene.ui.location.view.GpsItemView) bindings[2]
            , (com.hihonor.magichome.scene.createScene.ui.location.view.GpsItemView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.viewRoot.setTag(null);
        // Stores this binding on the root view, where bind can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag. It only makes hasPendingBindings return true until the
                // next executeBindings.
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
            // Reports true for every variableId without storing anything, because the layout
            // declares no variables.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the mask only clears the pending state; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
