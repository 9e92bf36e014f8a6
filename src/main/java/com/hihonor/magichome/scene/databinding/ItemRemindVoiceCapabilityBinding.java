/*
 * Exposes the views of the item_remind_voice_capability layout as typed public fields, including
 * the FrameLayout container, and offers static factories that inflate that layout or attach to a
 * view already inflated from it. Each factory passes the same layout id to a ViewDataBinding
 * helper, with the shorter overloads first filling in DataBindingUtil's default component. The
 * binding the library builds for that layout is then cast to this type.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class ItemRemindVoiceCapabilityBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView hwlistpatternArrow;

  @NonNull
  public final LinearLayout hwlistpatternLayoutLinear;

  @NonNull
  public final TextView hwlistpatternTextRight;

  @NonNull
  public final TextView hwlistpatternTitle;

  @NonNull
  public final FrameLayout itemRemindVoiceCapabilityContainer;

  /**
   * Only stores views a subclass has located; _localFieldCount goes to ViewDataBinding to size its
   * observable-field tracking.
   */
  public ItemRemindVoiceCapabilityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwImageView hwlistpatternArrow, LinearLayout hwlistpatternLayoutLinear,
      TextView hwlistpatternTextRight, TextView hwlistpatternTitle,
      FrameLayout itemRemindVoiceCapabilityContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hwlistpatternArrow = hwlistpatternArrow;
    this.hwlistpatternLayoutLinear = hwlistpatternLayoutLinear;
    this.hwlistpatternTextRight = hwlistpatternTextRight;
    this.hwlistpatternTitle = hwlistpatternTitle;
    this.itemRemindVoiceCapabilityContainer = itemRemindVoiceCapabilityContainer;
  }

  public static ItemRemindVoiceCapabilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRemindVoiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRemindVoiceCapabilityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of item_remind_voice_capability, since the binding is resolved
    // from that layout id before the cast.
    return (ItemRemindVoiceCapabilityBinding) bind(component, view, R.layout.item_remind_voice_capability);
  }

  @Deprecated
  @NonNull
  public static ItemRemindVoiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root still supplies the inflated view's layout
    // parameters.
    return (ItemRemindVoiceCapabilityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_remind_voice_capability, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRemindVoiceCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRemindVoiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout parameters are applied.
    return (ItemRemindVoiceCapabilityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_remind_voice_capability, null, false, component);
  }
}
