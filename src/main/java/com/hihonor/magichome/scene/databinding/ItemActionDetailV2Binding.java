/*
 * Gives typed access to the views of the item_action_detail_v2 layout through the AndroidX data
 * binding library. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout
 * id, and both bind overloads end in ViewDataBinding.bind with the same id. The library then
 * supplies the concrete subclass, such as ItemActionDetailV2BindingImpl in this package, which
 * passes the located views into the constructor here. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). The view fields are final and set once, so callers read
 * them directly instead of searching the hierarchy.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public abstract class ItemActionDetailV2Binding extends ViewDataBinding {
  @NonNull
  public final CapsuleTextViewV2 actionItemContent;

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

  @NonNull
  public final HwCardView parentView;

  @NonNull
  public final HwImageView playIcon;

  @NonNull
  public final FrameLayout playLayout;

  @NonNull
  public final HwProgressBar progress;

  /**
   * The view arguments are stored exactly as passed and matched by position, so a subclass must
   * supply them in this parameter order; _localFieldCount tells ViewDataBinding how many
   * observable fields to track.
   */
  public ItemActionDetailV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CapsuleTextViewV2 actionItemContent, HwCheckBox checkBox, HwImageView deviceIcon,
      FrameLayout framlayout, FrameLayout iconBg, FrameLayout iconLayout, HwImageView innerIcon,
      RelativeLayout itemActionBackground, HwCardView parentView, HwImageView playIcon,
      FrameLayout playLayout, HwProgressBar progress) {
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

  @NonNull
  public static ItemActionDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and attachToRoot decides whether the new view is added to
    // it, with the same meaning as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemActionDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the root has no parent layout parameters until
    // the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemActionDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The four-argument and two-argument inflate overloads call inflateInternal directly, and the
    // other two delegate to them, so every inflate path uses this layout id and casts to this
    // abstract type.
    return ViewDataBinding.<ItemActionDetailV2Binding>inflateInternal(inflater, R.layout.item_action_detail_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemActionDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with no parent and attachToRoot fixed to false.
    return ViewDataBinding.<ItemActionDetailV2Binding>inflateInternal(inflater, R.layout.item_action_detail_v2, null, false, component);
  }

  public static ItemActionDetailV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActionDetailV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated; the cast relies on the library returning a binding
    // for item_action_detail_v2 for this view.
    return (ItemActionDetailV2Binding)bind(component, view, R.layout.item_action_detail_v2);
  }
}
