/*
 * Concrete binding for item_battery_card: the constructor maps the view tree into a three-slot
 * array, keeps the outer linear layout privately and hands the title and the list to the parent
 * fields. With no variables, the dirty-flag methods only set and clear a single flag under the
 * instance lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ItemBatteryCardBindingImpl extends ItemBatteryCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root, so title takes slot 1 and rlv_battery_device takes slot 2.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.rlv_battery_device, 2);
  }

  /**
   * The root layout, kept only so its tag can be cleared; it has no public field.
   */
  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1;
  public ItemBatteryCardBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots, for the root plus the two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemBatteryCardBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[2] is the recycler view and bindings[1] is the title, as set by the slot table.
    super(bindingComponent, root, 0, (HwRecyclerView) bindings[2], (HwTextView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout marker tag before the binding itself is stored on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Marks the only bit dirty; requestRebind then schedules executeBindings.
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
      // Clears the flag; there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}
