/*
 * Concrete binding for item_boutique_trigger_detail: its constructor maps the inflated tree into a
 * five-slot array, casts the slots into the parent fields and marks itself dirty. With no
 * variables or expressions, the rebind cycle only sets and clears one flag under the instance
 * lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class ItemBoutiqueTriggerDetailBindingImpl extends ItemBoutiqueTriggerDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot 0 is the root, so the ids fill slots 1 to 4, from des_tv at 1 to manual_trigger_img at 4.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.des_tv, 1);
    sViewsWithIds.put(R.id.trigger_item_content, 2);
    sViewsWithIds.put(R.id.btn_manual, 3);
    sViewsWithIds.put(R.id.manual_trigger_img, 4);
  }

  /**
   * A nonzero start marks the binding as pending before invalidateAll runs.
   */
  private long mDirtyFlags = -1;
  public ItemBoutiqueTriggerDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, for the root plus the four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemBoutiqueTriggerDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root relative layout in slot 0 becomes parentView, and btn_manual comes from slot 3.
    super(bindingComponent, root, 0, (RelativeLayout) bindings[3], (CapsuleTextView) bindings[1], (HwImageView) bindings[4], (RelativeLayout) bindings[0], (CapsuleTextViewV2) bindings[2]);
    // Clears the root's marker tag; the binding itself is then stored on the root.
    this.parentView.setTag(null);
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
    // Nothing is observed, so no change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flag; nothing else runs.
      mDirtyFlags = 0;
    }
  }
}
