/*
 * Concrete binding for the add-task layout. Its constructor maps the layout's views into slots,
 * passes the button and root frame to the parent, and registers this binding on the root. No
 * variables or observed fields exist, so rebinding only sets and clears a single dirty flag.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

public class VhCardSpEduAddTaskBindingImpl extends VhCardSpEduAddTaskBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the button needs an id entry; the root container reaches slot 0 as the layout root.
    sViewsWithIds.put(R.id.add_task, 1);
  }

  public VhCardSpEduAddTaskBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 slots: the root frame at 0, the button at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private VhCardSpEduAddTaskBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        );
    // The root container is itself a mapped view, so its mapping tag is cleared through the field
    // before the binding is stored on the root.
    this.addTaskContainer.setTag(null);
    setRootTag(root);
    // Sets bit 0 over the all-ones initial value and schedules the first rebind.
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
    // Returns false because no fields are observed.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // No views to update; clearing the flag ends the pending state.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
