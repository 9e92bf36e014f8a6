/*
 * Declares the seven view handles of the item_trigger_detail layout, among them a card, two image
 * views, two frames and a capsule text view, plus static factories to inflate the layout or wrap
 * an inflated view. The inflate overloads chain toward the four-argument form and the bind
 * overloads toward the two-argument form, each supplying defaults for the arguments it omits.
 * Handles are final and set only by the constructor, which a concrete subclass calls with the
 * views it located.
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

public abstract class ItemTriggerDetailBinding extends ViewDataBinding {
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
  public final CapsuleTextView triggerItemContent;

  public ItemTriggerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwCardView addItemCard, HwImageView deviceIcon, FrameLayout iconBg, FrameLayout iconLayout,
      HwImageView innerIcon, RelativeLayout parentView, CapsuleTextView triggerItemContent) {
    // _localFieldCount tells the base class how many observable fields to track; the concrete
    // subclass passes 0.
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
  public static ItemTriggerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTriggerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root keeps no parent layout params.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ItemTriggerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTriggerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, inflating item_trigger_detail and returning the binding the
    // library builds for it.
    return ViewDataBinding.<ItemTriggerDetailBinding>inflateInternal(inflater, R.layout.item_trigger_detail, root, attachToRoot, component);
  }

  public static ItemTriggerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTriggerDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this binding type for the view.
    return (ItemTriggerDetailBinding)bind(component, view, R.layout.item_trigger_detail);
  }
}
