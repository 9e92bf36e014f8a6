/*
 * Finds the views of layout_empty_zhouxin and passes them to the parent's fields. mapBindings
 * walks the root and places each id-tagged view in the slot the static table gives, with the root
 * itself in slot 0. The private constructor then casts those slots into the parent's fields. With
 * no variables or observed fields, the dirty flag only records whether executeBindings has run
 * since the last invalidateAll.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class LayoutEmptyZhouxinBindingImpl extends LayoutEmptyZhouxinBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Four ids fill slots 1 to 4. For example, R.id.ll_reload lands in slot 3 and becomes
        // llReload.
        sViewsWithIds.put(R.id.ll_set_network, 1);
        sViewsWithIds.put(R.id.tv_no_network, 2);
        sViewsWithIds.put(R.id.ll_reload, 3);
        sViewsWithIds.put(R.id.tv_tip_no_signal, 4);
    }

    public LayoutEmptyZhouxinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 5 covers the four table entries plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutEmptyZhouxinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            );
        // The root here is itself a parent field, so its tag is cleared through llEmptyRoot rather
        // than through a separate root field.
        this.llEmptyRoot.setTag(null);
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up was 0, so no field changes are tracked.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind. Clearing the flag ends the pending state reported by
            // hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
