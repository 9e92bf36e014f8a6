/*
 * Concrete binding for item_action_detail: its constructor walks the inflated view tree once, puts
 * each view that has an id into a fixed array slot, casts the slots into the parent's fields and
 * marks the binding dirty. The layout has no variables or expressions, so the cycle of
 * invalidateAll, requestRebind and executeBindings only sets and clears a flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public class ItemActionDetailBindingImpl extends ItemActionDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
   * eleven ids fill slots 1 to 11.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.item_action_background, 1);
    sViewsWithIds.put(R.id.check_box, 2);
    sViewsWithIds.put(R.id.action_item_content, 3);
    sViewsWithIds.put(R.id.framlayout, 4);
    sViewsWithIds.put(R.id.play_layout, 5);
    sViewsWithIds.put(R.id.play_icon, 6);
    sViewsWithIds.put(R.id.progress, 7);
    sViewsWithIds.put(R.id.icon_layout, 8);
    sViewsWithIds.put(R.id.device_icon, 9);
    sViewsWithIds.put(R.id.icon_bg, 10);
    sViewsWithIds.put(R.id.inner_icon, 11);
  }

  /**
   * Starts nonzero, so the binding reports pending work even before the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1;
  public ItemActionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twelve slots, for the root plus the eleven ids above; sIncludes is null, so no included
    // layouts are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ItemActionDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast depends on the slot table: check_box maps to 2, so bindings[2] becomes checkBox,
    // and a view of another type under that id fails here with a ClassCastException.
    super(bindingComponent, root, 0, (CapsuleTextView) bindings[3], (HwCheckBox) bindings[2], (HwImageView) bindings[9], (FrameLayout) bindings[4], (FrameLayout) bindings[10], (FrameLayout) bindings[8], (HwImageView) bindings[11], (RelativeLayout) bindings[1], (HwCardView) bindings[0], (HwImageView) bindings[6], (FrameLayout) bindings[5], (HwProgressBar) bindings[7]);
    // Clears the layout marker tag on the root, then tags the root with this binding so that later
    // lookups on that view return this instance.
    this.parentView.setTag(null);
    setRootTag(root);
    // Schedules a first run of executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value counts as pending; only one bit is used because nothing else can be
      // dirty.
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
    // With zero local fields nothing is observed, so no change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flag, under the same lock; hasPendingBindings then reports false until the
      // next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
