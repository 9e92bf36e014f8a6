/*
 * Exposes the views of the item_ring_mode_condition_detail layout as typed public fields, among
 * them an HwRecyclerView and a more row with an arrow icon. Static factories inflate that layout
 * or attach to a view already inflated from it. Every factory ends in a ViewDataBinding helper
 * given that layout id, with the overloads without a component using DataBindingUtil's default
 * one. Each casts the library's binding for that layout to this type.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemRingModeConditionDetailBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView arrowIcon;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final HwTextView moreName;

  @NonNull
  public final HwRecyclerView recyclerView;

  @NonNull
  public final LinearLayout ringModeContent;

  @NonNull
  public final HwTextView tvDesc;

  /**
   * Only stores views a subclass has located; _localFieldCount is handed to ViewDataBinding for
   * its observable-field tracking.
   */
  public ItemRingModeConditionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwImageView arrowIcon, RelativeLayout moreLayout, HwTextView moreName,
      HwRecyclerView recyclerView, LinearLayout ringModeContent, HwTextView tvDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.moreLayout = moreLayout;
    this.moreName = moreName;
    this.recyclerView = recyclerView;
    this.ringModeContent = ringModeContent;
    this.tvDesc = tvDesc;
  }

  public static ItemRingModeConditionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRingModeConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRingModeConditionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of item_ring_mode_condition_detail, since the binding is resolved
    // from that layout id and then cast.
    return (ItemRingModeConditionDetailBinding) bind(component, view, R.layout.item_ring_mode_condition_detail);
  }

  @Deprecated
  @NonNull
  public static ItemRingModeConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters; it also becomes the parent only when
    // attachToRoot is true.
    return (ItemRingModeConditionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_ring_mode_condition_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRingModeConditionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRingModeConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is returned detached and without parent layout
    // parameters.
    return (ItemRingModeConditionDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_ring_mode_condition_detail, null, false, component);
  }
}
