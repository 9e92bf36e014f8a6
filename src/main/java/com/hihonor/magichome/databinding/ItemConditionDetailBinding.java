/*
 * Declares the abstract view binding for the item_condition_detail layout. It holds a nested
 * trigger-detail binding and a text view as final fields, and its static factories either inflate
 * the layout or bind an existing view. The shortcut overloads pass DataBindingUtil's default
 * component to the deprecated overloads. Those call ViewDataBinding's bind or inflateInternal with
 * R.layout.item_condition_detail and cast the result, while a concrete subclass supplies the field
 * values.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class ItemConditionDetailBinding extends ViewDataBinding {
  /**
   * Binding object for the included trigger-detail layout, so that layout's views are reached
   * through this object rather than as direct fields here.
   */
  @NonNull
  public final ItemTriggerDetailBinding content;

  @NonNull
  public final TextView effectConditionAllTxt;

  public ItemConditionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemTriggerDetailBinding content, TextView effectConditionAllTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.effectConditionAllTxt = effectConditionAllTxt;
  }

  public static ItemConditionDetailBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemConditionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemConditionDetailBinding)bind(component, view, R.layout.item_condition_detail);
  }

  @Deprecated
  @NonNull
  public static ItemConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemConditionDetailBinding)inflateInternal(inflater, R.layout.item_condition_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConditionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return (ItemConditionDetailBinding)inflateInternal(inflater, R.layout.item_condition_detail, null, false, component);
  }
}
