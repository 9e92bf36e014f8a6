/*
 * Holds typed references to the views of the item_action_detail layout, and creates them either by
 * inflating that layout or by binding a view already inflated from it. Each static factory ends in
 * ViewDataBinding, which uses the layout id to pick the concrete subclass. That subclass fills
 * these fields once, in its constructor, from a view array, so the fields never change afterwards.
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
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

/**
 * Abstract, so callers depend only on the view fields while the concrete subclass supplies the
 * rebind logic.
 */
public abstract class ItemActionDetailBinding extends ViewDataBinding {
  @NonNull
  public final CapsuleTextView actionItemContent;

  @NonNull
  public final HwCheckBox checkBox;

  @NonNull
  public final HwImageView deviceIcon;

  @NonNull
  public final FrameLayout framlayout;

  @NonNull
  public final FrameLayout iconBg;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final HwImageView innerIcon;

  @NonNull
  public final RelativeLayout itemActionBackground;

  /**
   * Root of the layout: the implementation takes it from slot 0 of the mapped view array, which is
   * the view the binding was built on.
   */
  @NonNull
  public final HwCardView parentView;

  @NonNull
  public final HwImageView playIcon;

  @NonNull
  public final FrameLayout playLayout;

  @NonNull
  public final HwProgressBar progress;

  /**
   * Takes the views the subclass has already resolved and stores them unchanged; a local field
   * count of zero means no observable fields are watched for this layout.
   */
  public ItemActionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CapsuleTextView actionItemContent, HwCheckBox checkBox, HwImageView deviceIcon,
      FrameLayout framlayout, FrameLayout iconBg, FrameLayout iconLayout,
      HwImageView innerIcon, RelativeLayout itemActionBackground, HwCardView parentView,
      HwImageView playIcon, FrameLayout playLayout, HwProgressBar progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionItemContent = actionItemContent;
    this.checkBox = checkBox;
    this.deviceIcon = deviceIcon;
    this.framlayout = framlayout;
    this.iconBg = iconBg;
    this.iconLayout = iconLayout;
    this.innerIcon = innerIcon;
    this.itemActionBackground = itemActionBackground;
    this.parentView = parentView;
    this.playIcon = playIcon;
    this.playLayout = playLayout;
    this.progress = progress;
  }

  /**
   * Uses the default component, which is null unless the app has installed one.
   */
  public static ItemActionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout params; when it is true, the new views
   * are added to root.
   */
  @NonNull
  public static ItemActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActionDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view whose tag marks it as this layout; the cast holds because the layout id selects
    // this class's implementation.
    return (ItemActionDetailBinding)bind(component, view, R.layout.item_action_detail);
  }

  @Deprecated
  @NonNull
  public static ItemActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id explicitly, so inflating and binding resolve to the same concrete type.
    return (ItemActionDetailBinding)ViewDataBinding.<ItemActionDetailBinding>inflateInternal(inflater, R.layout.item_action_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemActionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root view and give it
    // layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemActionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and attachToRoot false.
    return (ItemActionDetailBinding)ViewDataBinding.<ItemActionDetailBinding>inflateInternal(inflater, R.layout.item_action_detail, null, false, component);
  }
}
