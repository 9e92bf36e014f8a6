/*
 * Holds the view references of a family-editor card item, with no bound data. The constructor
 * resolves six views by slot, keeps the root card in mboundView0 and runs one refresh. Because no
 * variable exists, executeBindings only clears the dirty mask.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class VhFamilyEditorCardItemBindingImpl extends VhFamilyEditorCardItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * The base class has no field for the root card in slot 0, so it is kept here.
     */
    @NonNull
    public final com.hihonor.uikit.phone.hwcardview.widget.HwCardView mboundView0;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are found by id, and slot 0 is the root card.
        sViewsWithIds.put(R.id.item_root, 1);
        sViewsWithIds.put(R.id.tv_icon, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.iv_delete, 4);
        sViewsWithIds.put(R.id.iv_add, 5);
    }

    public VhFamilyEditorCardItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public VhFamilyEditorCardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]);
        this.mboundView0 = (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough here, because there is no variable whose changes need their
            // own bit.
            mDirtyFlags = 1;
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
        // Reports success for any id and stores nothing; this class has no variable field to
        // assign.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no values to write, so the pass only marks the binding clean. After this,
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
