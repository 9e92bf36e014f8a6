/*
 * Gives typed access to the views of the item_additional_condition_detail_v2 layout through the
 * AndroidX data binding library. The inflate overloads delegate, with
 * DataBindingUtil.getDefaultComponent() where no component is given, to
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads go to
 * ViewDataBinding.bind with the same id. The concrete instance, such as
 * ItemAdditionalConditionDetailV2BindingImpl in this package, fills the final view fields through
 * the constructor, and callers then read the views from those fields.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class ItemAdditionalConditionDetailV2Binding extends ViewDataBinding {
  @NonNull
  public final HwCardView addItemCard;

  @NonNull
  public final HwImageView deviceIcon;

  @NonNull
  public final FrameLayout iconBg;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final HwImageView innerIcon;

  @NonNull
  public final RelativeLayout parentView;

  @NonNull
  public final CapsuleTextViewV2 triggerItemContent;

  /**
   * The views are matched by position and stored unchanged, so a subclass must pass them in
   * exactly this order; _localFieldCount goes to ViewDataBinding to size its observable-field
   * tracking.
   */
  public ItemAdditionalConditionDetailV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, HwCardView addItemCard, HwImageView deviceIcon, FrameLayout iconBg,
      FrameLayout iconLayout, HwImageView innerIcon, RelativeLayout parentView,
      CapsuleTextViewV2 triggerItemContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addItemCard = addItemCard;
    this.deviceIcon = deviceIcon;
    this.iconBg = iconBg;
    this.iconLayout = iconLayout;
    this.innerIcon = innerIcon;
    this.parentView = parentView;
    this.triggerItemContent = triggerItemContent;
  }

  @NonNull
  public static ItemAdditionalConditionDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters and attachToRoot decides whether the inflated view is added
    // to it, as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAdditionalConditionDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, leaving the caller to add the root to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAdditionalConditionDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both component-taking inflate overloads call inflateInternal directly, and the others
    // delegate to them, so this layout id is the one every inflate path uses.
    return ViewDataBinding.<ItemAdditionalConditionDetailV2Binding>inflateInternal(inflater, R.layout.item_additional_condition_detail_v2, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemAdditionalConditionDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and attachToRoot fixed to false.
    return ViewDataBinding.<ItemAdditionalConditionDetailV2Binding>inflateInternal(inflater, R.layout.item_additional_condition_detail_v2, null, false, component);
  }

  public static ItemAdditionalConditionDetailV2Binding bind(@NonNull View view) {
    // Uses the default component for a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAdditionalConditionDetailV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning the binding registered for
    // item_additional_condition_detail_v2 for this view.
    return (ItemAdditionalConditionDetailV2Binding)bind(component, view, R.layout.item_additional_condition_detail_v2);
  }
}
