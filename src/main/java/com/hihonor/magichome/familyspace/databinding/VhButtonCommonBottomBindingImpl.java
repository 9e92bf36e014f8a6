/*
 * Concrete binding for the bottom button. It maps the view tree into three slots, passes them to
 * the parent, and keeps its state in one dirty-flag word. The constructor clears the root
 * container's tag, stores this binding on the root, and calls invalidateAll. No values are pushed
 * to the views, so executeBindings just clears the flags.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

@SuppressWarnings("all")
public class VhButtonCommonBottomBindingImpl extends VhButtonCommonBottomBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Registers slots 1 and 2 for the two child ids. Slot 0 is the root FrameLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.add_family_device_btn, 1);
        sViewsWithIds.put(R.id.add_family_device, 2);
    }

    public VhButtonCommonBottomBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 3 slots are the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private VhButtonCommonBottomBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots map out of order. bindings[2] (add_family_device) becomes the HwButton
        // addFamilyDevice. bindings[0] is the root, addFamilyDeviceBtnContainer.
        super(bindingComponent, root, 0, (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[2],
              (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[1],
              (android.widget.FrameLayout) bindings[0]
        );
        // initialize components
        this.addFamilyDeviceBtnContainer.setTag(null);
        // The root's tag was just cleared. This call stores the binding on the root so it can be
        // looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value makes hasPendingBindings true until executeBindings runs.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flags, leaving the views as inflated.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
