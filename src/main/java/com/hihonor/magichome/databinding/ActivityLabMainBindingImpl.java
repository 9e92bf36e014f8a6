/*
 * Concrete binding for activity_lab_main. It looks up every view once through an id-to-slot table,
 * passes the typed slots to its parent, then marks itself dirty and asks for a rebind. The layout
 * has no variables or observed fields, so executeBindings only clears mDirtyFlags, which all the
 * lifecycle overrides share under a lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityLabMainBindingImpl extends ActivityLabMainBinding {

    /**
     * Null because no included layout carries a binding of its own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the bindings array, starting at 1 because index 0 holds
     * the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.lab_main_illustration, 2);
        sViewsWithIds.put(R.id.lab_main_add_tip, 3);
        sViewsWithIds.put(R.id.lab_main_content_layout, 4);
        sViewsWithIds.put(R.id.lab_main_switch_network_device, 5);
        sViewsWithIds.put(R.id.lab_main_switch_line, 6);
        sViewsWithIds.put(R.id.lab_main_switch_audio_device, 7);
        sViewsWithIds.put(R.id.lab_main_item_tip, 8);
        sViewsWithIds.put(R.id.lab_main_feedback_tip, 9);
        sViewsWithIds.put(R.id.lab_main_feedback_btn, 10);
        sViewsWithIds.put(R.id.lab_main_content_none, 11);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLabMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 and the eleven table entries at 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityLabMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, as nothing is observed; cast indexes follow the table, e.g.
        // lab_main_switch_network_device went in at 5 and is passed last.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[7]
            , (android.view.View) bindings[6]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read the views it needs.
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag so a later lookup on the root returns this
        // instance.
        setRootTag(root);
        // Sets the dirty flag so the first scheduled pass executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized so flag writes do not race with reads in hasPendingBindings or with
        // clearing in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass through the base class that finishes in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means invalidateAll ran after the last executeBindings.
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
        // Nothing is bound to variables, so clearing the flags is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
