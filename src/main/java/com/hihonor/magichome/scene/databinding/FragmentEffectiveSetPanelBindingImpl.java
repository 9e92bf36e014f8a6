/*
 * Concrete binding for fragment_effective_set_panel. mapBindings fills a five-slot array from the
 * root: slot 0 is the FrameLayout root, slot 1 is an inner LinearLayout kept privately, and slots
 * 2 to 4 are the ids in sViewsWithIds. The title slot holds the root view of the included layout,
 * which SingleChoiceToolbarLayoutBinding.bind wraps before it reaches the superclass. With no
 * variables or observed fields, a rebind only resets the dirty flag.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class FragmentEffectiveSetPanelBindingImpl extends FragmentEffectiveSetPanelBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 0 and 1 go to the two views found by mapping the root and the inner LinearLayout, so
    // the views found by id start at slot 2.
    sViewsWithIds.put(R.id.dialog_title, 2);
    sViewsWithIds.put(R.id.fl_effective_set_panel_contain, 3);
    sViewsWithIds.put(R.id.mask_view, 4);
  }

  @NonNull
  private final FrameLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView1;

  private long mDirtyFlags = -1L;

  public FragmentEffectiveSetPanelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentEffectiveSetPanelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // When slot 2 is empty, the title field gets null instead of a nested binding.
    super(bindingComponent, root, 0,
      bindings[2] != null ? SingleChoiceToolbarLayoutBinding.bind((View) bindings[2]) : null,
      (FrameLayout) bindings[3],
      (View) bindings[4]
      );
    this.mboundView0 = (FrameLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout)bindings[1];
    // Clears the tag that mapBindings used to find this view once the view is held in a field.
    this.mboundView1.setTag(null);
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
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields are registered, so every id reaches the default case and returns false,
    // which asks for no rebind.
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
