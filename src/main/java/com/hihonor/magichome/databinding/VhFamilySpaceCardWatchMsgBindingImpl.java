/*
 * Binds the watch message card layout. mapBindings collects the root into slot 0 and the title,
 * more row, notice and message views into slots 1 to 6. The second constructor casts each slot to
 * its widget type and hands it to the superclass constructor. The dirty flag is the only state: it
 * starts all-set, invalidateAll sets it to 1 and schedules a rebind, and executeBindings resets it
 * to 0 without writing to any view.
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
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class VhFamilySpaceCardWatchMsgBindingImpl extends VhFamilySpaceCardWatchMsgBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Each id maps to its slot in the bindings array, and slot 0 stays reserved for the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.item_ll_more, 2);
        viewsWithIds.put(R.id.tv_notice, 3);
        viewsWithIds.put(R.id.tv_notice_num, 4);
        viewsWithIds.put(R.id.tv_msg, 5);
        viewsWithIds.put(R.id.tv_msg_num, 6);
    }

    public long dirtyFlags = -1;

    public VhFamilySpaceCardWatchMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is the root plus six ids; it has to cover the highest index in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    public VhFamilySpaceCardWatchMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters. For example, tv_msg is mapped to slot 5 and
        // becomes msgText, while tv_title in slot 1 is passed last as titleView.
        super(bindingComponent, root, 0
                , (HwCardView) bindings[0]
                , (LinearLayout) bindings[2]
                , (HwTextView) bindings[5]
                , (HwTextView) bindings[6]
                , (HwTextView) bindings[3]
                , (HwTextView) bindings[4]
                , (HwTextView) bindings[1]
        );
        // cardView holds slot 0, the root; its binding tag is cleared before setRootTag stores
        // this binding on the root.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
