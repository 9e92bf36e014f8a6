/*
 * Gives typed access to the views of the vh_card_common_v2 layout: an icon, a title, a summary, a
 * red dot, a linear row, a setting container and a disable view. Callers either inflate the layout
 * through the static inflate overloads or wrap an already inflated view with bind. Both paths
 * reach the ViewDataBinding base, which builds the concrete subclass and hands the views it found
 * to the constructor. The fields are final and set once, so each binding holds the views of
 * exactly one inflated layout.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.widget.RedDotView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardCommonV2Binding extends ViewDataBinding {
  @NonNull
  public final View disableContainer;

  @NonNull
  public final HwImageView hwlistpatternIcon;

  @NonNull
  public final LinearLayout hwlistpatternLayoutLinear;

  @NonNull
  public final FrameLayout hwlistpatternSettingContainer;

  @NonNull
  public final HwTextView hwlistpatternSummary;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  @NonNull
  public final RedDotView itemDot;

  /**
   * Takes views already located in the inflated tree. The subclass supplies them, so the order of
   * these parameters must match the order in which it passes them.
   */
  public VhCardCommonV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View disableContainer, HwImageView hwlistpatternIcon, LinearLayout hwlistpatternLayoutLinear,
      FrameLayout hwlistpatternSettingContainer, HwTextView hwlistpatternSummary,
      HwTextView hwlistpatternTitle, RedDotView itemDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disableContainer = disableContainer;
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternLayoutLinear = hwlistpatternLayoutLinear;
    this.hwlistpatternSettingContainer = hwlistpatternSettingContainer;
    this.hwlistpatternSummary = hwlistpatternSummary;
    this.hwlistpatternTitle = hwlistpatternTitle;
    this.itemDot = itemDot;
  }

  /**
   * Uses the library's default binding component. When attachToRoot is false, the parent only
   * supplies layout params.
   */
  @NonNull
  public static VhCardCommonV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the returned root view
   * itself.
   */
  @NonNull
  public static VhCardCommonV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardCommonV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardCommonV2Binding>inflateInternal(inflater, R.layout.vh_card_common_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardCommonV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<VhCardCommonV2Binding>inflateInternal(inflater, R.layout.vh_card_common_v2, null, false, component);
  }

  /**
   * The view is expected to be the root of a vh_card_common_v2 layout, because the base result is
   * cast to this type.
   */
  public static VhCardCommonV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardCommonV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (VhCardCommonV2Binding)bind(component, view, R.layout.vh_card_common_v2);
  }
}
