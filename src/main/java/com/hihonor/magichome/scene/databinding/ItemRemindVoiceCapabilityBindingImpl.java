/*
 * Concrete binding for item_remind_voice_capability. mapBindings fills a five-slot array from the
 * inflated tree, the private constructor passes the slots to the parent fields, and the dirty-flag
 * methods run an empty rebind cycle because the layout has no variables. Unlike bindings that keep
 * a private root field, the root here is slot 0 and goes straight into
 * itemRemindVoiceCapabilityContainer.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class ItemRemindVoiceCapabilityBindingImpl extends ItemRemindVoiceCapabilityBinding {

    private static final  ViewDataBinding.IncludedLayouts sIncludes;
    private static final  SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 hold the inner views; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hwlistpattern_layout_linear, 1);
        sViewsWithIds.put(R.id.hwlistpattern_title, 2);
        sViewsWithIds.put(R.id.hwlistpattern_text_right, 3);
        sViewsWithIds.put(R.id.hwlistpattern_arrow, 4);
    }
    private long mDirtyFlags = -1L;

    public ItemRemindVoiceCapabilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRemindVoiceCapabilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 4
        // (hwlistpattern_arrow) comes first and the root, slot 0, comes last.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        // The root's plain tag is cleared through the public field, leaving it free; setRootTag
        // stores this binding under a separate key.
        this.itemRemindVoiceCapabilityContainer.setTag(null);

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
        return false;
    }

    @Override
	public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
