/*
 * Concrete binding for item_time_condition_detail. The static table maps two child ids to fixed
 * slots, and the constructor reads the root and those children from the mapped array into the
 * parent's fields. The layout has no variables or observed fields, so the only state is a dirty
 * flag. invalidateAll sets that flag and requests a rebind, and executeBindings clears it.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class ItemTimeConditionDetailBindingImpl extends ItemTimeConditionDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts nonzero, so hasPendingBindings is true before the first pass. Later writes are only 1
   * (dirty) and 0 (bound).
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps child ids to slots in the bindings array: tv_event_desc goes to slot 1 and
    // condition_item_content to slot 2. Slot 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_event_desc, 1);
    sViewsWithIds.put(R.id.condition_item_content, 2);
  }

  public ItemTimeConditionDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the size of the array: the root plus the two mapped children.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemTimeConditionDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent constructor's order. Slot 2 becomes conditionItemContent,
    // slot 0 (the root) becomes parentView, and slot 1 becomes tvEventDesc.
    super(bindingComponent, root, 0
        , (com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
        );
    // Clears the tag that inflation left on the root before setRootTag attaches this binding to
    // it.
    this.parentView.setTag(null);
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
