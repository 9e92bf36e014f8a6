/*
 * Binds the cluster-interaction tool layout, which has no data variables. The constructor maps
 * seven views into slots and hands six of them to the superclass. It then tags the root and
 * schedules one rebind. That rebind only clears the dirty flag, because no view properties are
 * driven by data here.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public class ActivityMatterAuthClusterInteractionToolBindingImpl extends ActivityMatterAuthClusterInteractionToolBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 come from these ids. Slot 0, the root LinearLayout, is found by its tag, so
        // it does not appear in this list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.et_endpoint_id, 2);
        sViewsWithIds.put(R.id.et_cluster, 3);
        sViewsWithIds.put(R.id.et_command, 4);
        sViewsWithIds.put(R.id.parameterList, 5);
        sViewsWithIds.put(R.id.btn_ok, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMatterAuthClusterInteractionToolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 covers slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityMatterAuthClusterInteractionToolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not the slot order. For example,
        // btnOk comes second but reads slot 6.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[1]
            , (HwButton) bindings[6]
            , (AutoCompleteTextView) bindings[3]
            , (AutoCompleteTextView) bindings[4]
            , (EditText) bindings[2]
            , (HwRecyclerView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag served only to locate it during mapping, so it is cleared here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag, 0x1, stands for a full invalidation. Assigning it resets the
                // initial all-ones value to one bit.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to the views, so a pass only clears the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
