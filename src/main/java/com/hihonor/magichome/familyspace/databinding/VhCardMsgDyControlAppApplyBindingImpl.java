/*
 * Binds a card layout whose root LinearLayout holds an included common header, one image and two
 * text views. The constructor resolves every view in a single mapBindings pass into a five-slot
 * array. It then passes those views to the superclass, links the header as a child binding and
 * marks everything dirty. mDirtyFlags is shared by invalidateAll, onChangeCommonHeader,
 * hasPendingBindings and executeBindings, always under the instance lock. The only binding work is
 * forwarding execution to the header.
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

public class VhCardMsgDyControlAppApplyBindingImpl extends VhCardMsgDyControlAppApplyBinding {

    /**
     * Slot 0 (the root) includes the header layout, whose binding lands in slot 1 of the bindings
     * array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 marks a header change and bit 0x2 a full invalidation; the all-ones start value is
     * replaced when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"vh_card_msg_common_header"}, new int[]{1}, new int[]{R.layout.vh_card_msg_common_header});
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 2 to 4; with the root and header this fills all five slots
        // sized above.
        sViewsWithIds.put(R.id.c_img, 2);
        sViewsWithIds.put(R.id.c_title, 3);
        sViewsWithIds.put(R.id.c_title2, 4);
    }

    public VhCardMsgDyControlAppApplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VhCardMsgDyControlAppApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; field 0 is the header, matching the single
        // case in onFieldChange.
        super(bindingComponent, root, 1
                , (HwImageView) bindings[2]
                , (HwTextView) bindings[3]
                , (HwTextView) bindings[4]
                , (VhCardMsgCommonHeaderBinding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes the header a child of this binding, so its rebinds are driven through this parent.
        setContainedBinding(this.commonHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: a full rebind covers any pending 0x1 header bit, so that
            // bit is dropped.
            mDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so hasPendingBindings keeps returning true until it
        // has executed too.
        commonHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the header has some.
        if (commonHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        commonHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCommonHeader((VhCardMsgCommonHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommonHeader(VhCardMsgCommonHeaderBinding o, int fieldId) {
        // Only a whole-object change (BR.ALL) of the header dirties this binding; any other field
        // id returns false.
        if (fieldId == BR.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the header runs, so a change signalled during that run sets
            // a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(commonHeader);
    }

}
