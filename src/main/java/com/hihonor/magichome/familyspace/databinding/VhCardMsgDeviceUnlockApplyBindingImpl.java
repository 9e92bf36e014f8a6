/*
 * Concrete binding for the device unlock apply layout, which includes the common header layout.
 * The constructor has mapBindings fill five slots: the root in slot 0, the nested header binding
 * in slot 1, and the image and titles in slots 2 to 4. The outer binding forwards invalidation,
 * lifecycle owner, rebinding and pending checks to the header binding. Header change notices
 * arrive as observed field 0 and set dirty bit 1.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.familyspace.BR;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class VhCardMsgDeviceUnlockApplyBindingImpl extends VhCardMsgDeviceUnlockApplyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the header reported a change, and bit 2 means the whole binding was invalidated;
     * the constructor sets 2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        // Sized to the 5 slots; the include found under slot 0 with the tag
        // vh_card_msg_common_header goes into slot 1 as a binding built from
        // R.layout.vh_card_msg_common_header.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"vh_card_msg_common_header"}, new int[]{1}, new int[]{R.layout.vh_card_msg_common_header});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Plain views take slots 2 to 4, after the slot given to the include.
        sparseIntArray.put(R.id.c_img, 2);
        sViewsWithIds.put(R.id.c_title, 3);
        sViewsWithIds.put(R.id.c_title2, 4);
    }

    public VhCardMsgDeviceUnlockApplyBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Any slot whose type disagrees with the include table or id map makes the casts below
        // fail.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private VhCardMsgDeviceUnlockApplyBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Passes 1 observed field, which is the header binding; setContainedBinding then ties the
        // header to this binding as its container.
        super(dataBindingComponent, view, 1, (HwImageView) objArr[2], (HwTextView) objArr[3], (HwTextView) objArr[4], (VhCardMsgCommonHeaderBinding) objArr[1]);
        setContainedBinding(this.commonHeader);
        this.mboundView0 = (LinearLayout) objArr[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Sets the flags to 2, invalidates the header as well, and asks for the first rebind.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the header the same lifecycle owner, so both bindings follow one lifecycle.
        this.commonHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Only field 0, the header, is known here; any other id is ignored.
        if (i != 0) {
            return false;
        }
        return onChangeCommonHeader((VhCardMsgCommonHeaderBinding) obj, i2);
    }

    private boolean onChangeCommonHeader(VhCardMsgCommonHeaderBinding vhCardMsgCommonHeaderBinding, int i) {
        // Only a whole-object change marks this binding dirty; for example, flags 0 become 1, so
        // hasPendingBindings returns true and the method reports that a rebind is needed.
        if (i != BR.ALL) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        // Clears this binding's flags and then runs the header's pending bindings, because the
        // outer binding owns the header's rebind.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.commonHeader);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A pending state in this binding or in the header counts; the header is asked only
            // when this binding's own flags are 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.commonHeader.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // The header is invalidated before requestRebind, so the scheduled run finds both
            // bindings dirty and executeBindingsOn refreshes the header.
            this.mDirtyFlags = 2L;
        }
        this.commonHeader.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id and stores nothing, since no variable fields exist.
        return true;
    }
}
