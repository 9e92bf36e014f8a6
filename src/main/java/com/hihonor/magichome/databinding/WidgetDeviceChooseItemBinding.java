/*
 * Gives typed access to the views of the widget_device_choose_item layout: a device icon, a
 * divider and a RadioTextView inside a root LinearLayout. Callers either inflate the layout or
 * bind an existing view. The overloads that take no component fill in DataBindingUtil's default
 * and end in deprecated overloads that pass the layout resource to ViewDataBinding, where the
 * concrete subclass finds the views.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.widget.RadioTextView;

public abstract class WidgetDeviceChooseItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioTextView radioTextView;

  /**
   * This field is the layout's root view, filled from slot 0 of the mapped array.
   */
  @NonNull
  public final LinearLayout shareByHonorId;

  public WidgetDeviceChooseItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView deviceIcon, View divider, RadioTextView radioTextView,
      LinearLayout shareByHonorId) {
    // Views are stored in the order given. The subclass must pass them in that order, with the
    // root as the last argument.
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceIcon = deviceIcon;
    this.divider = divider;
    this.radioTextView = radioTextView;
    this.shareByHonorId = shareByHonorId;
  }

  @NonNull
  public static WidgetDeviceChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for the layout params of the item's root. With
    // true, the item is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetDeviceChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The item is inflated without a parent, so the layout params declared on the root
    // LinearLayout are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WidgetDeviceChooseItemBinding bind(@NonNull View view) {
    // The view should be the root of an inflated widget_device_choose_item, because the lookup
    // uses that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WidgetDeviceChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.widget_device_choose_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WidgetDeviceChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WidgetDeviceChooseItemBinding>inflateInternal(inflater, R.layout.widget_device_choose_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static WidgetDeviceChooseItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding for this layout id being this type.
    return (WidgetDeviceChooseItemBinding)bind(component, view, R.layout.widget_device_choose_item);
  }
}
