/*
 * Fills in the recommendation settings binding from an inflated view tree. The static table gives
 * each id'd view a slot, mapBindings collects the views into a nine-entry array, and the private
 * constructor casts each slot into the parent's constructor. The layout has no variables, so the
 * dirty flag set at construction is the only binding state, and executeBindings just clears it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivitySettingRecommendBindingImpl extends ActivitySettingRecommendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 holds the root LinearLayout.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.column_linearLayout, 2);
        sViewsWithIds.put(R.id.setting_personal_svr, 3);
        sViewsWithIds.put(R.id.divider_line_color, 4);
        sViewsWithIds.put(R.id.setting_marketing_svr, 5);
        sViewsWithIds.put(R.id.divider_line_above_ad, 6);
        sViewsWithIds.put(R.id.setting_ad, 7);
        sViewsWithIds.put(R.id.preference_expand_service, 8);
    }

    public ActivitySettingRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivitySettingRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's parameter order. For example, bindings[6] from
        // divider_line_above_ad goes in as dividerLineAboveAd, ahead of bindings[4] as
        // dividerLineColor. The 0 declares no observed fields.
        super(bindingComponent, root, 0, (com.hihonor.magichome.widget.HonorAppBar) bindings[1], (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[2], (android.view.View) bindings[6], (android.view.View) bindings[4], (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[8], (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[7], (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[5], (com.hihonor.magichome.widget.HiPreferenceSwitchView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after it was used for lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1, so hasPendingBindings is already true; invalidateAll narrows
        // it to the single bit and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything, since there is no variable to set.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions, clearing the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
}
