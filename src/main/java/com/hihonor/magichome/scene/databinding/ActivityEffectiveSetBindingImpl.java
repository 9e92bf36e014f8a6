/*
 * Concrete binding for the effective-set layout, whose root is a RelativeLayout. The constructor
 * lets mapBindings fill a six-slot array, passes slots 1 to 5 to the parent as fields, clears the
 * root's tag, records the binding on root and marks it dirty. Because the layout binds no data,
 * executeBindings only resets the flags.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;

public class ActivityEffectiveSetBindingImpl extends ActivityEffectiveSetBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot; slot 0 stays free for the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.add_effective_settings_bar, 1);
    sViewsWithIds.put(R.id.fl_effective_set_contain, 2);
    sViewsWithIds.put(R.id.nextButton_for_effective_time_layout, 3);
    sViewsWithIds.put(R.id.nextButton_for_effective_time, 4);
    sViewsWithIds.put(R.id.mask_view, 5);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityEffectiveSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 plus the five ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityEffectiveSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.view.View) bindings[5]
        , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[4]
        , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the single dirty bit and schedules a rebind, so hasPendingBindings stays true until
    // executeBindings runs.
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
    // Accepts every variable id without storing anything, since this layout reads no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (count 0), so there is no field change to react to.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass; there are no view values to update.
        mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
