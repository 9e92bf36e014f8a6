/*
 * Fills ListItemIconTwolelinesAndBtnBinding from a 5-slot array built by
 * ViewDataBinding.mapBindings. Slot 0 is the root LinearLayout and slots 1 to 4 are the icon,
 * title, description and button. There are no variables or observed fields. A dirty flag under the
 * instance lock records only whether a rebind is pending: invalidateAll sets it and
 * executeBindings clears it.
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
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ListItemIconTwolelinesAndBtnBindingImpl extends ListItemIconTwolelinesAndBtnBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots must match the constructor's indices. For example, R.id.item_btn goes to slot 4,
        // which becomes the parent's first argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_icon, 1);
        sViewsWithIds.put(R.id.item_title, 2);
        sViewsWithIds.put(R.id.item_desc, 3);
        sViewsWithIds.put(R.id.item_btn, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Set to -1 so a rebind is reported as pending before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ListItemIconTwolelinesAndBtnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ListItemIconTwolelinesAndBtnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's alphabetical field order (4, 3, 1, 2), not in ascending
        // slot order.
        super(bindingComponent, root, 0, (HwButton) bindings[4], (HwTextView) bindings[3], (HwImageView) bindings[1], (HwTextView) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to identify the root in slot 0.
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, marking the binding dirty and scheduling its first
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions, so executing only resets the flag to 0.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
