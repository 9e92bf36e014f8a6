/*
 * Concrete binding for the member-editing layout. mapBindings fills a ten-slot array, and the
 * array constructor casts nine slots into the base class and the root slot into rootLayout. It
 * then clears the view tags and schedules a first rebind. No variables or observables exist, so
 * bindings only toggle dirtyFlags.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class ActivityEditFamilyMemberBindingImpl extends ActivityEditFamilyMemberBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 3 to 9 are mapped by id. Slots 1 and 2, later cast to nicknameLayout and
        // deleteLayout, are left for mapBindings to find by their binding tags.
        sViewsWithIds.put(R.id.avatar_content, 3);
        sViewsWithIds.put(R.id.nickname_content, 4);
        sViewsWithIds.put(R.id.pick_layout, 5);
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.member_role_rv, 7);
        sViewsWithIds.put(R.id.delete_button_container, 8);
        sViewsWithIds.put(R.id.delete, 9);
    }
    @NonNull
    public final HwColumnRelativeLayout rootLayout;
    public long dirtyFlags = -1L;
    public ActivityEditFamilyMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 fits slot 0 for the root plus slots 1 to 9; R.id.delete at slot 9 is the highest
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityEditFamilyMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base parameters take slots in a mixed order. For example, app_bar comes from slot 6 and
        // is passed first, while the nickname layout comes from slot 1 and is passed third.
        super(bindingComponent, root, 0
            , (HonorAppBar) bindings[6]
            , (View) bindings[3]
            , (HwColumnRelativeLayout) bindings[1]
            , (HwButton) bindings[9]
            , (HwColumnLinearLayout) bindings[8]
            , (HwRecyclerView) bindings[7]
            , (View) bindings[4]
            , (HwColumnRelativeLayout) bindings[2]
            , (FrameLayout) bindings[5]
            );
        // These tags were only needed for mapBindings to find the two views, so they are cleared
        // here. The base constructor has already assigned both fields.
        this.nicknameLayout.setTag(null);
        this.rootLayout = (HwColumnRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deleteLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
