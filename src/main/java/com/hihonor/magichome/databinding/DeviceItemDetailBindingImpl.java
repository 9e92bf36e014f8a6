/*
 * Fills the item detail binding's fields from an inflated view tree. A static table gives each of
 * the forty-two ids a slot from 1 to 42, the public constructor has mapBindings collect a 43-slot
 * array from the root, and the private constructor casts the slots into the base class's fields
 * and keeps slot 0 as the root RelativeLayout. The layout declares no variables or observable
 * fields, so dirty tracking is one bit: invalidateAll sets it, executeBindings clears it, and
 * binding writes nothing to the views.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.magichome.home.helper.RippleView;
import com.hihonor.magichome.widget.HonorImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class DeviceItemDetailBindingImpl extends DeviceItemDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot order here differs from the base constructor's alphabetical order, so the casts
        // below pick slots by id. For example, batteryIconBox, the first argument, is read from
        // slot 15 because R.id.batteryIconBox is entered with 15.
        sViewsWithIds.put(R.id.rippleView, 1);
        sViewsWithIds.put(R.id.cardTitle, 2);
        sViewsWithIds.put(R.id.item_detail_router, 3);
        sViewsWithIds.put(R.id.item_detail_router_count, 4);
        sViewsWithIds.put(R.id.redPoint, 5);
        sViewsWithIds.put(R.id.cardSubtitle, 6);
        sViewsWithIds.put(R.id.pluginStatusTitle, 7);
        sViewsWithIds.put(R.id.ll_fail_tips, 8);
        sViewsWithIds.put(R.id.tv_fail_tips, 9);
        sViewsWithIds.put(R.id.batteryLayout1, 10);
        sViewsWithIds.put(R.id.batteryIconLeft, 11);
        sViewsWithIds.put(R.id.batteryTextLeft, 12);
        sViewsWithIds.put(R.id.batteryIconRight, 13);
        sViewsWithIds.put(R.id.batteryTextRight, 14);
        sViewsWithIds.put(R.id.batteryIconBox, 15);
        sViewsWithIds.put(R.id.batteryTextBox, 16);
        sViewsWithIds.put(R.id.batteryLayout_family, 17);
        sViewsWithIds.put(R.id.single_role_family, 18);
        sViewsWithIds.put(R.id.single_interval_family, 19);
        sViewsWithIds.put(R.id.single_online_family, 20);
        sViewsWithIds.put(R.id.single_batteryIcon_family, 21);
        sViewsWithIds.put(R.id.single_batteryText_family, 22);
        sViewsWithIds.put(R.id.single_batteryLayout, 23);
        sViewsWithIds.put(R.id.single_batteryIcon, 24);
        sViewsWithIds.put(R.id.single_batteryText, 25);
        sViewsWithIds.put(R.id.temp_data_layout, 26);
        sViewsWithIds.put(R.id.temp_status_icon, 27);
        sViewsWithIds.put(R.id.temp_data_text, 28);
        sViewsWithIds.put(R.id.temp_time_text, 29);
        sViewsWithIds.put(R.id.temp_data_measure_layout, 30);
        sViewsWithIds.put(R.id.iv_measure_data, 31);
        sViewsWithIds.put(R.id.temp_degree_measure_text, 32);
        sViewsWithIds.put(R.id.temp_status_measure_layout, 33);
        sViewsWithIds.put(R.id.temp_status_measure_icon, 34);
        sViewsWithIds.put(R.id.temp_status_measure_text, 35);
        sViewsWithIds.put(R.id.device_icon_layout, 36);
        sViewsWithIds.put(R.id.devicon, 37);
        sViewsWithIds.put(R.id.sharedText, 38);
        sViewsWithIds.put(R.id.quickmenuLayout, 39);
        sViewsWithIds.put(R.id.switchinfo, 40);
        sViewsWithIds.put(R.id.fl_temperature_btn_hot, 41);
        sViewsWithIds.put(R.id.temp_measure_button_layout, 42);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public DeviceItemDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // There are 43 slots: the 42 ids in the table plus slot 0 for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private DeviceItemDetailBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Every cast must match the widget the layout declares for that id, or creating the
        // binding throws ClassCastException. Slot 32 is cast to the other HwTextView class to
        // match its field.
        super(bindingComponent, root, 0, (HonorImageView)bindings[15], (HonorImageView)bindings[11],
                (HonorImageView)bindings[13], (LinearLayout)bindings[10], (LinearLayout)bindings[17],
                (HwTextView)bindings[16], (HwTextView)bindings[12], (HwTextView)bindings[14],
                (HwTextView)bindings[6], (HwTextView)bindings[2], (ConstraintLayout)bindings[36],
                (HonorImageView)bindings[37], (FrameLayout)bindings[41], (RelativeLayout)bindings[3],
                (HwTextView)bindings[4], (HonorImageView)bindings[31], (LinearLayout)bindings[8],
                (HwTextView)bindings[7], (FrameLayout)bindings[39], (HwImageView)bindings[5],
                (RippleView)bindings[1], (HwTextView)bindings[38], (HonorImageView)bindings[24],
                (HonorImageView)bindings[21], (LinearLayout)bindings[23], (HwTextView)bindings[25],
                (HwTextView)bindings[22], (HwTextView)bindings[19], (HwTextView)bindings[20],
                (HwTextView)bindings[18], (MagicHomeLottieAnimation)bindings[40],
                (LinearLayout)bindings[26], (RelativeLayout)bindings[30], (HwTextView)bindings[28],
                (com.hihonor.uikit.hwtextview.widget.HwTextView)bindings[32],
                (MagicHomeLottieAnimation)bindings[42], (HonorImageView)bindings[27],
                (HonorImageView)bindings[34], (LinearLayout)bindings[33], (HwTextView)bindings[35],
                (HwTextView)bindings[29], (HwTextView)bindings[9]
        );
        this.mboundView0 = (RelativeLayout)bindings[0];
        // The root's tag is cleared, and then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first rebind it requests sees a fully built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 0 is used, as this layout has nothing else to track; requestRebind
            // schedules executeBindings, which clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that invalidateAll and executeBindings use to
            // write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so the value is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all binding does here; afterwards hasPendingBindings returns
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
