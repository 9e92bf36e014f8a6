/*
 * Binds the app-limit card layout to its views: the constructor walks the inflated tree once,
 * collects 29 views into an array and hands them, cast, to the parent's typed fields. The ids form
 * a title, a not-opened area with a tip and a button, and three groups numbered 1 to 3, each with
 * an image, app name, device name, time, allowed time and progress bar. No variables or observable
 * fields are tracked. invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear mDirtyFlags.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhFamilySpaceCardAppLimitBindingImpl extends VhFamilySpaceCardAppLimitBinding  {

    /**
     * No included sub-layouts, so mapBindings gets null here and looks for none.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root card, so
     * the 28 ids fill slots 1 to 28.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.relative_no_open, 2);
        sViewsWithIds.put(R.id.tv_no_open_tip, 3);
        sViewsWithIds.put(R.id.bt_open, 4);
        sViewsWithIds.put(R.id.linear_open, 5);
        sViewsWithIds.put(R.id.linear_content_1, 6);
        sViewsWithIds.put(R.id.iv_app_image_1, 7);
        sViewsWithIds.put(R.id.tv_app_name1, 8);
        sViewsWithIds.put(R.id.tv_device_name1, 9);
        sViewsWithIds.put(R.id.tv_time_1, 10);
        sViewsWithIds.put(R.id.tv_time_allow_1, 11);
        sViewsWithIds.put(R.id.progressbar_1, 12);
        // Only groups 1 and 2 get a view_line entry; group 3 ends at its progress bar in slot 28.
        sViewsWithIds.put(R.id.view_line1, 13);
        sViewsWithIds.put(R.id.linear_content_2, 14);
        sViewsWithIds.put(R.id.iv_app_image_2, 15);
        sViewsWithIds.put(R.id.tv_app_name2, 16);
        sViewsWithIds.put(R.id.tv_device_name2, 17);
        sViewsWithIds.put(R.id.tv_time_2, 18);
        sViewsWithIds.put(R.id.tv_time_allow_2, 19);
        sViewsWithIds.put(R.id.progressbar_2, 20);
        sViewsWithIds.put(R.id.view_line2, 21);
        sViewsWithIds.put(R.id.linear_content_3, 22);
        sViewsWithIds.put(R.id.iv_app_image_3, 23);
        sViewsWithIds.put(R.id.tv_app_name3, 24);
        sViewsWithIds.put(R.id.tv_device_name3, 25);
        sViewsWithIds.put(R.id.tv_time_3, 26);
        sViewsWithIds.put(R.id.tv_time_allow_3, 27);
        sViewsWithIds.put(R.id.progressbar_3, 28);
    }

    /**
     * mapBindings walks root once and returns 29 slots, which is the highest slot (28) plus one.
     */
    public VhFamilySpaceCardAppLimitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its widget type in the order the parent constructor takes them. For
     * example, slot 4 (bt_open) becomes the button and slot 0 becomes the card. If a layout change
     * alters a view's type, the mismatch shows up here as a ClassCastException. The 0 passed to
     * super means no observable fields are tracked.
     */
    private VhFamilySpaceCardAppLimitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[4]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[15]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[12]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[20]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[28]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[16]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[24]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[17]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[25]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[18]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[26]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[19]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[27]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[21]
            );
        // Clears the plain tag that mapBindings matched on the root card. setRootTag then records
        // this binding on root so it can be found from the view.
        this.itemCardRoot.setTag(null);
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    /**
     * Replaces the initial all-ones value with the single bit this class uses, under the same lock
     * executeBindings takes. It then asks the library to schedule a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction, or from any invalidateAll, until executeBindings has reset the flags
     * to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and reports true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Observes no fields, which matches the local field count of 0 given to super.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags; no view is written here.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
