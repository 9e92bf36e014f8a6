/*
 * Holds typed, non-null references to an item layout with a button, a background frame, an icon,
 * and content, title and count text views. The views are assigned once in the constructor from a
 * subclass's bindings array.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorSixItemBinding extends ViewDataBinding {
  @NonNull
  public final HwButton button;

  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final HwImageView iconView;

  @NonNull
  public final HwTextView contentText;

  @NonNull
  public final HwTextView titleText;

  @NonNull
  public final HwTextView countText;

  /**
   * The parameter order must match the subclass's casts. ivEye is accepted but not kept, so six of
   * the seven views become fields.
   */
  public OperationFloorSixItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwButton button, FrameLayout backgroundLayout, HwImageView ivEye,
      HwImageView iconView, HwTextView contentText, HwTextView titleText, HwTextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.backgroundLayout = backgroundLayout;
    this.iconView = iconView;
    this.contentText = contentText;
    this.titleText = titleText;
    this.countText = countText;
  }
}
