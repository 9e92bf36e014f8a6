/*
 * Concrete binding for item_system_capability. It maps the single root FrameLayout, tags it as the
 * binding root and tracks only whether a rebind is pending. The layout has no variables and no
 * observed fields. invalidateAll marks the binding dirty and requests a rebind, and
 * executeBindings just clears the flag.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSystemCapabilityBindingImpl extends ItemSystemCapabilityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts nonzero, so hasPendingBindings is true before the first pass. After that, only 1
   * (dirty) and 0 (bound) are written.
   */
  private long mDirtyFlags = -1L;

  public ItemSystemCapabilityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills an array of one slot. With no child ids mapped, slot 0 holds the root
    // container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemSystemCapabilityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
    // Clears the tag that inflation left on the container. setRootTag then attaches this binding
    // to the root view.
    this.itemSystemCapabilityContainer.setTag(null);
    setRootTag(root);
    // Marks the binding dirty right after construction, so a first executeBindings pass is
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
