/*
 * Concrete binding for the category row, driven by a three-bit dirty mask: 0x1 for the room, 0x2
 * for the device count and 0x4 for invalidate-all. Setters and room change callbacks OR in their
 * bit and request a rebind. executeBindings takes and clears the mask under the lock, then updates
 * only the texts whose inputs changed. The room is registered as observed slot 0, so its
 * notifications arrive through onFieldChange; the count string changes only through setDevSum or
 * setVariable.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * binding for category list item view.
 */
public class CategoryListItemBindingImpl extends CategoryListItemBinding  {
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 0x4 before
     * first use.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views known only by id take slots 3 to 6, and slots 0 to 2 are the root and the two
        // title texts, which is why mapBindings sizes the array at 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sort_icon, 3);
        sViewsWithIds.put(R.id.devicon_ll, 4);
        sViewsWithIds.put(R.id.title_ll, 5);
        sViewsWithIds.put(R.id.item_bottom_line, 6);
    }
    public CategoryListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CategoryListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observed slot that setRoomBean registers the room in.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[4]
                , (View) bindings[6]
                , (HwTextView) bindings[1]
                , (HwImageView) bindings[3]
                , (HwTextView) bindings[2]
                , (LinearLayout) bindings[5]
        );
        this.categoryItemLl.setTag(null);
        this.mainTitle.setTag(null);
        this.subTitle.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so the first pass writes both texts even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks in executeBindings, so invalidation rewrites the title
                // and the subtitle.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes layout variable ids to the typed setters; an unknown id returns false so the
        // caller knows it was not consumed.
        boolean variableSet = true;
        if (BR.roomBean == variableId) {
            setRoomBean((RoomInfo)variable);
        }
        else if (BR.devSum == variableId) {
            setDevSum((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRoomBean(@Nullable RoomInfo RoomBean) {
        // Moves the slot-0 listener from the previous room to this one, or drops it for null, so
        // later changes on the new room reach onFieldChange.
        updateRegistration(0, RoomBean);
        this.mRoomBean = RoomBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.roomBean);
        super.requestRebind();
    }
    @Override
    public void setDevSum(@Nullable String devSum) {
        // The string is not observed, so a changed count shows only after setDevSum is called
        // again.
        this.mDevSum = devSum;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.devSum);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRoomBean((RoomInfo) object, fieldId);
        }
        return false;
    }
    /**
     * A true result makes ViewDataBinding request a rebind, which then reads the room name again.
     */
    private boolean onChangeRoomBean(RoomInfo RoomBean, int fieldId) {
        // Only field id BR._all marks the room dirty. Any other field change is ignored and returns
        // false.
        if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        else {
                return false;
        }
    }

    @Override
    public void executeBindings() {
        // Snapshots and zeroes the mask under the lock, so a setter that runs during this pass
        // sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoomInfo roomBean = mRoomBean;
        String devSum = mDevSum;
        java.lang.String roomBeanRoomName = null;

        // Example: after only setDevSum the mask is 0x2, and 0x2 & 0x5 is 0 so the title is
        // skipped. After setRoomBean(null) the mask is 0x1, the name stays null, and null is
        // passed to the title.
        if ((dirtyFlags & 0x5L) != 0) {
                if (roomBean != null) {
                    // read RoomBean.roomName
                    roomBeanRoomName = roomBean.getRoomName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mainTitle, roomBeanRoomName);
        }
        // Example: 0x2 & 0x6 is 2, so a count change updates the subtitle, while a room-only mask
        // of 0x1 gives 0 and leaves it alone.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.subTitle, devSum);
        }
    }
}
