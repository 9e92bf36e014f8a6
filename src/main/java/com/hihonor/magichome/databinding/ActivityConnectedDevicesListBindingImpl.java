/*
 * Concrete binding for the connected-devices list: the constructor maps an eleven-slot array,
 * passes nine views and the included layout's binding to the parent, and registers that binding as
 * a child. With no variables, each rebind cycle only clears this binding's dirty flags and
 * forwards to the included binding; invalidateAll, hasPendingBindings and executeBindings all
 * reach into includeNetworkException. The lifecycle owner is only recorded in the inherited field.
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

/**
 * Binding for the connected third-party devices page. The layout has no variables or expressions;
 * it holds view references and the included network-exception layout.
 */
public class ActivityConnectedDevicesListBindingImpl extends ActivityConnectedDevicesListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then leaves only 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 1 is the included layout_empty_zhouxin, a direct child of the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Index 0 is the slot of the view that contains the include; the three arrays pair the
        // include's name, its slot and its layout resource, one entry each.
        sIncludes.setIncludes(0, new String[] {"layout_empty_zhouxin"}, new int[] {1},
            new int[] {R.layout.layout_empty_zhouxin});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.rl_set_network_top, 3);
        sViewsWithIds.put(R.id.discover_nonetwork, 4);
        sViewsWithIds.put(R.id.dev_scope, 5);
        sViewsWithIds.put(R.id.dev_list_complete, 6);
        sViewsWithIds.put(R.id.dev_ref_list, 7);
        sViewsWithIds.put(R.id.dev_list, 8);
        sViewsWithIds.put(R.id.ll_no_dev, 9);
        sViewsWithIds.put(R.id.fl_loading, 10);
    }

    public ActivityConnectedDevicesListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root, the include and the nine ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Cast indexes must match sViewsWithIds and sIncludes: the app bar is put at 2 and read from
     * bindings[2], the included binding from bindings[1].
     */
    private ActivityConnectedDevicesListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (com.hihonor.magichome.widget.HonorAppBar) bindings[2],
            (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[8],
            (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6],
            (com.hihonor.magichome.widget.refresh.HiRefreshLayoutView) bindings[7],
            (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5],
            (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4],
            (android.widget.FrameLayout) bindings[10],
            (com.hihonor.magichome.databinding.LayoutEmptyZhouxinBinding) bindings[1],
            (android.widget.LinearLayout) bindings[9],
            (android.widget.RelativeLayout) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as a child of this one before the root tag is set and the
        // first invalidateAll runs.
        setContainedBinding(this.includeNetworkException);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only flag this class sets; the included binding is invalidated too, so
            // both rebind together.
            mDirtyFlags = 0x2L;
        }
        includeNetworkException.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with this binding's flags at 0, pending work may remain in the included layout.
        return includeNetworkException.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set, and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Only records the owner in the field that getLifecycleOwner returns.
        this.mLifecycleOwner = lifecycleOwner;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Flags are cleared first, then the included binding runs its pending work, so one call
        // brings both up to date.
        executeBindingsOn(includeNetworkException);
    }
}
