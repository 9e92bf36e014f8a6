/*
 * Holds typed, non-null references to an item's icon image and its title and count text views.
 * Callers reach the views through these fields after a subclass constructs the binding.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorSevenItemBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView iconView;

  @NonNull
  public final HwTextView countText;

  @NonNull
  public final HwTextView titleText;

  /**
   * ivOperation7Eye is part of the constructor signature but is not stored, so only three views
   * are exposed.
   */
  public OperationFloorSevenItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwImageView ivOperation7Eye, HwImageView iconView,
      HwTextView countText, HwTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.countText = countText;
    this.titleText = titleText;
  }
}
