/*
 * Concrete binding for activity_share_picture_inner. The constructor asks mapBindings to collect
 * the layout's views into a 12-slot array, using sViewsWithIds to put each id at a fixed slot, and
 * then passes the slots to the parent constructor. The layout binds no variables or expressions.
 * The dirty flag therefore only records whether a rebind is pending, and executeBindings clears it
 * without setting anything.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public class ActivitySharePictureInnerBindingImpl extends ActivitySharePictureInnerBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_all, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.ll_value, 3);
        sViewsWithIds.put(R.id.dev_list, 4);
        sViewsWithIds.put(R.id.btn_bottom_group, 5);
        sViewsWithIds.put(R.id.btn_cancel, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
        sViewsWithIds.put(R.id.ll_no_devices, 8);
        sViewsWithIds.put(R.id.family_button, 9);
        sViewsWithIds.put(R.id.ll_loading, 10);
        sViewsWithIds.put(R.id.hw_progressbar, 11);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to the single bit
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySharePictureInnerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at slot 0 plus the eleven id slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivitySharePictureInnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parent's parameter order, not in slot order. For example, appBar
        // reads slot 2 while rlAll reads slot 1. A slot holding a view of another class fails here
        // with a ClassCastException.
        super(bindingComponent, root, 0
                , (HonorAppBar) bindings[2]
                , (HwColumnLinearLayout) bindings[5]
                , (HwButton) bindings[6]
                , (HwButton) bindings[7]
                , (HwRecyclerView) bindings[4]
                , (HwImageView) bindings[9]
                , (HwProgressBar) bindings[11]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[3]
                , (RelativeLayout) bindings[1]
                );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag that mapBindings read from the root.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // synchronized guards the flag, since invalidateAll and executeBindings can run on
                // different threads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is nonzero from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports every variable id as set, but the value is neither stored nor used.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because this layout has no bound expression to evaluate.
            mDirtyFlags = 0;
        }
    }
}
