/*
 * Concrete binding for the waiting layout. The public constructor maps the view tree into eight
 * slots (the root plus seven ids), casts slots 1 to 7 into the parent's fields and keeps the root
 * RelativeLayout in a private field. After tagging the root with this binding, it calls
 * invalidateAll, which schedules one rebind. That pass only clears mDirtyFlags, because the layout
 * has no variables or observable fields. setVariable reports success without storing anything, and
 * onFieldChange never asks for a rebind.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityWatchShareWaitBindingImpl extends ActivityWatchShareWaitBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers follow layout order. tv_apply_tip at 5 feeds tvApplyTip and tv_apply_subtip at
    // 6 feeds tvApplySubtip, even though the constructor arguments put the subtitle first.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.img_device_type, 2);
    sViewsWithIds.put(R.id.img_product_type, 3);
    sViewsWithIds.put(R.id.dot_progress_view, 4);
    sViewsWithIds.put(R.id.tv_apply_tip, 5);
    sViewsWithIds.put(R.id.tv_apply_subtip, 6);
    sViewsWithIds.put(R.id.tv_apply_value, 7);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityWatchShareWaitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityWatchShareWaitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Declares 0 observed local fields, which matches onFieldChange returning false on every call.
    super(bindingComponent, root, 0
        , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
        , (com.hihonor.magichome.adddevice.widget.DotProgressView) bindings[4]
        , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
        , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
        , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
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
