/*
 * Binds the add-condition-time activity layout, whose root is a FrameLayout, to typed view fields
 * and carries no data variables. The constructor lets mapBindings fill a five-slot array, hands
 * slots 1 to 4 to the parent as the app bar, mask view, time setting layout and relative layout,
 * then marks the binding dirty and asks for a rebind. executeBindings only clears the flags,
 * because nothing is pushed into the views.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;

public class ActivityAddConditionTimeBindingImpl extends ActivityAddConditionTimeBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root
    // FrameLayout.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.add_scene_app_bar, 1);
    sViewsWithIds.put(R.id.time_setting, 2);
    sViewsWithIds.put(R.id.time_set_view, 3);
    sViewsWithIds.put(R.id.mask_view, 4);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityAddConditionTimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0 plus the four ids listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityAddConditionTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
        , (android.view.View) bindings[4]
        , (com.hihonor.magichome.scene.widget.TimeSettingLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[2]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's tag once mapping has read it, and setRootTag then records this binding on
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit this class uses, and it stands for a full rebind.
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
    // Accepts every variable id without storing anything, since this layout reads no variables.
    return true;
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
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
