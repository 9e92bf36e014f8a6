/*
 * Resolves the device list layout into a 9-slot array: the root, a column frame that holds an
 * included bottom-button layout, that include's binding, and six id-tagged views. The included
 * binding is observed as local field 0, and invalidation, pending checks, lifecycle owner and
 * execution are forwarded to it. Flag 0 marks a change in the included binding and flag 1 a full
 * invalidation. Executing only clears the flags and runs the included binding.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.BR;
import com.hihonor.magichome.familyspace.R;

public class ActivityFaSpPtDeviceListBindingImpl extends ActivityFaSpPtDeviceListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots must match the count given to mapBindings. Slot 1 holds the include, and its
        // binding goes to slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"vh_button_common_bottom"},
            new int[] {2},
            new int[] {com.hihonor.magichome.familyspace.R.layout.vh_button_common_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-tagged views take slots 3 to 8, after the root, the column frame and the include.
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.icon_back, 4);
        sViewsWithIds.put(R.id.member_avatar, 5);
        sViewsWithIds.put(R.id.member_name, 6);
        sViewsWithIds.put(R.id.feed_view, 7);
        sViewsWithIds.put(R.id.exception_hook_view, 8);
    }
    // views
    @NonNull
    private final com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout mboundView1;

    public ActivityFaSpPtDeviceListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFaSpPtDeviceListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout at slot 0 becomes allContainer, and bottomButton is local
        // field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (com.hihonor.magichome.familyspace.databinding.VhButtonCommonBottomBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[5]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[6]
            );
        this.allContainer.setTag(null);
        // Makes this binding the container of the included binding, so their rebinds are
        // coordinated.
        setContainedBinding(this.bottomButton);
        // Slot 1 is the column frame that wraps the include; no public field exposes it.
        this.mboundView1 = (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 only and also invalidates the child, so hasPendingBindings is true
                // until both have executed.
                mDirtyFlags = 0x2L;
        }
        bottomButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child alone also counts as pending here.
        if (bottomButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child so both observe with one lifecycle.
        this.bottomButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included binding; other ids are ignored.
            case 0 :
                return onChangeBottomButton((com.hihonor.magichome.familyspace.databinding.VhButtonCommonBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomButton(com.hihonor.magichome.familyspace.databinding.VhButtonCommonBottomBinding BottomButton, int fieldId) {
        // Only BR._all from the included binding sets flag 0; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // For example, flags of 0x2 become 0x3 here, and executeBindings resets them
                    // to 0.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are cleared under the lock before the child runs, so a change that arrives
        // meanwhile sets a new flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Only the included binding's bindings run; this binding sets no view values.
        executeBindingsOn(bottomButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomButton
        flag 1 (0x2L): null
    flag mapping end*/
}
