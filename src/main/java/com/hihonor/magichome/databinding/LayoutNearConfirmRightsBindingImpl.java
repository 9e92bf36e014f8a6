/*
 * Binds the views of the near-confirm rights layout to the fields of
 * LayoutNearConfirmRightsBinding and carries no data variables. The public constructor has
 * ViewDataBinding.mapBindings walk the root view and fill a 15-slot array. Slot 0 holds the root
 * ConstraintLayout and slots 1 to 14 hold the views listed in sViewsWithIds. The private
 * constructor then casts each slot into the parent constructor. A single dirty-flag word, guarded
 * by the instance lock, tracks whether a rebind is pending: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class LayoutNearConfirmRightsBindingImpl extends LayoutNearConfirmRightsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array. Every slot must stay below the 15
        // passed to mapBindings and must match the index read in the private constructor. For
        // example, R.id.btn_other_verify goes to slot 13, which becomes the first button argument
        // to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsl_near_confirm_top, 1);
        sViewsWithIds.put(R.id.hwll_near_confirm_top, 2);
        sViewsWithIds.put(R.id.fl_img_group, 3);
        sViewsWithIds.put(R.id.lottie_confirm_rights, 4);
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.tv_countdown, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.tv_guide_statue, 8);
        sViewsWithIds.put(R.id.tv_guide_title, 9);
        sViewsWithIds.put(R.id.tv_guide_detail, 10);
        sViewsWithIds.put(R.id.hc_ll_btn, 11);
        sViewsWithIds.put(R.id.btn_previous_try_refresh, 12);
        sViewsWithIds.put(R.id.btn_other_verify, 13);
        sViewsWithIds.put(R.id.btn_skip_verify, 14);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before
     * invalidateAll first runs. Only 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public LayoutNearConfirmRightsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private LayoutNearConfirmRightsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's fields in alphabetical order by name, not in slot order.
        // So btnOtherVerify takes slot 13 before btnPreviousTryRefresh takes slot 12. The local
        // field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0, (HwButton) bindings[13], (HwButton) bindings[12], (HwTextView) bindings[14], (RelativeLayout) bindings[3], (HwColumnLinearLayout) bindings[11], (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[2], (HwImageView) bindings[5], (MagicHomeLottieAnimation) bindings[4], (NestedScrollView) bindings[1], (HwProgressBar) bindings[7], (HwTextView) bindings[6], (HwTextView) bindings[10], (HwTextView) bindings[8], (HwTextView) bindings[9]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on the root layout after mapBindings has already used it to place the
        // view in slot 0.
        rootLayout.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Runs last, after every field is assigned, so that the scheduled rebind sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no variables or expressions to apply, so a rebind only clears the flag;
            // after that, hasPendingBindings returns false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }
}
