/*
 * Binds the GPS selection layout to a binding object. The static table maps four view ids to array
 * slots, mapBindings fills a five-slot array with the root at slot 0, and the second constructor
 * casts each slot and hands it to the base class. No variable id is handled and no field is
 * observed, so the dirty flag only records whether a rebind is pending, and executeBindings clears
 * it without touching any view.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

@SuppressWarnings({"unchecked","deprecation"})
public class ActivitySceneGpsSelectBindingImpl extends ActivitySceneGpsSelectBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must agree with the indexes the second constructor reads; for example,
        // R.id.gps_fragment lands in slot 4 and is passed as the container argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.scene_gps_in, 2);
        sViewsWithIds.put(R.id.scene_gps_out, 3);
        sViewsWithIds.put(R.id.gps_fragment, 4);
    }

    public ActivitySceneGpsSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 5: slot 0 for the root plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivitySceneGpsSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[4]
            , (com.hihonor.magichome.scene.ui.location.view.GpsItemView) bindings[2]
            , (com.hihonor.magichome.scene.ui.location.view.GpsItemView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the binding tag the inflated root carries; setRootTag then records this binding
        // on the root view so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment instead of OR is enough because 0x1 is the only flag this binding uses.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any invalidation until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Stores nothing and returns true for every id.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing under the same lock as invalidateAll keeps hasPendingBindings consistent with
        // concurrent invalidations.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
