/*
 * Builds the member list binding from a view tree. mapBindings fills a six-slot array with the
 * root at slot 0 and the five id views at slots 1 to 5, and the private constructor casts each
 * slot into a base field. It declares no variables and observes nothing, so a binding pass only
 * clears the dirty flag.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for fragment_family_member_manager: no variables; it maps the views with ids and clears the root tag.
 */
public class FragmentFamilyMemberManagerBindingImpl extends FragmentFamilyMemberManagerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers in this table must stay below the count of 6 passed to mapBindings, since that
     * count sizes the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sort_layout, 1);
        sViewsWithIds.put(R.id.category_menu_sort, 2);
        sViewsWithIds.put(R.id.category_menu_sort_tv, 3);
        sViewsWithIds.put(R.id.swipe_layout, 4);
        sViewsWithIds.put(R.id.family_member_rv, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts at -1 so the binding reads as pending. The constructor's invalidateAll sets it to 1,
     * executeBindings sets it to 0, and hasPendingBindings then returns false.
     */
    private long mDirtyFlags = -1L;

    public FragmentFamilyMemberManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentFamilyMemberManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no field is observed. Slots are read in the base
        // constructor's order, for example slot 5 for the recycler and slot 1 for the sort layout.
        // Reordering either list without the other puts the wrong view in a field or throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done. setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so any id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
