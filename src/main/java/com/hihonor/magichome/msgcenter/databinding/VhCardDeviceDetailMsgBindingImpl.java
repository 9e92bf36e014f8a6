/*
 * Builds the concrete binding for vh_card_device_detail_msg. It walks the inflated tree once into
 * a four-slot array using the static id table and passes the typed views to the parent. The root
 * is exposed through the parent's hwlistpatternLayoutLinear field, so no private root field is
 * kept. The dirty flag is set on creation and cleared by executeBindings, which has no values to
 * write.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class VhCardDeviceDetailMsgBindingImpl extends VhCardDeviceDetailMsgBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Any nonzero value means a rebind is pending. It is 1 after invalidateAll and 0 after
     * executeBindings.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so the ids take slots 1 to 3. hwlistpattern_title gets 1 and
        // check_box gets 3.
        sViewsWithIds.put(R.id.hwlistpattern_title, 1);
        sViewsWithIds.put(R.id.hwlistpattern_text_right, 2);
        sViewsWithIds.put(R.id.check_box, 3);
    }

    public VhCardDeviceDetailMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three listed ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VhCardDeviceDetailMsgBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // checkBox is taken from bindings[3], and hwlistpatternLayoutLinear from bindings[0], the
        // root. The remaining slots follow the parent constructor's order.
        super(bindingComponent, root, 0, (HwCheckBox) bindings[3], (ConstraintLayout) bindings[0], (HwTextView) bindings[2], (HwTextView) bindings[1]);
        this.mDirtyFlags = -1L;
        // The root is reached through the parent's field, and the tag it carried from the inflated
        // layout is cleared.
        this.hwlistpatternLayoutLinear.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return (this.mDirtyFlags != 0L);
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id and retains nothing.
        return true;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind from here.
        return false;
    }

    public void executeBindings() {
        // The only work done is clearing the flag.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
