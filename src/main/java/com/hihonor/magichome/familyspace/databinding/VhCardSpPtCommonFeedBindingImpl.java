/*
 * Binds the views of a feed card layout: a static table maps one included title layout and two
 * id-tagged views to slots in a bindings array, and the constructor casts these into the parent's
 * fields. The nested title binding is tracked as local field 0, so a whole-title change sets bit
 * 0x1 in mDirtyFlags. invalidateAll sets bit 0x2 and also invalidates the title. executeBindings
 * clears every flag and then flushes the title's pending bindings, since no variables are bound
 * here.
 */
package com.hihonor.magichome.familyspace.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.BR;
import com.hihonor.magichome.familyspace.R;

public class VhCardSpPtCommonFeedBindingImpl extends VhCardSpPtCommonFeedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots in total: 0 is the root, 1 is the included title and 2 and 3 are the
        // id-tagged views; the include is registered under the root at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"vh_card_sp_edu_task_title"},
            new int[] {1},
            new int[] {R.layout.vh_card_sp_edu_task_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cw_list, 2);
        sViewsWithIds.put(R.id.disable_container, 3);
    }

    public VhCardSpPtCommonFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VhCardSpPtCommonFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 1 is the local field count, which gives one observed slot (field 0) for the title
        // binding; argument order must match the parent constructor or fields get the wrong views.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.hihonor.magichome.familyspace.helper.ConstraintLayout2) bindings[0]
            , (com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding) bindings[1]
            );
        // Once mapBindings has captured the root container, its tag is cleared.
        this.ptUContainer.setTag(null);
        // Registers the title as a contained binding, so its changes reach onFieldChange with
        // local field id 0.
        setContainedBinding(this.tETitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; the title is invalidated separately because its
                // flags live in its own binding.
                mDirtyFlags = 0x2L;
        }
        tETitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title counts as pending here too, even when this binding's own flags
        // are zero.
        if (tETitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tETitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTETitle((com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTETitle(com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding TETitle, int fieldId) {
        // Only a whole-binding change (BR.ALL) of the title is recorded; any other field id
        // returns false and leaves the flags as they were.
        if (fieldId == BR.ALL) {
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
            mDirtyFlags = 0;
        }
        // Flags are cleared first, then the title is bound; this layout has no expressions of its
        // own, so flushing the title is all the work.
        ViewDataBinding.executeBindingsOn(tETitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): TETitle
        flag 1 (0x2L): null
    flag mapping end*/
}
