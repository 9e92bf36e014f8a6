/*
 * Concrete binding for the capability-item screen. It maps nine views out of the inflated tree,
 * six of them found only by id through sViewsWithIds. It keeps a dirty-flag mask in which 0x2
 * marks a new adapter and 0x4 marks full invalidation. Only the adapter drives a view update:
 * setAdapter sets its flag and schedules a rebind, and executeBindings then gives the adapter to
 * the item recycler view. There are no observable fields, so onFieldChange never reports a change.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.BR;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemAdapter;

/**
 * ActivitySystemCapabilityItemBindingImpl.
 */
public class ActivitySystemCapabilityItemBindingImpl extends ActivitySystemCapabilityItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array so mapBindings can place views that
        // carry only an id; slots 0 to 2 hold the views whose binding tags are cleared in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tip_container, 3);
        sViewsWithIds.put(R.id.hn_blur_base, 4);
        sViewsWithIds.put(R.id.add_scene_app_bar, 5);
        sViewsWithIds.put(R.id.recycler_view_layout, 6);
        sViewsWithIds.put(R.id.item_tips, 7);
        sViewsWithIds.put(R.id.mask_view, 8);
    }
    /**
     * Starts at -1, all bits set, so the binding counts as pending until the first pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public ActivitySystemCapabilityItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot used, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySystemCapabilityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[5]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[2]
            , (com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[3]
            );
        this.capabilityItemRecyclerView.setTag(null);
        // These two views have no field in the base class, so they are kept here only to have
        // their tags cleared.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-invalidation bit and falls inside the 0x6 mask, so the first pass
            // applies whatever adapter is stored, or null if none is.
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
        // Dispatches on the BR id; any other id changes nothing and returns false.
        if (BR.capabilityTip == variableId) {
            setCapabilityTip((com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCapabilityTip(@Nullable com.hihonor.magichome.scene.ability.model.SystemCapabilityTipInfo CapabilityTip) {
        // No flag is set and no rebind is requested, and executeBindings never reads this field,
        // so the tip has no effect on the views here.
        this.mCapabilityTip = CapabilityTip;
    }
    @Override
    public void setAdapter(@Nullable SystemCapabilityItemAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setAdapter call during the
        // pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemAdapter adapter = mAdapter;

        // 0x6 is 0x2 plus 0x4. After setAdapter alone the flags are 0x2, and 0x2 & 0x6 is 2, so
        // the adapter is set; a zero mask skips the call.
        if ((dirtyFlags & 0x6L) != 0) {
            this.capabilityItemRecyclerView.setAdapter(adapter);
        }
    }
}
