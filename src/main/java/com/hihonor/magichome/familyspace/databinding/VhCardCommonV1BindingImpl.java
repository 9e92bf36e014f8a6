/*
 * Concrete binding for the common card. It fills a seven-slot array from the view tree, casts the
 * slots into the parent's view fields, and keeps the ConstraintLayout root privately. Construction
 * clears the root's tag, stores this binding on the root, and calls invalidateAll to request a
 * rebind. executeBindings only clears the dirty flags, and setVariable and onFieldChange keep
 * nothing.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

@SuppressWarnings("all")
public class VhCardCommonV1BindingImpl extends VhCardCommonV1Binding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the six child ids. For example, item_dot lands in bindings[4] and becomes
     * itemDot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.hwlistpattern_layout_linear, 1);
        sViewsWithIds.put(R.id.hwlistpattern_icon, 2);
        sViewsWithIds.put(R.id.hwlistpattern_title, 3);
        sViewsWithIds.put(R.id.item_dot, 4);
        sViewsWithIds.put(R.id.hwlistpattern_summary, 5);
        sViewsWithIds.put(R.id.disable_container, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public VhCardCommonV1BindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 7 slots are the ConstraintLayout root plus the six ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VhCardCommonV1BindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The parent's parameter order starts with disableContainer, so bindings[6] is passed
        // first and bindings[1] third.
        super(bindingComponent, root, 0, (android.view.View) bindings[6],
              (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[2],
              (android.widget.LinearLayout) bindings[1],
              (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[5],
              (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3],
              (com.hihonor.magichome.widget.RedDotView) bindings[4]
        );
        // initialize components
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag just before setRootTag leaves this binding as the root's only
        // association.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 records a pending rebind, and requestRebind schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored. Any variableId returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting to zero ends the pending state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, since the binding observes no fields.
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
