/*
 * Binds the reminder action item: its six views are mapped once into an array, cast into the
 * parent's fields, and the root card is tagged with this binding. There are no variables and no
 * observed fields. mDirtyFlags is set to 1 by invalidateAll, which the constructor calls last, and
 * is set to 0 by executeBindings, which does no other work.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class ItemReminderActionDetailBindingImpl extends ItemReminderActionDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds slots 1 to 5 for the children; parentView, the root, takes slot 0 by default.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sViewsWithIds.put(R.id.item_action_background, 1);
        sViewsWithIds.put(R.id.check_box, 2);
        sViewsWithIds.put(R.id.action_item_content, 3);
        sViewsWithIds.put(R.id.play_layout, 4);
        sViewsWithIds.put(R.id.scene_execute_icon, 5);
    }

    public ItemReminderActionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 6 is the root plus five mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemReminderActionDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, CapsuleTextView is bindings[3] because action_item_content maps to 3, and
        // HwCardView is bindings[0], the root.
        super(bindingComponent, root, 0, (CapsuleTextView) bindings[3], (HwCheckBox) bindings[2], (RelativeLayout) bindings[1], (HwCardView) bindings[0], (FrameLayout) bindings[4], (HwImageView) bindings[5]);
        this.mDirtyFlags = -1;
        // Clears the tag left on the root card once mapping is done; setRootTag then stores the
        // binding on it.
        this.parentView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules a later binding pass rather than running one now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, reports work pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing else runs here, because no view takes a value from an expression.
            this.mDirtyFlags = 0;
        }
    }
}
