/*
 * Concrete binding for the record list layout. mapBindings fills a four-slot array with the root
 * and three id-matched views, and the array constructor casts and passes them on before tagging
 * the root and forcing a first rebind. With no variables, the only state is dirtyFlags, guarded by
 * the instance lock.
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
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class ActivityDeviceMsgRecordBindingImpl extends ActivityDeviceMsgRecordBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because mapBindings puts the root view in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.device_record_msg_hiRefreshLayoutView, 2);
        sViewsWithIds.put(R.id.device_record_msg_recyclerView, 3);
    }
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Any nonzero value means a rebind is pending; invalidateAll sets it to 1 and executeBindings
     * sets it to 0.
     */
    public long dirtyFlags = -1L;
    public ActivityDeviceMsgRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4 covers slot 0 plus slots 1 to 3. For example,
        // device_record_msg_recyclerView maps to 3, the last valid index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityDeviceMsgRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casting order follows the base constructor's parameters, which here matches slot
        // order 1, 2, 3.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[1]
            , (HiRefreshLayoutView) bindings[2]
            , (HwRecyclerView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the reads in hasPendingBindings and the reset
        // in executeBindings on other threads.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
