/*
 * Builds the use-mode binding from an inflated tree. mapBindings fills a nine-slot array, with the
 * root LinearLayout in slot 0 and each registered id in its own slot. The constructor casts those
 * slots into the parent's fields in its argument order, keeps the root separately, tags it and
 * marks all bindings dirty. With no variables or observed fields, a binding pass has nothing to
 * update beyond clearing the flag.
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
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityUseModeBindingImpl extends ActivityUseModeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-to-slot map. For example, R.id.radio_button_basic is 8, so objArr[8] is passed as
     * radioButtonBasic even though it appears second in the argument list.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * A value of -1 means never bound. invalidateAll sets 1 and executeBindings sets 0. Any
     * non-zero value counts as pending.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.radio_button_complete, 2);
        sViewsWithIds.put(R.id.setting_title_container, 3);
        sViewsWithIds.put(R.id.setting_main_title, 4);
        sViewsWithIds.put(R.id.setting_sub_title, 5);
        sViewsWithIds.put(R.id.radio_divider, 6);
        sViewsWithIds.put(R.id.rl_basic_service, 7);
        sViewsWithIds.put(R.id.radio_button_basic, 8);
    }

    public ActivityUseModeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 9 slots: the root at index 0 plus the eight ids above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private ActivityUseModeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (HonorAppBar) objArr[1], (HwRadioButton) objArr[8], (HwRadioButton) objArr[2], (View) objArr[6], (RelativeLayout) objArr[7], (HwTextView) objArr[4], (HwTextView) objArr[5], (LinearLayout) objArr[3]);
        this.mboundView0 = (LinearLayout) objArr[0];
        // Clears the root's plain tag, which held the layout marker during mapping, before
        // setRootTag attaches this binding to the root.
        this.mboundView0.setTag((Object) null);
        setRootTag(view);
        // Called only after all fields are set, so the queued pass sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // No variables exist in this layout, so every id is accepted with no effect.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No fields are observed, so changes never trigger a rebind.
        return false;
    }
}
