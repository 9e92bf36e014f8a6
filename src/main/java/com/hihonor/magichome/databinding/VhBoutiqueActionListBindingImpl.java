/*
 * Binds the vh_boutique_action_list layout with no data. It locates the card root and its three
 * id-only children through mapBindings and passes them to the abstract type. The dirty flag is
 * kept only so the base class can see pending state. executeBindings clears it without touching
 * any view.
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
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

public class VhBoutiqueActionListBindingImpl extends VhBoutiqueActionListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The three child views are found by id in slots 1 to 3. The root HwCardView takes slot 0.
        sViewsWithIds.put(R.id.item_action_background, 1);
        sViewsWithIds.put(R.id.check_box, 2);
        sViewsWithIds.put(R.id.action_item_content, 3);
    }

    /**
     * All bits are set until the constructor's invalidateAll lowers the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public VhBoutiqueActionListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at index 0 plus the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VhBoutiqueActionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CapsuleTextViewV2) bindings[3]
            , (HwCheckBox) bindings[2]
            , (LinearLayout) bindings[1]
            , (HwCardView) bindings[0]
            );
        // Only the root carries a lookup tag to clear. The children were found by id.
        this.parentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag. It keeps hasPendingBindings true until executeBindings
                // runs.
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
        // Nothing is observed, so every field change is reported as unhandled.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag ends the pending state, since no view has content to write.
            mDirtyFlags = 0;
        }
    }
}
