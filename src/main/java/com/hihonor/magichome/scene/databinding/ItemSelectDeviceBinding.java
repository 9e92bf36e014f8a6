/*
 * Exposes the views of the item_select_device layout: a constraint-layout container, the device
 * image, the name and room texts, a radio-style image and a divider view. No bindable variables
 * are declared, so the binding only supplies direct references to those views. Every creation path
 * ends in the data binding library's inflateInternal or bind, which selects the concrete subclass
 * by layout id. Overloads without a component fill in the default one.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemSelectDeviceBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView bottomIvDeviceImage;

  @NonNull
  public final HwTextView bottomIvDeviceName;

  @NonNull
  public final HwTextView bottomIvDeviceRoom;

  @NonNull
  public final ConstraintLayout itemLayoutAll;

  @NonNull
  public final HwImageView ivRadiobutton;

  @NonNull
  public final View line;

  /**
   * The subclass supplies all six views after mapping; itemLayoutAll is the layout root itself.
   */
  public ItemSelectDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView bottomIvDeviceImage, HwTextView bottomIvDeviceName, HwTextView bottomIvDeviceRoom,
      ConstraintLayout itemLayoutAll, HwImageView ivRadiobutton, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIvDeviceImage = bottomIvDeviceImage;
    this.bottomIvDeviceName = bottomIvDeviceName;
    this.bottomIvDeviceRoom = bottomIvDeviceRoom;
    this.itemLayoutAll = itemLayoutAll;
    this.ivRadiobutton = ivRadiobutton;
    this.line = line;
  }

  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the subclass the library associates with item_select_device; the inflated view is
    // added to root only when attachToRoot is true.
    return ViewDataBinding.<ItemSelectDeviceBinding>inflateInternal(inflater, R.layout.item_select_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent is available to build the root element's layout params
    // and they are not applied.
    return ViewDataBinding.<ItemSelectDeviceBinding>inflateInternal(inflater, R.layout.item_select_device, null, false, component);
  }

  public static ItemSelectDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // view should be the root of an item_select_device inflation for the library to build this
    // binding type.
    return (ItemSelectDeviceBinding)bind(component, view, R.layout.item_select_device);
  }
}
