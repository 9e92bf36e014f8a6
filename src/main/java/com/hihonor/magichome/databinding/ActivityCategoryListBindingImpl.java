/*
 * Concrete binding for the category list layout. It resolves 18 view slots from the inflated tree,
 * hands them to the parent's fields, and tracks pending work in the bit set mDirtyFlags.
 * Construction runs mapBindings over the root with sViewsWithIds, tags the root with this binding,
 * and calls invalidateAll, which marks a full rebind and asks the framework to schedule
 * executeBindings. A whole-object change notification for the room value sets bit 0x1 through
 * onFieldChange. executeBindings clears every bit without writing into any view, so
 * hasPendingBindings turns false after each pass.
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

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.RoomDataBinding;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityCategoryListBindingImpl extends ActivityCategoryListBinding  {

    /**
     * Null because no included layouts are mapped, so mapBindings looks only at ids and tags
     * within this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is kept for the root, which is why
     * numbering starts at 1. For example, R.id.category_menu_add maps to 14, so that view lands in
     * bindings[14] and is passed on as categoryMenuAdd.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.HwColumnFrameLayout, 2);
        sViewsWithIds.put(R.id.category_list, 3);
        sViewsWithIds.put(R.id.empty_page, 4);
        sViewsWithIds.put(R.id.error_icon, 5);
        sViewsWithIds.put(R.id.error_text, 6);
        sViewsWithIds.put(R.id.hn_blur_bottom, 7);
        sViewsWithIds.put(R.id.category_menu_container, 8);
        sViewsWithIds.put(R.id.category_menu_sort_container, 9);
        sViewsWithIds.put(R.id.category_menu_sort_text, 10);
        sViewsWithIds.put(R.id.category_menu_sort, 11);
        sViewsWithIds.put(R.id.category_menu_add_container, 12);
        sViewsWithIds.put(R.id.category_menu_add_text, 13);
        sViewsWithIds.put(R.id.category_menu_add, 14);
        sViewsWithIds.put(R.id.category_menu_delete_container, 15);
        sViewsWithIds.put(R.id.category_menu_delete_text, 16);
        sViewsWithIds.put(R.id.category_menu_delete, 17);
    }
    /**
     * Bit 0x1 means the room value reported a change, and 0x2 means everything is invalid.
     * Starting at -1L sets every bit, so the binding counts as pending even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCategoryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array length: the root in slot 0 plus the 17 id entries above. Every slot that
        // a mapped id points to must be below this number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityCategoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, matching localFieldId 0 in onFieldChange. The
        // root sits in bindings[0] and is passed as hnBlurBasePattern.
        super(bindingComponent, root, 1
            , (HwColumnFrameLayout) bindings[2]
            , (HonorAppBar) bindings[1]
            , (HwRecyclerView) bindings[3]
            , (HwImageView) bindings[14]
            , (RelativeLayout) bindings[12]
            , (HwTextView) bindings[13]
            , (LinearLayout) bindings[8]
            , (HwImageView) bindings[17]
            , (RelativeLayout) bindings[15]
            , (HwTextView) bindings[16]
            , (HwImageView) bindings[11]
            , (RelativeLayout) bindings[9]
            , (HwTextView) bindings[10]
            , (RelativeLayout) bindings[4]
            , (HwImageView) bindings[5]
            , (HwTextView) bindings[6]
            , (HnBlurBasePattern) bindings[0]
            , (HnBlurBottomContainer) bindings[7]
            );
        // Clears the root's plain tag, which mapBindings reads while locating views. setRootTag
        // then links the root back to this binding.
        this.hnBlurBasePattern.setTag(null);
        setRootTag(root);
        // Marks the first full bind as pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so an earlier 0x1 bit is replaced by the
                // single full-rebind bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock. requestRebind schedules executeBindings rather than running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.roomInfo is recognised. For any other id the value is ignored, and false tells
        // the caller it was not taken.
        if (BR.roomInfo == variableId) {
            setRoomInfo((RoomDataBinding) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomInfo(@Nullable RoomDataBinding RoomInfo) {
        // Only stores the value. It sets no dirty bit and requests no rebind.
        this.mRoomInfo = RoomInfo;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed local field, so any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeRoomInfo((RoomDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoomInfo(RoomDataBinding RoomInfo, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true, which lets the
        // framework request a rebind. A change to any single property id returns false and is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view in the layout is bound to data, so a pass just resets all bits, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
