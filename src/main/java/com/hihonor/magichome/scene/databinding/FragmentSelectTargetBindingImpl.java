/*
 * Concrete binding for fragment_select_target with no variables and no observed fields, so its
 * rebinding cycle only sets and clears a dirty flag. Construction maps the inflated tree into a
 * seven-slot array, hands the six tagged views to the parent class and marks itself dirty.
 * executeBindings then clears the flag, after which hasPendingBindings reports false.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class FragmentSelectTargetBindingImpl extends FragmentSelectTargetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is left for the root LinearLayout,
   * so these slots run from 1 to 6 and mapBindings needs 7 entries.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_image, 1);
    sViewsWithIds.put(R.id.cancel, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.remind_notice_all, 4);
    sViewsWithIds.put(R.id.radio_divider, 5);
    sViewsWithIds.put(R.id.remind_notice_inself, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentSelectTargetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentSelectTargetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parent's parameter order, not slot order: for example, slot 2 is cancel
    // and slot 1 is titleImage, so renumbering sViewsWithIds means updating these indexes too. A
    // local field count of zero means nothing is observed.
    super(bindingComponent, root, 0
        , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
        , (android.view.View) bindings[5]
        , (com.hihonor.magichome.scene.widget.RadioTextView) bindings[4]
        , (com.hihonor.magichome.scene.widget.RadioTextView) bindings[6]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
        , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag on the root layout, then setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer has already set every bit; invalidateAll narrows the flag to a single
    // bit and schedules a rebind.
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
    // No variable is stored: the id and value are ignored and every call returns true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so running the bindings amounts to clearing the
      // dirty flag under the same lock that invalidateAll uses.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
