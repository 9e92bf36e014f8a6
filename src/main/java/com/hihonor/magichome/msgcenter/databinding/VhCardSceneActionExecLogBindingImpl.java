/*
 * Concrete binding for vh_card_scene_action_exec_log. A static id table assigns the three children
 * to numbered slots, mapBindings fills an array of that size, and the private constructor casts
 * each slot into the parent's fields. There are no variables, so the dirty flag only tracks the
 * initial rebind requested from the constructor.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;

public class VhCardSceneActionExecLogBindingImpl extends VhCardSceneActionExecLogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The icon takes slot 1, the title slot 2 and the summary slot 3.
        sViewsWithIds.put(R.id.hwlistpattern_icon, 1);
        sViewsWithIds.put(R.id.hwlistpattern_title, 2);
        sViewsWithIds.put(R.id.hwlistpattern_summary, 3);
    }

    public VhCardSceneActionExecLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers the root plus three children, so slot 3 exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VhCardSceneActionExecLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is traced against the parent's parameters: container is slot 0, icon slot 1,
        // summary slot 3, title slot 2.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Space) bindings[1]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            );
        // Only the root's tag is cleared here; the children were found by id.
        this.actionLogContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The dirty bit stays set until the rebind that requestRebind schedules runs.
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions, so the pass just clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
