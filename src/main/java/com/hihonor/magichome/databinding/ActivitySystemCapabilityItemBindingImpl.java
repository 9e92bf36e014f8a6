/*
 * Puts a SystemCapabilityItemAdapter onto the RecyclerView and accepts a tip-info value without
 * binding it. The app bar and tip container are found through the id table, and the root and list
 * through binding tags. setAdapter sets dirty bit 0x2 and requests a rebind; executeBindings
 * clears the bits and sets the adapter again when 0x2 or the full-invalidate bit 0x4 is set.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

@SuppressWarnings({"unchecked","deprecation"})
public class ActivitySystemCapabilityItemBindingImpl extends ActivitySystemCapabilityItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // add_scene_app_bar lands in slot 3 and tip_container in slot 2; slots 0 and 1 hold the
        // tagged root and RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_scene_app_bar, 3);
        sViewsWithIds.put(R.id.tip_container, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivitySystemCapabilityItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, RecyclerView, tip container and app bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivitySystemCapabilityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0: no LiveData or observable is registered by this binding.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.recyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside the 0x6 mask, so a full invalidate sets the adapter again.
                mDirtyFlags = 0x4L;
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
        // Id 10 goes to setTipInfo and id 4 to setAdapter; unknown ids return false.
        if (10 == variableId) {
            setTipInfo((com.hihonor.magichome.scene.domain.entity.SystemCapabilityTipInfo) variable);
        }
        else if (4 == variableId) {
            setAdapter((com.hihonor.magichome.scene.ui.system.SystemCapabilityItemAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable com.hihonor.magichome.scene.ui.system.SystemCapabilityItemAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 triggers the adapter block in the next executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    // the tip info is accepted but not bound by this layout
    public void setTipInfo(@Nullable com.hihonor.magichome.scene.domain.entity.SystemCapabilityTipInfo TipInfo) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared together, so changes made while binding are kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = null;
        com.hihonor.magichome.scene.ui.system.SystemCapabilityItemAdapter adapter1 = mAdapter;

        // Example: setAdapter leaves 0x2; 0x2 & 0x6 = 0x2, so the stored adapter, or null, is set
        // on the list.
        if ((dirtyFlags & 0x6L) != 0) {



            if ((dirtyFlags & 0x6L) != 0) {
                // read adapter
                adapter = adapter1;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // RecyclerView.setAdapter with null detaches any current adapter.
            this.recyclerView.setAdapter(adapter);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
