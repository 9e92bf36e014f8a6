/*
 * Concrete binding for item_volume_action_detail. The static table assigns five child ids to fixed
 * slots, and the constructor reads those children, plus the root from slot 0, out of the mapped
 * array. The root is kept in a private field because the parent has none for it. The only state is
 * a dirty flag: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class ItemVolumeActionDetailBindingImpl extends ItemVolumeActionDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts nonzero, so hasPendingBindings is true before the first pass. Afterwards only 1 (dirty)
   * and 0 (bound) are written.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Gives each child id its own slot from 1 to 5, leaving slot 0 for the root view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_desc, 1);
    sViewsWithIds.put(R.id.txt_unit, 2);
    sViewsWithIds.put(R.id.hw_seekBar_value_range, 3);
    sViewsWithIds.put(R.id.unable_play_tips, 4);
    sViewsWithIds.put(R.id.tv_tips, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public ItemVolumeActionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the size of the array: the root at slot 0 plus the five mapped children.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemVolumeActionDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent expects seek bar, tips, description, unit and unable-play tips, so the slots are
    // read in the order 3, 5, 1, 2, 4. For example, hw_seekBar_value_range was put at 3 above, so
    // bindings[3] becomes hwSeekBarValueRange.
    super(bindingComponent, root, 0
        , (com.hihonor.uikit.phone.hwseekbar.widget.HwSeekBar) bindings[3]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
        );
    // Slot 0 holds the root LinearLayout. Its tag is cleared next so that setRootTag can attach
    // this binding to the root.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty right after construction, so the first executeBindings pass is
    // scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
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
    // No variables are bound, so clearing the flag is the whole pass. hasPendingBindings then
    // returns false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
