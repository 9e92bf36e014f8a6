/*
 * Gives typed access to the views of the vh_scene_card_dto_item layout. The card holds a type
 * label, an icon, a title and description, a button row, a read-count row with an eye icon, a
 * WebView and a card view. The inflate and bind overloads without a component use
 * DataBindingUtil's default and delegate to deprecated overloads that pass the layout resource to
 * ViewDataBinding. There the concrete subclass is built and the views are located.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhSceneCardDtoItemBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null once the constructor has run, so holders can read the
   * views directly.
   */
  @NonNull
  public final HwButton btnCheck;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final HwImageView ivEye;

  @NonNull
  public final HwImageView ivICon;

  @NonNull
  public final LinearLayout readNumberLayout;

  @NonNull
  public final HwTextView tvDes;

  @NonNull
  public final HwTextView tvReadCount;

  @NonNull
  public final HwTextView tvTitle;

  @NonNull
  public final HwTextView tvType;

  @NonNull
  public final View viewCard;

  @NonNull
  public final WebView webCardDes;

  public VhSceneCardDtoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwButton btnCheck, LinearLayout btnLayout, HwImageView ivEye, HwImageView ivICon,
      LinearLayout readNumberLayout, HwTextView tvDes, HwTextView tvReadCount, HwTextView tvTitle,
      HwTextView tvType, View viewCard, WebView webCardDes) {
    // Arguments are stored as passed. The subclass chooses which inflated view goes to each
    // parameter, so the parameter order must match its casts.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheck = btnCheck;
    this.btnLayout = btnLayout;
    this.ivEye = ivEye;
    this.ivICon = ivICon;
    this.readNumberLayout = readNumberLayout;
    this.tvDes = tvDes;
    this.tvReadCount = tvReadCount;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.viewCard = viewCard;
    this.webCardDes = webCardDes;
  }

  @NonNull
  public static VhSceneCardDtoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the card's root take layout params from it. attachToRoot decides
    // whether the inflated card is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhSceneCardDtoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached. Layout params declared on the
    // card's root are therefore not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhSceneCardDtoItemBinding bind(@NonNull View view) {
    // The view must be the root view of an inflated vh_scene_card_dto_item, because the mapping is
    // chosen by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhSceneCardDtoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.vh_scene_card_dto_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VhSceneCardDtoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhSceneCardDtoItemBinding>inflateInternal(inflater, R.layout.vh_scene_card_dto_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static VhSceneCardDtoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding found for this layout id being this type.
    return (VhSceneCardDtoItemBinding)bind(component, view, R.layout.vh_scene_card_dto_item);
  }
}
