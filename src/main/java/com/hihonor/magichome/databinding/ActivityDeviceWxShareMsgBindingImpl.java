/*
 * Binds a RelativeLayout-rooted screen layout to typed view references and has no data variables.
 * A static table maps fourteen view ids to slots 1–14 of an array, and mapBindings fills that
 * array from the inflated tree, with the root in slot 0. The private constructor casts each slot
 * into the base class's constructor, then tags the root with this binding and marks it dirty. The
 * dirty-flag methods only set and clear one flag, because executeBindings has no expressions to
 * evaluate.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityDeviceWxShareMsgBindingImpl extends ActivityDeviceWxShareMsgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the bindings array. For example, R.id.btn_agree lands in slot
        // 14, which the constructor casts to HwButton and passes as the first button argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.layout_title, 2);
        sViewsWithIds.put(R.id.honor_account, 3);
        sViewsWithIds.put(R.id.phone_num, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.share_people, 6);
        sViewsWithIds.put(R.id.share_name, 7);
        sViewsWithIds.put(R.id.ll_scene_root, 8);
        sViewsWithIds.put(R.id.tv_tag_holder, 9);
        sViewsWithIds.put(R.id.device_title, 10);
        sViewsWithIds.put(R.id.device_share_recycler, 11);
        sViewsWithIds.put(R.id.ll_btn_bar, 12);
        sViewsWithIds.put(R.id.btn_cancel, 13);
        sViewsWithIds.put(R.id.btn_agree, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDeviceWxShareMsgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: the root in slot 0 plus the fourteen views with ids. Adding an id
        // here needs both a larger count and a new slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceWxShareMsgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the base constructor's parameter order, not slot order. A wrong
        // slot index binds the wrong view or fails the cast with ClassCastException. The 0 is the
        // number of observed local fields, which is why onFieldChange never reacts.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[14]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[13]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root has no id, so it is located through its tag. Clearing the tag afterwards leaves
        // it free, and setRootTag then stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0 as the single pending flag, replacing the all-ones initial value, and
                // then schedules a rebind.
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
            // Stores nothing and reports any variable id as set.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing depends on data, so executing the bindings only clears the pending flag.
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
