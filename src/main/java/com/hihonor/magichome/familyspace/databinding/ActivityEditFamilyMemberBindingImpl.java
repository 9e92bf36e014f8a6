/*
 * Binds the edit-member layout to the fields of its abstract parent. A static id table gives the
 * bindings-array index of eight views, while indices 0 to 2 (the root and the two row layouts)
 * have no id entry and are stored directly. The constructor casts every slot into the parent's
 * fields, clears the tags of the untabled views and schedules a first rebind. With no variables or
 * observables, the dirty flag only tracks whether that rebind is still pending.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

public class ActivityEditFamilyMemberBindingImpl extends ActivityEditFamilyMemberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering starts at 3 because indices 0 to 2 are taken by views mapped without an id
        // entry.
        sViewsWithIds.put(R.id.avatar_content, 3);
        sViewsWithIds.put(R.id.nickname_content, 4);
        sViewsWithIds.put(R.id.pick_layout, 5);
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.select_member_tv, 7);
        sViewsWithIds.put(R.id.member_role_rv, 8);
        sViewsWithIds.put(R.id.delete_button_container, 9);
        sViewsWithIds.put(R.id.delete, 10);
    }
    /**
     * All bits set at start, so a rebind counts as pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityEditFamilyMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves 11 slots, indices 0 to 10, matching the highest index 10 used for the delete
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityEditFamilyMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[6]
            , (android.view.View) bindings[3]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[10]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[9]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[8]
            , (android.view.View) bindings[4]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            );
        // avatarLayout (index 1) has no id entry, so its tag is cleared here, like the root and
        // nicknameLayout.
        this.avatarLayout.setTag(null);
        // Index 0 is always the layout's root view, held here rather than in the parent class.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameLayout.setTag(null);
        // Records this binding on the root view so that later lookups on that view return it.
        setRootTag(root);
        // Must come after all fields are set, since it schedules a rebind on this object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to a single bit; there are no variable bits to mark.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True both for the initial -1 and after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing, since the binding has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 local fields), so nothing ever needs rebinding.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; there are no expressions to apply to the
            // views.
            mDirtyFlags = 0;
        }
    }
}
