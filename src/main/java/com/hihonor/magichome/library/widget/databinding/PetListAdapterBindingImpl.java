/*
 * Concrete binding for pet_list_adapter that places the layout's views into the fields of
 * PetListAdapterBinding and tracks a single dirty flag. The public constructor finds the views
 * with mapBindings and the id table below, then marks everything dirty and requests a rebind. The
 * class sets no variables, so executeBindings only clears the flag.
 */
package com.hihonor.magichome.library.widget.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.library.widget.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class PetListAdapterBindingImpl extends PetListAdapterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root container, which has
    // no id entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hwlistpattern_icon, 1);
    sViewsWithIds.put(R.id.hwlistpattern_title, 2);
    sViewsWithIds.put(R.id.hwlistpattern_right_icon, 3);
    sViewsWithIds.put(R.id.divider_line, 4);
  }

  /**
   * Starts with all bits set so hasPendingBindings reports true until the constructor's
   * invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1L;

  public PetListAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 5 is the root plus the four ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PetListAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[4]
        , (HwImageView) bindings[1]
        , (HwImageView) bindings[3]
        , (HwTextView) bindings[2]
        , (ConstraintLayout) bindings[0]
        );
    // Clears the root's tag before setRootTag records this binding on the root view.
    this.msgContainer.setTag(null);
    setRootTag(root);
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
      // Accepts any id and returns true without storing anything, because no variables exist to
      // set.
      return variableSet;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // No observable fields are tracked, so every change reports false.
      default: { return false; }
    }
  }
}
