/*
 * Holds typed, non-null references to a card item layout: the card, a background image, a bottom
 * row, and two text views for a title and a count. A subclass supplies the views through the
 * constructor, and fields are only assigned there.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorOneItemBinding extends ViewDataBinding {
  @NonNull
  public final HwCardView cardView;

  @NonNull
  public final HwImageView backgroundImage;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final HwTextView countText;

  @NonNull
  public final HwTextView titleText;

  /**
   * Arguments follow the order in which the subclass casts its bindings array. The ivEye image is
   * accepted but no field keeps it, and _localFieldCount goes straight to ViewDataBinding.
   */
  public OperationFloorOneItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwCardView cardView, HwImageView backgroundImage, HwImageView ivEye,
      LinearLayout bottomLayout, HwTextView countText, HwTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.backgroundImage = backgroundImage;
    this.bottomLayout = bottomLayout;
    this.countText = countText;
    this.titleText = titleText;
  }
}
