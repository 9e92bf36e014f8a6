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

/**
 * Its only observed field is the included header. It has no variables, so each binding pass just
 * forwards to the header.
 */
public class VhCardMsgAntiFraudReminderBindingImpl extends VhCardMsgAntiFraudReminderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 is a header change and bit 0x2 a full invalidate. The -1 start keeps the binding
     * pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // Four slots: the root at 0, the header at 1, the image at 2 and the text at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"vh_card_msg_common_header"}, new int[]{1}, new int[]{R.layout.vh_card_msg_common_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.c_img, 2);
        sViewsWithIds.put(R.id.c_text, 3);
    }

    public VhCardMsgAntiFraudReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // This count must equal the IncludedLayouts size of 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VhCardMsgAntiFraudReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (HwImageView) bindings[2]
                , (HwTextView) bindings[3]
                , (VhCardMsgCommonHeaderBinding) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root once it has been mapped.
        this.rootLayout.setTag(null);
        // The header's pending work runs inside this binding's pass.
        setContainedBinding(this.commonHeader);
        setRootTag(root);
        // Queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The header tracks its own flags, so it must be invalidated as well.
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
        if (commonHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the header observes with the same owner.
        commonHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The value is never stored and no rebind is requested. True is returned for any id.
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
        // Only a whole-object change on the header sets bit 0x1.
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
        // Cleared before the header executes, so changes made during the pass schedule another
        // one.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(commonHeader);
    }

}
