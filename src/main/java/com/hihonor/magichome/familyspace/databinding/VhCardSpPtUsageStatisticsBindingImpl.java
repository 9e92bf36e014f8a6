/*
 * Binds the usage-statistics card layout. It maps the inflated view tree once into a nine-slot
 * array, hands the typed views to the base class, and keeps the included title layout as a nested
 * binding. Dirty state is one bit mask guarded by synchronized blocks. invalidateAll, and change
 * events from the title binding arriving through onFieldChange, set bits. executeBindings clears
 * the bits and then runs the title binding, so a pass on this card also refreshes the title.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.BR;
import com.hihonor.magichome.familyspace.R;

public class VhCardSpPtUsageStatisticsBindingImpl extends VhCardSpPtUsageStatisticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: slot 0 is the root, slot 1 holds the included title layout's binding, and
        // slots 2 to 8 hold the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Declares that the view in slot 0 contains one include of the title layout, whose binding
        // is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"vh_card_sp_edu_task_title"},
            new int[] {1},
            new int[] {R.layout.vh_card_sp_edu_task_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pt_all_time, 2);
        sViewsWithIds.put(R.id.pt_all_time_img, 3);
        sViewsWithIds.put(R.id.low_time, 4);
        sViewsWithIds.put(R.id.device_info_list, 5);
        sViewsWithIds.put(R.id.c_progress_bg, 6);
        sViewsWithIds.put(R.id.proportionView, 7);
        sViewsWithIds.put(R.id.disable_container, 8);
    }

    public VhCardSpPtUsageStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a nine-element array using these two tables.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VhCardSpPtUsageStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because one field is observed: local field 0, the nested title
        // binding.
        super(bindingComponent, root, 1
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[8]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.hnprogresschart.widget.HnCircleProportionChart) bindings[7]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[3]
            , (com.hihonor.magichome.familyspace.helper.ConstraintLayout2) bindings[0]
            , (com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding) bindings[1]
            );
        this.ptUContainer.setTag(null);
        // Registers the title binding as a child, so its change events reach onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.tETitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so bit 0x2 replaces any pending bits; the
                // title binding is invalidated separately on the next line.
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
        // Pending work in the title binding counts too, so the card reports pending even when only
        // the title is dirty.
        if (tETitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and value, stores nothing, and returns true.
        boolean variableSet = true;
        return variableSet;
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
        // Only whole-object notifications (BR._all) set bit 0x1; other field ids return false and
        // leave the flags unchanged. Example: flags of 0x2 after invalidateAll become 0x3.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the nested title binding uses the same lifecycle owner as this card.
        this.tETitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the title binding runs, so a change raised during that run
            // sets a fresh bit that is kept for the next pass.
            mDirtyFlags = 0;
        }
        // execute the bindings.
        ViewDataBinding.executeBindingsOn(tETitle);
    }

    /**
     * Starts with every bit set; the invalidateAll call at the end of the constructor then narrows
     * it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tETitle
        flag 1 (0x2L): null
    flag mapping end*/
}
