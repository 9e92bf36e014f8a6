/*
 * Binds the over-location card, whose root LinearLayout holds the common header include, an image
 * and three text views. One mapBindings pass fills a six-slot array, and the constructor casts
 * each slot to the type the superclass expects. The constructor then links the header as a child
 * and invalidates both bindings. The dirty flags are shared state guarded by the instance lock.
 * They only record a full invalidation or a header change, because executeBindings does no work
 * beyond running the header.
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

public class VhCardMsgOverLocationBindingImpl extends VhCardMsgOverLocationBinding {

    /**
     * Slot 0 is the root; its include places the header binding at slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Nonzero means pending work: 0x2 after invalidateAll, 0x1 after a header change. The initial
     * all-ones value is overwritten in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"vh_card_msg_common_header"}, new int[]{1}, new int[]{R.layout.vh_card_msg_common_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.c_img, 2);
        sViewsWithIds.put(R.id.c_title, 3);
        sViewsWithIds.put(R.id.c_title2, 4);
        // Slots 2 to 5 take the image and three titles, giving the six entries declared above and
        // in mapBindings.
        sViewsWithIds.put(R.id.c_title3, 5);
    }

    public VhCardMsgOverLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VhCardMsgOverLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, the header at index 0. Each cast must match the slot its id was
        // given in sViewsWithIds.
        super(bindingComponent, root, 1
                , (HwImageView) bindings[2]
                , (HwTextView) bindings[3]
                , (HwTextView) bindings[4]
                , (HwTextView) bindings[5]
                , (VhCardMsgCommonHeaderBinding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Makes this binding the header's parent, so the header rebinds through it.
        setContainedBinding(this.commonHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending 0x1 bit, since a full rebind covers the header anyway.
            mDirtyFlags = 0x2L;
        }
        // The header gets its own invalidation; hasPendingBindings checks it separately.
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
        // This layer is clean, but the header may still have pending work.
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
                // Index 0 is the header; every other index returns false.
                return onChangeCommonHeader((VhCardMsgCommonHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommonHeader(VhCardMsgCommonHeaderBinding o, int fieldId) {
        // Only a BR.ALL change of the header marks this binding dirty and returns true.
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
            // Clearing before the header runs keeps a change raised during that run from being
            // lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(commonHeader);
    }

}
