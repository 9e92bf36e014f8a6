/*
 * Implements the ten-item binding. mapBindings fills nine slots: the root ConstraintLayout in slot
 * 0 and eight views found by id after it. The constructor hands slots 1 to 8 to the parent and
 * keeps the root in a private field. No variables or observed fields exist, so the dirty flag only
 * records whether a rebind is owed.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorTenItemBindingImpl extends OperationFloorTenItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * -1 means pending from the start; invalidateAll sets it to 1 and executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;
  
  /**
   * Root view, kept here because the parent class has no field for it. It is only used to clear
   * its tag.
   */
  @NonNull
  private final ConstraintLayout mboundView0;
  
  static {
    // Each id's slot number must stay below the count of 9 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.floor_ten_icon_iv, 1);
    sViewsWithIds.put(R.id.floor_ten_view_layout, 2);
    sViewsWithIds.put(R.id.floor_ten_view_btn, 3);
    sViewsWithIds.put(R.id.floor_ten_read_number_layout, 4);
    sViewsWithIds.put(R.id.iv_eye, 5);
    sViewsWithIds.put(R.id.floor_ten_read_number_tv, 6);
    sViewsWithIds.put(R.id.floor_ten_title_tv, 7);
    sViewsWithIds.put(R.id.floor_ten_sub_title_tv, 8);
  }
  
  /**
   * 9 slots: the root plus the eight ids registered above.
   */
  public OperationFloorTenItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) { this(component, view, mapBindings(component, view, 9, sIncludes, sViewsWithIds)); }
  
  private OperationFloorTenItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order. For example,
    // floor_ten_read_number_layout is slot 4 but the second view argument, and floor_ten_title_tv
    // is slot 7 but the fifth.
    super(component, view, 0, (HwImageView)bindings[1], (LinearLayout)bindings[4], (HwTextView)bindings[6], (HwTextView)bindings[8], (HwTextView)bindings[7], (HwButton)bindings[3], (RelativeLayout)bindings[2], (HwImageView)bindings[5]);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    // Clears the layout tag on the root, so setRootTag can store this binding on the view.
    this.mboundView0.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public void executeBindings() {
    synchronized (this) {
      // With no expressions to evaluate, running the bindings only marks the binding clean.
      this.mDirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
    // Reads the long flag under the lock, because a plain long read is not atomic against a
    // concurrent write.
    synchronized (this) {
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
    // The request comes after the flag is set, so the scheduled executeBindings always finds
    // pending work.
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  
  /**
   * Returns true for any id without storing anything.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) { return true; }
}
