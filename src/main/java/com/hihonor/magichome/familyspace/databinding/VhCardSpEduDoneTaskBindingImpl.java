/*
 * Concrete binding for the done-task layout. mapBindings walks the root view into a nine-slot
 * array, the constructor casts each slot and passes it to the parent in field order, then
 * registers this binding on the root. No variables or observed fields exist, so the rebind cycle
 * only sets, reports and clears one dirty flag.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

public class VhCardSpEduDoneTaskBindingImpl extends VhCardSpEduDoneTaskBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each id gets a slot from 1 to 8; slot 0 is the root task container, which has no entry here.
    sViewsWithIds.put(R.id.s_container, 1);
    sViewsWithIds.put(R.id.s_time, 2);
    sViewsWithIds.put(R.id.e_time, 3);
    sViewsWithIds.put(R.id.t_div, 4);
    sViewsWithIds.put(R.id.e_txt_container, 5);
    sViewsWithIds.put(R.id.task_name, 6);
    sViewsWithIds.put(R.id.task_status, 7);
    sViewsWithIds.put(R.id.star_container, 8);
  }

  public VhCardSpEduDoneTaskBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 slots: the root plus the eight id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private VhCardSpEduDoneTaskBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered to match the parent's parameter list: eTime is passed first but comes
    // from slot 3, and taskContainer comes from slot 0.
    super(bindingComponent, root, 0
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[6]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[7]
        );
    // Clears the mapping tag on the root container, then stores this binding as the root's tag.
    this.taskContainer.setTag(null);
    setRootTag(root);
    // Sets bit 0 over the all-ones initial value and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so no change is ever reported.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // No views to update; clearing the flag ends the pending state.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
