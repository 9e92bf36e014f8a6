/*
 * Binds the kid-watch item layout: mapBindings collects its views into an array once, and the
 * private constructor hands each slot to the parent as a typed view and tags the root. The layout
 * has no variables or observed fields, so mDirtyFlags only records whether a rebind is pending.
 * The constructor ends with invalidateAll, which sets the flag to 1 and requests a rebind;
 * executeBindings later clears it to 0 without touching any view.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ItemFamilyDialogKidWatchMoreBindingImpl extends ItemFamilyDialogKidWatchMoreBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root and is not listed.
     * For example, item_imageview_1 maps to 5, so bindings[5] becomes itemImageview1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    /**
     * Returns true for any id and stores nothing; no other member reads a variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        sViewsWithIds.put(R.id.linear_item1, 1);
        sViewsWithIds.put(R.id.iv_icon_1, 2);
        sViewsWithIds.put(R.id.tv_desc_1, 3);
        sViewsWithIds.put(R.id.rl_more_1, 4);
        sViewsWithIds.put(R.id.item_imageview_1, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.linear_item2, 7);
        sViewsWithIds.put(R.id.iv_icon_2, 8);
        sViewsWithIds.put(R.id.tv_desc_2, 9);
        sViewsWithIds.put(R.id.rl_more_2, 10);
        sViewsWithIds.put(R.id.item_imageview_2, 11);
    }

    public ItemFamilyDialogKidWatchMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root in slot 0 plus the 11 ids in slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ItemFamilyDialogKidWatchMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: itemImageview1 is
        // bindings[5], and linearItemRoot is bindings[0], the root.
        super(bindingComponent, root, 0, (HwImageView) bindings[5], (HwImageView) bindings[11], (HwImageView) bindings[2], (HwImageView) bindings[8], (LinearLayout) bindings[1], (LinearLayout) bindings[7], (LinearLayout) bindings[0], (RelativeLayout) bindings[4], (RelativeLayout) bindings[10], (HwTextView) bindings[3], (HwTextView) bindings[9], (View) bindings[6]);
        // This -1 does not last, because invalidateAll at the end of the constructor replaces it
        // with 1.
        this.mDirtyFlags = -1;
        this.linearItemRoot.setTag((Object) null);
        // Records this binding on the root view so it can be fetched back from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // hasPendingBindings and executeBindings touch mDirtyFlags under the same lock.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Passing 0 as the local field count means no fields are observed, so no change ever calls
        // for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
