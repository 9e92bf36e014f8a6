/*
 * Builds the fragment_specify_day binding from a three-slot array: sViewsWithIds puts the date
 * text at slot 1 and the date picker at slot 2, and slot 0, the root LinearLayout, comes from its
 * binding tag and is kept as mboundView0. The constructor hands picker and text to the base class,
 * clears the root's binding tag, records itself on the root and marks the binding dirty. No
 * variables are bound, so executeBindings only clears the single dirty bit 0x1.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class FragmentSpecifyDayBindingImpl extends FragmentSpecifyDayBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.specify_day_date_text, 1);
    sViewsWithIds.put(R.id.specify_day_date_picker, 2);
  }

  @NonNull
  public final LinearLayout mboundView0;

  public FragmentSpecifyDayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public FragmentSpecifyDayBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The base constructor takes the picker before the text, so slot 2 is passed ahead of slot 1.
    super(bindingComponent, root, 0
        , (HwDatePicker) bindings[2]
        , (HwTextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the all-ones start value, which the field initializer assigns just after super
      // returns and before this call in the constructor.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
