/*
 * Concrete binding for the one-line switch row. A three-slot array holds the root and the title
 * and switch found by id, and these go straight into the parent's fields. With no variables, its
 * only state is the dirty flag that the constructor sets and executeBindings clears.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;

/**
 * Binds no variables: it maps the views of R.layout.vh_switch_msg_setting_singleline, the root in slot 0 and the
 * views found by id in slots 1 to 2.
 */
public class VhSwitchMsgSettingSinglelineBindingImpl extends VhSwitchMsgSettingSinglelineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 and 2 must agree with the casts in the private constructor below; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.hwlistpattern_title, 1);
        sViewsWithIds.put(R.id.hwlistpattern_switch, 2);
    }

    private long mDirtyFlags = -1L;

    public VhSwitchMsgSettingSinglelineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 counts the root plus the two id-marked views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VhSwitchMsgSettingSinglelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            , (com.hihonor.uikit.hwswitch.widget.HwSwitch) bindings[2]
        );
        // Clears the root tag that layout processing left, now that mapping has used it.
        this.hwlistpatternLayoutLinear.setTag(null);
        setRootTag(root);
        // Marks the binding pending and asks for a rebind, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
