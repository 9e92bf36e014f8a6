/*
 * Concrete binding for activity_not_support that looks up its views once and tracks whether a
 * rebind is pending. Construction runs mapBindings over the root into a six-slot array, with the
 * root ConstraintLayout in slot 0 and the ids from sViewsWithIds in slots 1 to 5. It passes the
 * cast views to the base constructor, tags the root and calls invalidateAll. The layout has no
 * variables, so executeBindings does nothing but clear mDirtyFlags.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityNotSupportBindingImpl extends ActivityNotSupportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.not_support_bar, 1);
        sViewsWithIds.put(R.id.tv_not_support_reason_des, 2);
        sViewsWithIds.put(R.id.not_support_reason, 3);
        sViewsWithIds.put(R.id.tv_hot_issue, 4);
        sViewsWithIds.put(R.id.tv_hot_issue_des, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityNotSupportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNotSupportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in declaration order. Following sViewsWithIds, notSupportReason is slot 3
        // and tvNotSupportReasonDes is slot 2.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one bit under the lock, then requestRebind schedules executeBindings, which
                // resets the flag to 0.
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
        // No variable is stored, and true is returned for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no fields; the local field count passed to
        // the base is 0.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
