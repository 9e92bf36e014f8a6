/*
 * Concrete binding for vh_card_common_v2 that has no binding variables, so it only locates views
 * and tracks a dirty flag. Construction walks the root tree once with mapBindings, using
 * sViewsWithIds to place each view that has an id in a fixed array slot. It then passes those
 * slots to the parent constructor. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the instance lock: invalidating sets the flag and schedules a rebind, and
 * executing clears it.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

public class VhCardCommonV2BindingImpl extends VhCardCommonV2Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots in the array that mapBindings returns. Slot 0 is kept for the root, so
   * the ids use slots 1 to 7.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hwlistpattern_layout_linear, 1);
    sViewsWithIds.put(R.id.hwlistpattern_icon, 2);
    sViewsWithIds.put(R.id.hwlistpattern_title, 3);
    sViewsWithIds.put(R.id.item_dot, 4);
    sViewsWithIds.put(R.id.hwlistpattern_summary, 5);
    sViewsWithIds.put(R.id.hwlistpattern_setting_container, 6);
    sViewsWithIds.put(R.id.disable_container, 7);
  }

  public VhCardCommonV2BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 8 is the root slot plus one slot for each of the seven ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private VhCardCommonV2BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered into the parent's parameter order. For example, disableContainer comes
    // from slot 7 and the linear row from slot 1. The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[7]
        , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[6]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[5]
        , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
        , (com.hihonor.magichome.widget.RedDotView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root, then setRootTag links this binding to
    // the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with a pending rebind, so executeBindings is queued once after construction.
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
        // Any non-zero flag, including the initial -1, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist, so nothing is stored, yet every id is reported as set.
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
      // With no variables there is nothing to write to the views, so clearing the flag is the
      // whole update.
      mDirtyFlags = 0;
    }
  }
}
