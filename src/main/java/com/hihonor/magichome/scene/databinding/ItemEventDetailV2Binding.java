/*
 * Declares the data-binding holder for the item_event_detail_v2 layout, which exposes seven views
 * as final fields: a card, two image views, two frame layouts, a root relative layout and a
 * capsule text view. The static bind and inflate overloads go through the ViewDataBinding helpers
 * with the layout id. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The subclass ItemEventDetailV2BindingImpl locates each
 * view and passes it to the constructor.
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

public abstract class ItemEventDetailV2Binding extends ViewDataBinding {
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
   * The arguments here follow field-name order, not layout order. The subclass picks the matching
   * array slot for each one, so adding a view means changing both classes.
   */
  public ItemEventDetailV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      HwCardView addItemCard, HwImageView deviceIcon, FrameLayout iconBg, FrameLayout iconLayout,
      HwImageView innerIcon, RelativeLayout parentView, CapsuleTextViewV2 triggerItemContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addItemCard = addItemCard;
    this.deviceIcon = deviceIcon;
    this.iconBg = iconBg;
    this.iconLayout = iconLayout;
    this.innerIcon = innerIcon;
    this.parentView = parentView;
    this.triggerItemContent = triggerItemContent;
  }

  public static ItemEventDetailV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventDetailV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the library lookup keyed by item_event_detail_v2, so a view from another
    // layout does not yield this type.
    return (ItemEventDetailV2Binding)bind(component, view, R.layout.item_event_detail_v2);
  }

  @NonNull
  public static ItemEventDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the library so that the concrete subclass is created. The new view joins
    // root only when attachToRoot is true.
    return (ItemEventDetailV2Binding)inflateInternal(inflater, R.layout.item_event_detail_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEventDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemEventDetailV2Binding)inflateInternal(inflater, R.layout.item_event_detail_v2, null, false, component);
  }
}
