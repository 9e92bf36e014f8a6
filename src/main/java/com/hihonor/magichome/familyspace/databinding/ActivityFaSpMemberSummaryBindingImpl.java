/*
 * Resolves the member summary layout into a 21-slot array. The layout includes a bottom-button
 * layout, whose binding becomes the bottomButton field. Changes in that included binding are
 * observed as local field 0. Invalidation, pending checks, lifecycle owner and execution are all
 * forwarded to the included binding, so it stays in step with this one. Two dirty flags are kept:
 * flag 0 for changes in the included binding and flag 1 for a full invalidation.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.BR;
import com.hihonor.magichome.familyspace.R;

public class ActivityFaSpMemberSummaryBindingImpl extends ActivityFaSpMemberSummaryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view at slot 1, the CoordinatorLayout, contains the vh_button_common_bottom include,
        // and its binding is placed at slot 2. The size 21 must match the slot count passed to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, 
            new String[] {"vh_button_common_bottom"},
            new int[] {2},
            new int[] {com.hihonor.magichome.familyspace.R.layout.vh_button_common_bottom});
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-tagged views take slots 3 to 20, after the root (0), the coordinator (1) and the
        // include (2).
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.title_bar_motionLayout, 4);
        sViewsWithIds.put(R.id.tips_container, 5);
        sViewsWithIds.put(R.id.msg_tips, 6);
        sViewsWithIds.put(R.id.common_tips, 7);
        sViewsWithIds.put(R.id.icon_container, 8);
        sViewsWithIds.put(R.id.icon_back, 9);
        sViewsWithIds.put(R.id.icon_setting, 10);
        sViewsWithIds.put(R.id.icon_msg, 11);
        sViewsWithIds.put(R.id.fl_icon_msg, 12);
        sViewsWithIds.put(R.id.member_avatar, 13);
        sViewsWithIds.put(R.id.member_name, 14);
        sViewsWithIds.put(R.id.my_operation_container, 15);
        sViewsWithIds.put(R.id.event_operation_radio_group, 16);
        sViewsWithIds.put(R.id.btn_care, 17);
        sViewsWithIds.put(R.id.btn_edu, 18);
        sViewsWithIds.put(R.id.view_pager, 19);
        sViewsWithIds.put(R.id.exception_hook_view, 20);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView1;

    public ActivityFaSpMemberSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityFaSpMemberSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves local field 0 for bottomButton; its changes arrive
        // in onFieldChange with id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.hihonor.magichome.familyspace.databinding.VhButtonCommonBottomBinding) bindings[2]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[17]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[18]
            , (android.widget.FrameLayout) bindings[7]
            , (com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup) bindings[16]
            , (android.widget.FrameLayout) bindings[20]
            , (com.hihonor.uikit.hweventbadge.widget.HwEventBadge) bindings[12]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[11]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[10]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[13]
            , (com.hihonor.magichome.widget.HwSpinner2) bindings[14]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (com.hihonor.magichome.familyspace.ui.helper.CollapsibleToolbar) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[19]
            );
        // Registers this binding as the container of bottomButton, so rebinds in the included
        // binding are coordinated with this one.
        setContainedBinding(this.bottomButton);
        this.homeContainer.setTag(null);
        this.mboundView1 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the full invalidation flag. The included binding is invalidated
                // too, so both rebind.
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
        // Work is pending if either this binding's flags or the included binding still have work.
        if (bottomButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle.
        this.bottomButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomButton((com.hihonor.magichome.familyspace.databinding.VhButtonCommonBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomButton(com.hihonor.magichome.familyspace.databinding.VhButtonCommonBottomBinding BottomButton, int fieldId) {
        // Only a BR._all change marks flag 0. For example, with the flags at 0x2 after
        // construction, such a change makes them 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags drop to 0 before the child runs, so a change arriving during execution sets a
            // fresh flag instead of being lost.
            mDirtyFlags = 0;
        }
        // No view here gets a value; execution only runs the included binding's pending bindings.
        executeBindingsOn(bottomButton);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomButton
        flag 1 (0x2L): null
    flag mapping end*/
}
