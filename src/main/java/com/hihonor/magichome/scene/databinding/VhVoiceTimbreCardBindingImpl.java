/*
 * Concrete binding for the voice timbre card. Construction runs mapBindings once to fill an
 * eight-slot array: slot 0 is the root HwCardView and slots 1 to 7 come from sViewsWithIds. The
 * casts then feed the parent's fields. There are no variables or observable fields, so
 * executeBindings only clears mDirtyFlags, and the flags only decide hasPendingBindings.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class VhVoiceTimbreCardBindingImpl extends VhVoiceTimbreCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Registers the seven child IDs at slots 1 to 7; slot 0 is the root, so the array size
        // passed to mapBindings is 8.
        sViewsWithIds.put(R.id.select_timbre, 1);
        sViewsWithIds.put(R.id.layout_add_device, 2);
        sViewsWithIds.put(R.id.tv_set_timbre, 3);
        sViewsWithIds.put(R.id.tv_voice_sub, 4);
        sViewsWithIds.put(R.id.ll_select_timbre, 5);
        sViewsWithIds.put(R.id.tvTimbre, 6);
        sViewsWithIds.put(R.id.ivSexArrow, 7);
    }

    public VhVoiceTimbreCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The view lookup happens once, here, before delegating; the resulting array is not kept
        // after construction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VhVoiceTimbreCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order. For example, tvSetTimbre is registered at slot 3
        // and tvVoiceSub at slot 4, so bindings[3] and bindings[4] feed those fields.
        super(bindingComponent, root, 0
            , (HwCardView) bindings[0]
            , (HwImageView) bindings[7]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[1]
            , (HwTextView) bindings[3]
            , (HwTextView) bindings[6]
            , (HwTextView) bindings[4]
            );
        // Removes the data-binding tag from the root card before setRootTag attaches this binding
        // to it.
        this.cvSetTimbre.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks bit 0 dirty so hasPendingBindings returns true until executeBindings runs.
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
        // No observable fields exist, so this returns false and no rebind follows.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated, so clearing the flags is all it takes to end the pending
            // state.
            mDirtyFlags = 0;
        }
    }
    // Starts with every flag set so the first rebind covers all views.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
