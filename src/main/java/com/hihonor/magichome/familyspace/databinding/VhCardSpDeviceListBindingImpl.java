/*
 * Concrete binding for the device-list layout. At construction it locates the layout's views,
 * hands the list view and the disable view to the parent, and registers itself on the root view.
 * The layout declares no binding variables or observed fields, so the rebind cycle only tracks one
 * dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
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

public class VhCardSpDeviceListBindingImpl extends VhCardSpDeviceListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps view ids to slots in the array built by mapBindings; slot 0 is left for the root, which
    // the constructor casts to ConstraintLayout.
    sViewsWithIds.put(R.id.device_button_group_rv, 1);
    sViewsWithIds.put(R.id.disable_container, 2);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public VhCardSpDeviceListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the array size: slot 0 for the root, slots 1 and 2 for the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private VhCardSpDeviceListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hihonor.operation.view.HorizontalRecycleView) bindings[1]
        , (android.view.View) bindings[2]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag used while mapping, then stores this binding on the root so bind() can find
    // it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with bit 0 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist (local field count 0), so no field change ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Nothing to write into views; clearing the flag is what makes hasPendingBindings return false
    // afterward.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
