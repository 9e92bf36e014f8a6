/*
 * Builds the binding for a LinearLayout root that holds an HwRecyclerView and a RelativeLayout
 * with an image view. mapBindings fills a four-slot array from sViewsWithIds, with the root at 0.
 * The long constructor casts slots 3, 1 and 2 in the order the superclass expects. Nothing is
 * bound from data, so rebinds only touch the dirty flag.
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
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class FragmentFamilyMemberManagerBindingImpl extends FragmentFamilyMemberManagerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // family_member_rv takes slot 1, sort_layout slot 2 and category_menu_sort slot 3.
        sViewsWithIds.put(R.id.family_member_rv, 1);
        sViewsWithIds.put(R.id.sort_layout, 2);
        sViewsWithIds.put(R.id.category_menu_sort, 3);
    }
    @NonNull
    public final LinearLayout mRootLayout;

    public FragmentFamilyMemberManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludedLayouts, sViewsWithIds));
    }
    public FragmentFamilyMemberManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the image view, goes first because the superclass lists it first. Slots 1 and 2
        // follow.
        super(bindingComponent, root, 0
            , (HwImageView) bindings[3]
            , (HwRecyclerView) bindings[1]
            , (RelativeLayout) bindings[2]
            );
        // The cast requires the layout root to be a LinearLayout.
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the root tag that was read while mapping.
        this.mRootLayout.setTag(null);
        // Stores this binding on its root view.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending until executeBindings has cleared the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so there is no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
