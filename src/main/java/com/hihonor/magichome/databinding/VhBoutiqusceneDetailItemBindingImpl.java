/*
 * Concrete binding for vh_boutiquscene_detail_item that finds the root FrameLayout and the six
 * views with ids, and keeps a dirty flag. The public constructor gathers the views into a
 * seven-slot array with mapBindings, and the private constructor casts each slot into a superclass
 * field. invalidateAll marks the binding dirty and asks for a rebind. executeBindings only clears
 * the flag, since no view values are set from data, so hasPendingBindings returns false after the
 * first pass.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class VhBoutiqusceneDetailItemBindingImpl extends VhBoutiqusceneDetailItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvType, 1);
    sViewsWithIds.put(R.id.scene_title, 2);
    sViewsWithIds.put(R.id.scene_subtitle, 3);
    sViewsWithIds.put(R.id.sub_scenetitle, 4);
    sViewsWithIds.put(R.id.rv_scene, 5);
    sViewsWithIds.put(R.id.add_scene_btn, 6);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public VhBoutiqusceneDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private VhBoutiqusceneDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 6 (add_scene_btn) becomes addSceneBtn and slot 1 (tvType) becomes tvType, and so on for
    // the rest. The arguments follow the order of the superclass constructor, not the slot order.
    super(bindingComponent, root, 0
        , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[6]
        , (com.hihonor.magichome.scene.base.view.scenelayout.SceneDetailLayoutV2) bindings[5]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's layout tag before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer has set mDirtyFlags to all ones. It replaces that value
    // with 0x1 and schedules the first rebind.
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
    // The local field count is 0, so nothing is observed and no change ever triggers a rebind.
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
