/*
 * Concrete binding for vh_card_sp_device_function that nests the binding of the included title
 * layout and keeps the two in step. It has no variables of its own, and its dirty flag records
 * either a full invalidation or a whole-binding change reported by the title. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all forward to the title, so callers
 * deal only with this outer object.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.familyspace.BR;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.helper.ConstraintLayout2;
import com.hihonor.operation.view.HorizontalRecycleView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class VhCardSpDeviceFunctionBindingImpl extends VhCardSpDeviceFunctionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The title layout is included inside view 1, the ConstraintLayout2, and its binding goes
        // into slot 2.
        sIncludes.setIncludes(1
            , new String[] {"vh_card_sp_device_function_title"}
            , new int[] {2}
            , new int[] {R.layout.vh_card_sp_device_function_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_button_group_rv, 3);
        sViewsWithIds.put(R.id.f_list, 4);
        sViewsWithIds.put(R.id.btn_group_container, 5);
        sViewsWithIds.put(R.id.left_t_text_btn, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.right_t_text_btn, 8);
        // Id lookups fill slots 3 to 9. With the root in 0, the container in 1 and the title in 2,
        // that makes the ten slots passed to mapBindings.
        sViewsWithIds.put(R.id.disable_container, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public VhCardSpDeviceFunctionBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private VhCardSpDeviceFunctionBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 1 matches the single case in onFieldChange, id 0, which is the
        // title binding.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[5]
            , (HorizontalRecycleView) bindings[3]
            , (View) bindings[9]
            , (View) bindings[7]
            , (HwRecyclerView) bindings[4]
            , (HwTextView) bindings[6]
            , (ConstraintLayout2) bindings[1]
            , (HwTextView) bindings[8]
            , (VhCardSpDeviceFunctionTitleBinding) bindings[2]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        this.ptUContainer.setTag(null);
        // Registers the title as a child, so the title's rebind requests are routed through this
        // binding.
        setContainedBinding(this.tETitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full invalidation and bit 0x1 marks a title change, so the value 2
            // sets only the full-invalidation bit.
            mDirtyFlags = 2;
        }
        tETitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title counts as pending here, even when this binding's own flag is
        // 0.
        if (tETitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tETitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTETitle((VhCardSpDeviceFunctionTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTETitle(VhCardSpDeviceFunctionTitleBinding TETitle, int fieldId) {
        // Only a whole-binding change in the title sets bit 0x1. For example, flags of 0 become 1,
        // so hasPendingBindings returns true. Any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // After this binding's flags are cleared, the title runs its own pending bindings, since
        // the outer binding has no expressions of its own.
        executeBindingsOn(tETitle);
    }
}
