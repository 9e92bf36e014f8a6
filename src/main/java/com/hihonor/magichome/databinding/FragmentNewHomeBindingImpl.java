/*
 * Connects the fragment_new_home view tree to the abstract binding by finding each view once and
 * casting it into the matching constructor slot. A static table maps view ids to slots in a
 * 31-entry array that mapBindings fills by walking the root. The private constructor reads that
 * array by index, clears the tags on the two views with no id entry, registers itself on the root
 * and marks itself dirty. After that, the rebind cycle only moves a flag: invalidateAll sets
 * mDirtyFlags and schedules a rebind, executeBindings clears it, and hasPendingBindings reports
 * whether it is non-zero.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.RedDotView;
import com.hihonor.magichome.widget.fitinset.FitInsetFrameLayout;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentNewHomeBindingImpl extends FragmentNewHomeBinding {

    /**
     * Null, so mapBindings treats no part of this tree as an included layout with its own binding.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FitInsetFrameLayout mboundView0;

    /**
     * Starts at -1 (every bit set) so the object reads as dirty even before the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Each entry sends a view id to its slot in the bindings array; for example,
        // R.id.add_backboard goes to 12, and the constructor passes bindings[12] as addBackboard.
        // Slots 0 and 1 have no entry because those views are found through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeLayout, 2);
        sViewsWithIds.put(R.id.home_container, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.home_name, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.rlSet, 8);
        sViewsWithIds.put(R.id.set_backboard, 9);
        sViewsWithIds.put(R.id.ivSet, 10);
        sViewsWithIds.put(R.id.iv_add, 11);
        sViewsWithIds.put(R.id.add_backboard, 12);
        sViewsWithIds.put(R.id.iv_add_img, 13);
        sViewsWithIds.put(R.id.home_end_beta_rl, 14);
        sViewsWithIds.put(R.id.home_exit_public_beta_backboard, 15);
        sViewsWithIds.put(R.id.home_exit_public_beta_iv, 16);
        sViewsWithIds.put(R.id.iv_msg, 17);
        sViewsWithIds.put(R.id.message_center_backboard, 18);
        sViewsWithIds.put(R.id.message_center_icon, 19);
        sViewsWithIds.put(R.id.message_center_red_dot, 20);
        sViewsWithIds.put(R.id.appbar_operation_container, 21);
        sViewsWithIds.put(R.id.appbar_operation_reserve, 22);
        sViewsWithIds.put(R.id.appbar_operation, 23);
        sViewsWithIds.put(R.id.network_status_container, 24);
        sViewsWithIds.put(R.id.notice_card_container, 25);
        sViewsWithIds.put(R.id.family_space_tips_container, 26);
        sViewsWithIds.put(R.id.tab_layout, 27);
        sViewsWithIds.put(R.id.tab_operation, 28);
        sViewsWithIds.put(R.id.view_pager, 29);
        sViewsWithIds.put(R.id.float_operation, 30);
    }


    public FragmentNewHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is one more than the highest slot in the table (30), so every mapped index fits in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private FragmentNewHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so no observable is tracked. The argument order must match the
        // superclass parameters: a wrong index either throws ClassCastException or quietly stores
        // another view of the same type.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[12]
            , (AppBarLayout) bindings[4]
            , (FrameLayout) bindings[23]
            , (FrameLayout) bindings[21]
            , (HwTextView) bindings[22]
            , (FrameLayout) bindings[26]
            , (FrameLayout) bindings[30]
            , (CoordinatorLayout) bindings[3]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[15]
            , (HwImageView) bindings[16]
            , (HwTextView) bindings[6]
            , (RelativeLayout) bindings[11]
            , (HwImageView) bindings[13]
            , (HwImageView) bindings[7]
            , (RelativeLayout) bindings[17]
            , (HwImageView) bindings[10]
            , (LinearLayout) bindings[1]
            , (RelativeLayout) bindings[18]
            , (HwImageView) bindings[19]
            , (RedDotView) bindings[20]
            , (FrameLayout) bindings[24]
            , (FrameLayout) bindings[25]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (SmartRefreshLayout) bindings[2]
            , (HwSubTabWidget) bindings[27]
            , (FrameLayout) bindings[28]
            , (ConstraintLayout) bindings[5]
            , (ViewPager2) bindings[29]
            );
        // Slot 1 (linearNps) and slot 0 (the root) were located through their tags; once
        // mapBindings has used those tags they are set to null.
        this.linearNps.setTag(null);
        this.mboundView0 = (FitInsetFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same root returns this
        // instance rather than building a second one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under the same lock in invalidateAll, hasPendingBindings
        // and executeBindings, so a reset cannot interleave with a check.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the work instead of binding at once, so several invalidations
        // before the next frame lead to a single executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, after invalidateAll the flag is 0x1 and this returns true; once
            // executeBindings sets it to 0, it returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for every variableId, whatever object is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is ever registered, so there is no change to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Every view reference was set in the constructor, so the only work left is resetting
            // the dirty flag.
            mDirtyFlags = 0;
        }
    }
}
