/*
 * Concrete binding for item_battery_info: a single pass over the view tree fills an eight-slot
 * array, the root constraint layout is kept privately and the other slots are cast into the parent
 * fields. The layout has no variables, so invalidateAll, hasPendingBindings and executeBindings
 * only manage one dirty flag under the instance lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ItemBatteryInfoBindingImpl extends ItemBatteryInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The root takes slot 0, so the seven ids fill slots 1 to 7; barrier, for example, lands in
    // slot 6.
    sViewsWithIds.put(R.id.layout_right, 1);
    sViewsWithIds.put(R.id.v_bg_top, 2);
    sViewsWithIds.put(R.id.hwlistpattern_icon, 3);
    sViewsWithIds.put(R.id.hwlistpattern_title, 4);
    sViewsWithIds.put(R.id.iv_icon, 5);
    sViewsWithIds.put(R.id.barrier, 6);
    sViewsWithIds.put(R.id.v_divider, 7);
  }

  /**
   * The root layout, held only so its marker tag can be cleared.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Nonzero at start, so pending work is reported before invalidateAll runs.
   */
  private long mDirtyFlags = -1;
  public ItemBatteryInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots, for the root plus the seven ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ItemBatteryInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent constructor's order, not slot order: barrier comes from slot
    // 6 and the title from slot 4.
    super(bindingComponent, root, 0, (Barrier) bindings[6], (HwImageView) bindings[3], (HwTextView) bindings[4], (HwImageView) bindings[5], (View) bindings[1], (View) bindings[2], (View) bindings[7]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's marker tag; the next line stores this binding on the root in its place.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the flag; requestRebind then schedules executeBindings.
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing and returns true for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change ever calls for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flag; no expression runs.
      mDirtyFlags = 0;
    }
  }
}
