/*
 * Concrete binding for the app-service-capability layout that pushes the adapter variable into the
 * RecyclerView. setAdapter and invalidateAll set bits in mDirtyFlags and request a rebind, and
 * executeBindings later takes and clears those bits under the lock. It then calls
 * RecyclerView.setAdapter only when bit 0x1 (adapter changed) or 0x4 (everything) is set. The view
 * model is stored, but no step here reads it.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.BR;
import com.hihonor.magichome.scene.R;

public class ActivityAppServiceCapabilityBindingImpl extends ActivityAppServiceCapabilityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the app bar needs an id lookup, at slot 2; the RecyclerView reaches slot 1 without an
    // entry here.
    sViewsWithIds.put(R.id.add_scene_app_bar, 2);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityAppServiceCapabilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivityAppServiceCapabilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hihonor.magichome.widget.HonorAppBar) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    // Clears the RecyclerView's tag once mapping has found it.
    this.appServiceCapabilityRecyclerView.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-rebind bit; executeBindings treats it the same as a changed adapter.
        mDirtyFlags = 0x4L;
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
      // Routes by BR id and returns false for any id this layout does not declare, so callers can
      // tell the value was ignored.
      if (BR.adapter == variableId) {
          setAdapter((com.hihonor.magichome.scene.createScene.ui.app.AppServiceCapabilityAdapter) variable);
      }
      else if (BR.viewModel == variableId) {
          setViewModel((com.hihonor.magichome.scene.createScene.ui.app.AppServiceCapabilityViewModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setAdapter(@Nullable com.hihonor.magichome.scene.createScene.ui.app.AppServiceCapabilityAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
        // Marks the adapter dirty: flags of 0 become 0x1, and 0x1 & 0x5 is nonzero, so the next
        // executeBindings applies it.
        mDirtyFlags |= 0x1L;
    }
    // Notifies property-change callbacks registered on this binding for BR.adapter.
    notifyPropertyChanged(BR.adapter);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable com.hihonor.magichome.scene.createScene.ui.app.AppServiceCapabilityViewModel ViewModel) {
    // Only stores the model: it marks no dirty bit and requests no rebind, and executeBindings
    // does not read it.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Takes and clears the flags under one lock, so a setAdapter that arrives during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.hihonor.magichome.scene.createScene.ui.app.AppServiceCapabilityAdapter adapter = mAdapter;

    // 0x5 joins the adapter bit and the full-rebind bit; right after construction the flags are
    // 0x4, so the adapter, even if null, is applied once.
    if ((dirtyFlags & 0x5L) != 0) {
      this.appServiceCapabilityRecyclerView.setAdapter(adapter);
    }
  }
  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
