/*
 * Concrete binding for the select-device item: the root constraint layout fills slot 0 and five
 * child views are found by id into slots 1 to 5. It tracks one dirty bit, which invalidateAll sets
 * and executeBindings clears without touching any view.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class ItemSelectDeviceBindingImpl extends ItemSelectDeviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers decide which constructor argument each view becomes, so changing one
    // requires changing the matching cast below.
    sViewsWithIds.put(R.id.bottom_iv_device_image, 1);
    sViewsWithIds.put(R.id.bottom_iv_device_name, 2);
    sViewsWithIds.put(R.id.bottom_iv_device_room, 3);
    sViewsWithIds.put(R.id.iv_radiobutton, 4);
    sViewsWithIds.put(R.id.line, 5);
  }

  private long mDirtyFlags = -1L;
  public ItemSelectDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five children mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemSelectDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
      , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
      , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
      , (android.view.View) bindings[5]
      );
    // The root is the only bound view here, so only its tag is cleared before setRootTag.
    this.itemLayoutAll.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single bit; requestRebind then schedules a pass that only clears it again.
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No view updates follow, because the binding has no expressions.
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
