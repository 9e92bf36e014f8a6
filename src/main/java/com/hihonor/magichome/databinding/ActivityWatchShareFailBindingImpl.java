/*
 * Concrete binding for the failure layout. The constructor has the library map the inflated tree
 * into a six-slot array and hands the slots to the parent as its view fields. It then marks itself
 * dirty and requests a rebind. The layout has no variables and no observable fields, so
 * executeBindings only clears the dirty flag. The only state is mDirtyFlags, which moves between
 * nonzero and zero under this object's lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityWatchShareFailBindingImpl extends ActivityWatchShareFailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // app_bar lands in bindings[1] and becomes appBar, and btn_link_retry lands in bindings[5] and
    // becomes btnLinkRetry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.connect_normal_view, 2);
    sViewsWithIds.put(R.id.btn_link_cancel, 3);
    sViewsWithIds.put(R.id.btn_divider, 4);
    sViewsWithIds.put(R.id.btn_link_retry, 5);
  }

  public ActivityWatchShareFailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 6 covers slot 0 for the root plus the five ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityWatchShareFailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
        , (android.view.View) bindings[4]
        , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[3]
        , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[5]
        , (com.hihonor.magichome.adddevice.view.ConnectNormalView) bindings[2]
        , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[0]
        );
    this.normalLayout.setTag(null);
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
