/*
 * Concrete binding for vh_discover_detail_card_list, where the root view is the HwRecyclerView
 * itself. A one-slot bindings array with no id table supplies that view. The constructor clears
 * the view's layout tag and stores this binding on it. The dirty flag tracks a pending rebind, and
 * that rebind only resets the flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VhDiscoverDetailCardListBindingImpl extends VhDiscoverDetailCardListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id table is needed because the only view used is the root, which takes slot 0.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public VhDiscoverDetailCardListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private VhDiscoverDetailCardListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[0]
        );
    // rlCardList is the root here, so its layout tag is cleared before setRootTag records this
    // binding.
    this.rlCardList.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1, over the all-ones field initializer, and requests the first rebind.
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
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
