/*
 * Finishes the six-item binding. mapBindings finds the seven views once, the root plus six views
 * by id, and the constructor hands them to the parent. Nothing is bound to data, so the dirty flag
 * only records whether executeBindings has run since the last invalidateAll.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorSixItemBindingImpl extends OperationFloorSixItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
   * root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Starts with every bit set, so a new binding counts as pending. invalidateAll sets it to 1 and
   * executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;
  
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_operation_6_ic, 1);
    sViewsWithIds.put(R.id.tv_operation_6_title, 2);
    sViewsWithIds.put(R.id.tv_operation_6_content, 3);
    sViewsWithIds.put(R.id.btn_operation_6, 4);
    sViewsWithIds.put(R.id.tv_operation_count, 5);
    sViewsWithIds.put(R.id.iv_operation_6_eye, 6);
  }
  
  public OperationFloorSixItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
    // 7 is the slot count: the root plus the six ids in the static block. A new slot 7 would need
    // this number raised.
    this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));
  }
  
  private OperationFloorSixItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slots are cast by index, not in parameter order. For example, slot 4 (btn_operation_6) is
    // the first view argument, and slot 0, the root, becomes exclusiveCardView.
    super(component, view, 0, (HwButton)bindings[4], (OperationCardView)bindings[0], (HwImageView)bindings[6], (HwImageView)bindings[1], (HwTextView)bindings[3], (HwTextView)bindings[2], (HwTextView)bindings[5]);
    // Clears the layout's own tag on the root before setRootTag stores this binding on the view.
    this.exclusiveCardView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public void executeBindings() {
    synchronized (this) {
      // There are no expressions to apply, so running the bindings only marks the binding clean.
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The long flag is read under the same lock that writes it, so a read never races with
      // invalidateAll or executeBindings.
      if (this.mDirtyFlags == 0L)
        return false;
    }
    return true;
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 1L;
    }
    // The flag is set before the rebind is requested, so the scheduled run finds work pending. The
    // request itself is made outside the lock.
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) { return true; }
}
