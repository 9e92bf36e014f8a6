/*
 * Concrete binding for the fast-scene item: it maps the card root and its two text views into
 * three slots and keeps only a dirty flag. With no variables and no expressions, executeBindings
 * just clears the flag. After construction the views stay as they were inflated, and callers set
 * their content through the public fields.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public class ItemScenesFastBindingImpl extends ItemScenesFastBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Title and content get id slots 1 and 2, and the card root fills slot 0, matching the casts
    // in the private constructor.
    sViewsWithIds.put(R.id.tv_scenes_fast_title, 1);
    sViewsWithIds.put(R.id.tv_scenes_fast_content, 2);
  }

  /**
   * Root card view of the layout; it is held here because the parent class exposes no field for
   * it.
   */
  @NonNull
  private final com.hihonor.uikit.phone.hwcardview.widget.HwCardView mboundView0;

  /**
   * The constructor's invalidateAll overwrites this value; any nonzero value means a pass is
   * pending.
   */
  private long mDirtyFlags = -1L;
  public ItemScenesFastBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemScenesFastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
      , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
      );
    this.mboundView0 = (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0];
    // Clears the root's mapping tag before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit this binding has.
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
    // Clearing the flag is the whole pass, which makes hasPendingBindings return false until
    // invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
