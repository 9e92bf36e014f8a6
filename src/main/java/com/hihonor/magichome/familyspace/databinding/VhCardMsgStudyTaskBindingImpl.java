/*
 * Binds the study-task card, whose root LinearLayout holds the common header include plus seven
 * views found by id. Construction maps the layout into a nine-slot array, casts each slot to the
 * matching superclass parameter and links the header as a child binding. It then invalidates
 * everything. This binding holds no values of its own. Its dirty flags only track invalidation and
 * header changes, and they are cleared in executeBindings before the header runs.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.familyspace.BR;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class VhCardMsgStudyTaskBindingImpl extends VhCardMsgStudyTaskBinding {

    /**
     * Slot 0 is the root; its include puts the header binding in slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * 0x2 marks a full invalidation and 0x1 a header change; any nonzero value counts as pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"vh_card_msg_common_header"}, new int[]{1}, new int[]{R.layout.vh_card_msg_common_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.task_create_time, 2);
        sViewsWithIds.put(R.id.task_container, 3);
        sViewsWithIds.put(R.id.s_container, 4);
        sViewsWithIds.put(R.id.s_time, 5);
        sViewsWithIds.put(R.id.e_time, 6);
        sViewsWithIds.put(R.id.t_div, 7);
        // Ids take slots 2 to 8, so with the root and header there are nine slots, matching the
        // size above and in mapBindings.
        sViewsWithIds.put(R.id.task_name, 8);
    }

    public VhCardMsgStudyTaskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private VhCardMsgStudyTaskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order. For example, eTime is slot 6 and
        // taskCreateTime is slot 2, so each cast must follow sViewsWithIds, not the parameter
        // position. The 1 is the single observed local field, the header.
        super(bindingComponent, root, 1
                , (VhCardMsgCommonHeaderBinding) bindings[1]
                , (HwTextView) bindings[6]
                , (LinearLayout) bindings[4]
                , (HwTextView) bindings[5]
                , (HwCardView) bindings[7]
                , (ConstraintLayout) bindings[3]
                , (HwTextView) bindings[2]
                , (HwTextView) bindings[8]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the header as a child so its rebinds are driven through this binding.
        setContainedBinding(this.commonHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending header bit, since a full rebind includes the header.
            mDirtyFlags = 0x2L;
        }
        // The header is invalidated separately; it is checked again in hasPendingBindings.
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
        // Pending header work makes the whole binding pending.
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
                // Field 0 is the header; other ids are not observed and give false.
                return onChangeCommonHeader((VhCardMsgCommonHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCommonHeader(VhCardMsgCommonHeaderBinding o, int fieldId) {
        // Only a BR.ALL change of the header sets bit 0x1 and returns true.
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
            // Clearing before executing the header means a change raised during that run sets the
            // bit again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(commonHeader);
    }

}
