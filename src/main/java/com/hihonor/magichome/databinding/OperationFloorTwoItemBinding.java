/*
 * Holds typed, non-null references to an item's card, its image and a close image. The constructor
 * maps its itemClose parameter to the closeImage field.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class OperationFloorTwoItemBinding extends ViewDataBinding {
  @NonNull
  public final HwCardView cardView;

  @NonNull
  public final HwImageView closeImage;

  @NonNull
  public final HwImageView itemImage;

  /**
   * The parameter order must match the subclass's casts. _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  public OperationFloorTwoItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwCardView cardView, HwImageView itemClose, HwImageView itemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.closeImage = itemClose;
    this.itemImage = itemImage;
  }
}
