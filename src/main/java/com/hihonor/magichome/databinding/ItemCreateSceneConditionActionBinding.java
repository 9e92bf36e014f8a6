/*
 * Abstract view binding for the item_create_scene_condition_action layout, exposing eleven of its
 * views as final fields. These include a card, icon and play/progress views, a capsule text view
 * and the RelativeLayout root. It declares no bindable variable, so callers fill these views
 * directly. The static bind and inflate shortcuts add DataBindingUtil's default component and
 * forward to deprecated overloads. Those overloads hand
 * R.layout.item_create_scene_condition_action to ViewDataBinding's bind or inflateInternal and
 * cast the result to this type.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public abstract class ItemCreateSceneConditionActionBinding extends ViewDataBinding {
  @NonNull
  public final HwCardView addItemCard;

  @NonNull
  public final FrameLayout addItemMore;

  @NonNull
  public final HwImageView deviceIcon;

  @NonNull
  public final FrameLayout iconBg;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final HwImageView innerIcon;

  @NonNull
  public final CapsuleTextView itemContent;

  /**
   * The same view as the binding root; the concrete subclass fills it from slot 0 of its bindings
   * array.
   */
  @NonNull
  public final RelativeLayout parentView;

  @NonNull
  public final HwImageView playIcon;

  @NonNull
  public final FrameLayout playLayout;

  @NonNull
  public final HwProgressBar progress;

  /**
   * Views arrive in alphabetical field order rather than slot order; the subclass picks each one
   * from its id-indexed array.
   */
  public ItemCreateSceneConditionActionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwCardView addItemCard, FrameLayout addItemMore,
      HwImageView deviceIcon, FrameLayout iconBg, FrameLayout iconLayout, HwImageView innerIcon,
      CapsuleTextView itemContent, RelativeLayout parentView, HwImageView playIcon,
      FrameLayout playLayout, HwProgressBar progress) {
    // _localFieldCount sizes the parent's table of observed fields; the subclass passes 0, since
    // this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.addItemCard = addItemCard;
    this.addItemMore = addItemMore;
    this.deviceIcon = deviceIcon;
    this.iconBg = iconBg;
    this.iconLayout = iconLayout;
    this.innerIcon = innerIcon;
    this.itemContent = itemContent;
    this.parentView = parentView;
    this.playIcon = playIcon;
    this.playLayout = playLayout;
    this.progress = progress;
  }

  public static ItemCreateSceneConditionActionBinding bind(@NonNull View view) {
    // Uses the default component, which is null unless the app has set one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreateSceneConditionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCreateSceneConditionActionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCreateSceneConditionActionBinding)bind(component, view, R.layout.item_create_scene_condition_action);
  }

  @Deprecated
  @NonNull
  public static ItemCreateSceneConditionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemCreateSceneConditionActionBinding)inflateInternal(inflater, R.layout.item_create_scene_condition_action, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCreateSceneConditionActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCreateSceneConditionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return (ItemCreateSceneConditionActionBinding)inflateInternal(inflater, R.layout.item_create_scene_condition_action, null, false, component);
  }
}
