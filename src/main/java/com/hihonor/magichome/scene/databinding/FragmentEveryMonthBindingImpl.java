/*
 * Concrete binding for fragment_every_month. The public constructor maps the root into a two-slot
 * array, with slot 0 the root LinearLayout and slot 1 the number picker found by id. The private
 * constructor passes the picker to the superclass. The layout has no variables or observed fields,
 * so invalidating and executing bindings only set and clear a dirty flag.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

public class FragmentEveryMonthBindingImpl extends FragmentEveryMonthBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The picker goes to slot 1 because slot 0 is the root; the cast in the private constructor
    // reads the same index.
    sViewsWithIds.put(R.id.every_month_picker, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public FragmentEveryMonthBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 2 covers the root plus the single picker found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentEveryMonthBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0,
      (HwAdvancedNumberPicker) bindings[1]
      );
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Setting one dirty bit and requesting a rebind makes hasPendingBindings true until
    // executeBindings clears it.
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
    // Returns true for every id without storing the value, since nothing here reads variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so every id reaches default and returns false, which requests no
    // rebind.
    switch (localFieldId) {
        default:
            return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
