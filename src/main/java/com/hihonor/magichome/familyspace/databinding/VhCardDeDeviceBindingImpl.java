/*
 * Concrete binding for vh_card_de_device. The layout has no variables, so the class only maps
 * views and keeps a dirty flag. The root ConstraintLayout is stored in the parent's
 * deviceCardContainer field, so the root tag is cleared through that field and no separate root
 * field is kept. The flag methods share mDirtyFlags under the instance lock.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

public class VhCardDeDeviceBindingImpl extends VhCardDeDeviceBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.device_card_in, 1);
    sViewsWithIds.put(R.id.dv_title, 2);
    sViewsWithIds.put(R.id.dv_property_container, 3);
    sViewsWithIds.put(R.id.dv_status, 4);
    sViewsWithIds.put(R.id.dv_battery, 5);
    sViewsWithIds.put(R.id.dv_battery_txt, 6);
    sViewsWithIds.put(R.id.dv_img, 7);
  }

  public VhCardDeDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Uses eight slots: the root at 0 plus the seven ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private VhCardDeDeviceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root and is passed as deviceCardContainer. For example, dvImg comes from slot
    // 7 and dvTitle from slot 2. The battery and status texts are cast to the phone HwTextView,
    // while the title uses the general one.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[5]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
        , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
        );
    // Must come after super(), because the field is only set there. The root tag then links this
    // binding to its view.
    this.deviceCardContainer.setTag(null);
    setRootTag(root);
    // Queues a first run of executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Nothing is stored, yet every id is reported as set.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the pending state.
      mDirtyFlags = 0;
    }
  }
}
