/*
 * Binds the watch call card layout. The library's mapBindings walks the inflated view tree once
 * and fills a seven-slot array with the root and the six views whose ids appear in viewsWithIds.
 * The second constructor casts those slots and passes them to the superclass constructor. No
 * variables or observable fields are bound, so the only state is the dirty flag: invalidateAll
 * raises it, and executeBindings clears it without touching any view.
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

public class VhFamilySpaceCardWatchCallBindingImpl extends VhFamilySpaceCardWatchCallBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Slot 0 is reserved for the root view, so the six ids take slots 1 to 6.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_title, 1);
        viewsWithIds.put(R.id.item_ll_more, 2);
        viewsWithIds.put(R.id.tv_call, 3);
        viewsWithIds.put(R.id.tv_call_num, 4);
        viewsWithIds.put(R.id.tv_video, 5);
        viewsWithIds.put(R.id.tv_video_num, 6);
    }

    /**
     * With all bits set, hasPendingBindings reports pending work even before the constructor's
     * invalidateAll narrows the flag to 1.
     */
    public long dirtyFlags = -1;

    public VhFamilySpaceCardWatchCallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is one root slot plus six mapped ids; a smaller size would leave slot 6 out
        // of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    public VhFamilySpaceCardWatchCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: tv_title sits in slot 1
        // but is passed fifth.
        super(bindingComponent, root, 0
                , (HwCardView) bindings[0]
                , (LinearLayout) bindings[2]
                , (HwTextView) bindings[3]
                , (HwTextView) bindings[4]
                , (HwTextView) bindings[1]
                , (HwTextView) bindings[5]
                , (HwTextView) bindings[6]
        );
        // This clears the data binding tag on the root card, and setRootTag then records this
        // binding on the root view.
        this.rootCard.setTag(null);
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
        // requestRebind schedules executeBindings for a later frame instead of running it here, so
        // the flag stays at 1 until that pass runs.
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
