/*
 * Builds ActivityMessageBinding from a LinearLayout root. mapBindings fills a twelve-slot array,
 * with the root at slot 0 and the eleven ids below at slots 1 to 11. The array constructor casts
 * each slot into the superclass parameter order, keeps the root as mboundView0 with its tag
 * cleared, and marks the binding dirty with a rebind request. executeBindings has nothing to bind
 * and only clears mDirtyFlags, which hasPendingBindings reads under the same lock.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class ActivityMessageBindingImpl extends ActivityMessageBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.ll_msg, 2);
        sViewsWithIds.put(R.id.system_message, 3);
        sViewsWithIds.put(R.id.system_message_text, 4);
        sViewsWithIds.put(R.id.device_message, 5);
        sViewsWithIds.put(R.id.device_message_text, 6);
        sViewsWithIds.put(R.id.rl_msg_empty, 7);
        sViewsWithIds.put(R.id.message_none_ic, 8);
        sViewsWithIds.put(R.id.rl_msg_net_none, 9);
        sViewsWithIds.put(R.id.ic_wifi, 10);
        sViewsWithIds.put(R.id.tv_fail_desc, 11);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ActivityMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, deviceMessageLayout is slot 5 and systemMessageLayout is slot 3, and both
        // are LinearLayouts, so a swapped index compiles and runs yet binds the wrong row.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[10]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last, so the rebind request follows the assignment of mboundView0 and every
        // superclass field.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
