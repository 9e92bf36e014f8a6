/*
 * Concrete binding for the related-device item. It maps the view tree into a seven-slot array and
 * forwards the slots to the parent. Here the root LinearLayout is itself a public field,
 * linearItemRoot, so no private root field is kept. Construction clears that root's tag, stores
 * this binding on the root, and calls invalidateAll. executeBindings only resets the dirty flags.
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
public class ItemRelatedMineDeviceBindingImpl extends ItemRelatedMineDeviceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the six child ids. Slot 0 is left for the root, so radio_button is read
     * from bindings[5].
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_device_image, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.linear_select, 4);
        sViewsWithIds.put(R.id.radio_button, 5);
        sViewsWithIds.put(R.id.view_line, 6);
    }

    public ItemRelatedMineDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 7 slots are the root plus the six ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemRelatedMineDeviceBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The order follows the parent's parameters. The root in bindings[0] becomes
        // linearItemRoot. tv_desc in bindings[3] is passed fifth, as tvDesc, ahead of tv_name in
        // bindings[2].
        super(bindingComponent, root, 0, (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1],
              (android.widget.LinearLayout) bindings[0], (android.widget.LinearLayout) bindings[4],
              (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[5],
              (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3],
              (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2],
              (android.view.View) bindings[6]
        );
        // initialize components
        this.linearItemRoot.setTag(null);
        // Runs after linearItemRoot's tag is cleared, so the root now carries this binding rather
        // than its earlier tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a pending rebind. requestRebind asks for executeBindings to run.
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
        // Keeps no variable and returns true whatever variableId is given.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Zero flags make hasPendingBindings return false.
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
