/*
 * Builds the thirteen-item binding. mapBindings fills a seven-slot array with the root and six
 * views found by id, and the constructor passes them to the parent in its parameter order. The
 * binding holds no variables and observes no fields, so its dirty flag only shows whether
 * executeBindings has run since the last invalidateAll.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorThirteenItemBindingImpl extends OperationFloorThirteenItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * -1 makes a new binding report pending work; invalidateAll sets 1 and executeBindings sets 0.
   */
  private long mDirtyFlags = -1L;
  
  static {
    // Slots 1 to 6 are found by these ids; slot 0, the root, is found without one.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_bg_own_scene, 1);
    sViewsWithIds.put(R.id.ll_bottom, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.iv_eye, 4);
    sViewsWithIds.put(R.id.tv_num, 5);
    sViewsWithIds.put(R.id.item_commend, 6);
  }
  
  /**
   * 7 slots: the root plus the six registered ids.
   */
  public OperationFloorThirteenItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) { this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds)); }
  
  private OperationFloorThirteenItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot order differs from argument order. For example, slot 6 (item_commend) is the second
    // view argument and slot 1 (iv_bg_own_scene) is the third.
    super(component, view, 0, (OperationCardView)bindings[0], (HwTextView)bindings[6], (HwImageView)bindings[1], (HwImageView)bindings[4], (LinearLayout)bindings[2], (HwTextView)bindings[5], (HwTextView)bindings[3]);
    // Clears the layout tag on the root before setRootTag stores this binding there.
    this.exclusiveCardView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public void executeBindings() {
    synchronized (this) {
      // Nothing to apply, so only the flag is reset.
      this.mDirtyFlags = 0L;
      return;
    } 
  }
  
  @Override
  public boolean hasPendingBindings() {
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
    requestRebind();
  }
  
  /**
   * With a local field count of 0 nothing is observed, so this never asks for a rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) { return true; }
}
