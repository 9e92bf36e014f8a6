/*
 * Binds the family editor card item layout by mapping the inflated tree once into an eight-slot
 * array and passing seven typed views to the base class. The root card in slot 0 has no base-class
 * field, so it is kept in a private field here. With no variables, includes or observed fields,
 * the dirty flag only records that a rebind was requested, and executeBindings just clears it.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Use to be implementation of {@link VhFamilyEditorCardItemBinding}.
 *
 * @see VhFamilyEditorCardItemBinding
 */
public class VhFamilyEditorCardItemBindingImpl extends VhFamilyEditorCardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // item_root takes slot 1 and is not the layout root; slot 0, the root card, needs no entry
        // here.
        sViewsWithIds.put(R.id.item_root, 1);
        sViewsWithIds.put(R.id.tv_icon, 2);
        sViewsWithIds.put(R.id.item_name, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_sub_title, 5);
        sViewsWithIds.put(R.id.iv_delete, 6);
        sViewsWithIds.put(R.id.iv_add, 7);
    }

    // views
    @NonNull
    private final HwCardView rootView;

    public VhFamilyEditorCardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root card plus seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VhFamilyEditorCardItemBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // itemName is bindings[3] while itemRoot is bindings[1].
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[3], (LinearLayout) bindings[1], (HwImageView) bindings[7],
                (HwImageView) bindings[6], (HwImageView) bindings[2], (HwTextView) bindings[4],
                (HwTextView) bindings[5]);
        // The cast requires the layout's root view to be an HwCardView.
        rootView = (HwCardView) bindings[0];
        rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag in use; requestRebind then schedules executeBindings.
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
        // No fields are observed, so no change event ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A pass only clears the flag, leaving hasPendingBindings false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll lowers the value to 0x1.
     */
    private long mDirtyFlags = -1L;
}
