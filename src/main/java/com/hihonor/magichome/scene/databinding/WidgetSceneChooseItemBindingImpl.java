/*
 * Concrete binding for the scene choose item layout; the layout has no variables or expressions.
 * The constructor gathers the root and six child views into an array by index, passes them to the
 * base type, tags the root, and marks everything dirty. mDirtyFlags is the only state.
 * invalidateAll sets it to 1 and asks for a rebind. executeBindings only clears it to 0, since
 * there is nothing to write to the views.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Classname WidgetSceneChooseItemBindingImpl
 * Description WidgetSceneChooseItemBinding的实现类
 */
public class WidgetSceneChooseItemBindingImpl extends WidgetSceneChooseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is the root, so the
     * six ids fill slots 1 to 6, e.g. iv_badge lands in slot 6 and becomes ivBadge.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts nonzero so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.item_cardview, 1);
        sViewsWithIds.put(R.id.card_item, 2);
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.rl_badge_container, 5);
        sViewsWithIds.put(R.id.iv_badge, 6);
    }

    public WidgetSceneChooseItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 7 is the array size: one slot for the root plus one for each of the six ids in
        // sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private WidgetSceneChooseItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots are handed to the base constructor in field order, not index order: cardItem gets
        // slot 2, itemCardview 1, ivBadge 6, ivIcon 3, rlBadgeContainer 5 and tvName 4; 0 observed
        // fields.
        super(dataBindingComponent, view, 0, (LinearLayout) objArr[2], (HwCardView) objArr[1], (AppCompatImageView) objArr[6], (AppCompatImageView) objArr[3], (RelativeLayout) objArr[5], (HwTextView) objArr[4]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (RelativeLayout) objArr[0];
        // Clears the tag on the root before setRootTag stores this binding on the view, so the
        // view can later be mapped back to its binding.
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag value, including the initial -1, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Flags are changed under the instance lock because executeBindings may run on another
            // thread; requestRebind is called outside it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // With no observed fields, no field change ever needs a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Only resets the flags; with no expressions in the layout, no view is updated.
            this.mDirtyFlags = 0L;
        }
    }
}
