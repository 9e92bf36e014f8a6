/*
 * Builds the tab entry binding: mapBindings collects the root and three views found by id into a
 * four-slot array, and the constructor passes them to the parent. Nothing is bound to data, so the
 * dirty flag only tracks whether executeBindings has run since the last invalidateAll.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class OperationFloorTabEntryItemBindingImpl extends OperationFloorTabEntryItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Set to -1 so a new binding reports pending work until its first executeBindings.
   */
  private long mDirtyFlags = -1L;
  
  static {
    // Ids map to slots 1 to 3; slot 0 is the root and needs no id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tab_content, 1);
    sViewsWithIds.put(R.id.image_operation, 2);
    sViewsWithIds.put(R.id.lottie_operation, 3);
  }
  
  /**
   * 4 slots: the root plus tab_content, image_operation and lottie_operation.
   */
  public OperationFloorTabEntryItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) { this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds)); }
  
  private OperationFloorTabEntryItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // The order of the arguments must match the parent constructor, not the slot numbers:
    // tab_content is slot 1 but the last argument.
    super(component, view, 0, (OperationCardView)bindings[0], (HwImageView)bindings[2], (LottieAnimationView)bindings[3], (LinearLayout)bindings[1]);
    // Clears the layout tag on the root, then setRootTag stores this binding on that view.
    this.exclusiveCardView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  @Override
  public void executeBindings() {
    synchronized (this) {
      // There is nothing to apply, so running the bindings only resets the flag to 0.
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
    // Sets the flag first, outside the rebind request, so hasPendingBindings reports true until
    // the scheduled run clears it.
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
  
  /**
   * Accepts every variable id and stores nothing, so setting a variable never triggers a rebind.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) { return true; }
}
