/*
 * Binds the scene-picking widget screen's layout to typed view fields. At construction, the view
 * tree is scanned once into a 12-slot array using the id table below. Each slot is cast and handed
 * to the parent binding's constructor, and the binding then schedules a rebind. executeBindings
 * reads no variables and updates no view, so the dirty-flag cycle only ever uses bit 0:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityWidgetChooseSceneBindingImpl extends ActivityWidgetChooseSceneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which
        // mapBindings fills itself, so the numbering runs from 1 to 11 and the array below is
        // sized 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.sliding_layout, 2);
        sViewsWithIds.put(R.id.bottom_sheet_container, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.iv_confirm, 5);
        sViewsWithIds.put(R.id.rv_scene_list_added, 6);
        sViewsWithIds.put(R.id.rv_scene_list, 7);
        sViewsWithIds.put(R.id.tv_empty_tips, 8);
        sViewsWithIds.put(R.id.progressbar, 9);
        sViewsWithIds.put(R.id.btn_container, 10);
        sViewsWithIds.put(R.id.btn_create, 11);
    }
    @NonNull
    private final HwColumnFrameLayout mboundView0;

    public ActivityWidgetChooseSceneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans root once and returns one entry per slot, 12 here. An id that is not found leaves
        // its slot null, and the casts in the private constructor pass that null on.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityWidgetChooseSceneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches. The remaining arguments
        // are the array slots reordered to match the parent constructor's parameters: for example,
        // slot 3 becomes the second view argument and slot 2 the tenth.
        super(bindingComponent, root, 0
            , (HwColumnFrameLayout) bindings[0]
            , (RelativeLayout) bindings[3]
            , (HwColumnLinearLayout) bindings[10]
            , (HwButton) bindings[11]
            , (AppCompatImageView) bindings[5]
            , (HwProgressBar) bindings[9]
            , (RelativeLayout) bindings[1]
            , (HwRecyclerView) bindings[7]
            , (HwRecyclerView) bindings[6]
            , (HwBottomSheet) bindings[2]
            , (HwTextView) bindings[8]
            , (HwTextView) bindings[4]
            );
        this.mboundView0 = (HwColumnFrameLayout) bindings[0];
        // Clears the tag mapBindings may have read on the root view. setRootTag then records this
        // binding on root, so a later lookup of that view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0 set and asks for a rebind, so executeBindings runs once for the first
        // frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs because bit 0 is the only flag. The lock guards mDirtyFlags
        // against executeBindings clearing it on another thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers. The result is true from construction until
        // executeBindings runs.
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
        // Only resets the flags: nothing is bound, so there is no view to update, and
        // hasPendingBindings turns false right after.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // bit 0: full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
