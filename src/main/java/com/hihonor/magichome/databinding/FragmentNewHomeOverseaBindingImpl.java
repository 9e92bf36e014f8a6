/*
 * Binds the overseas home fragment layout to typed view fields. A static table gives each id'd
 * view a slot from 2 to 28, and the library's mapBindings fills a 29-slot array from the inflated
 * tree. The private constructor then casts each slot to its widget type and passes it to the
 * superclass. Slot 0, the root FrameLayout, and slot 1, the LinearLayout passed as linearNps, are
 * not in the id table; the constructor clears their tags once the array is filled. No variables or
 * observed fields are bound, so the only state is a dirty flag that records whether the rebind
 * requested at construction has run.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

/**
 * 首页海外版Fragment布局bind
 */
public class FragmentNewHomeOverseaBindingImpl extends FragmentNewHomeOverseaBinding {

    /**
     * Null because the layout has no included layouts to bind, so mapBindings resolves views only
     * by id and tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each R.id to its slot in the bindings array; the constructor reads those slots
     * positionally, so changing a number here moves a view into a different superclass field.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots begin at 2 because 0 and 1 are taken by the root frame and the NPS container,
        // which are located without an id entry.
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
        sViewsWithIds.put(R.id.view_pager, 28);
    }
    /**
     * Slot 0 of the bindings array, kept privately because the superclass has no field for the
     * root.
     */
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * Starts as -1 with every bit set, so the binding counts as pending even before the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentNewHomeOverseaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the array length, one more than the highest slot (28); a smaller count would leave
        // the view_pager slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentNewHomeOverseaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The casts follow the superclass parameter
        // order, not slot order, so bindings[12] (add_backboard) comes first and bindings[4]
        // (app_bar) second.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[21]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[22]
            , (android.widget.FrameLayout) bindings[26]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[16]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[13]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[19]
            , (com.hihonor.magichome.widget.RedDotView) bindings[20]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout) bindings[2]
            , (com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[28]
            );
        // The NPS container was found by its tag, so the tag is reset now that the reference is
        // held in a field.
        this.linearNps.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Records this binding on the root view so that a later lookup on the same view returns
        // this instance.
        setRootTag(root);
        // Marks the layout dirty and schedules the first rebind; hasPendingBindings stays true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking guards the 64-bit flag, which the rebind path and hasPendingBindings may read
        // and write from different threads.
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
        // The layout declares no variables, so neither the id nor the value is stored; the method
        // reports true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change notification ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // With no binding expressions to evaluate, running the bindings only clears the dirty
        // flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
