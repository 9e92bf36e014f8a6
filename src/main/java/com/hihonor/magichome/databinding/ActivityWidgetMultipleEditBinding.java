/*
 * Exposes the eight views of activity_widget_multiple_edit as public final fields and provides
 * static inflate and bind calls for that layout. The short overloads add DataBindingUtil's default
 * component and forward either to ViewDataBinding.inflateInternal or to the base bind, both with
 * R.layout.activity_widget_multiple_edit. The constructor only stores what it receives, so the
 * argument order decides which view each field refers to for the life of the binding.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityWidgetMultipleEditBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final HwRecyclerView devList;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final HwRecyclerView nodevList;

  @NonNull
  public final LinearLayout widgetDeviceMultiple;

  @NonNull
  public final HwImageView widgetEditIcon;

  @NonNull
  public final LinearLayout widgetNoDevice;

  @NonNull
  public final HwTextView widgetNoDeviceText;

  /**
   * devList and nodevList are both HwRecyclerView, and llMsg, widgetDeviceMultiple and
   * widgetNoDevice are all LinearLayouts. Only argument position tells these apart, so a swapped
   * argument compiles but wires the wrong view.
   */
  public ActivityWidgetMultipleEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout container, HwRecyclerView devList,
      LinearLayout llMsg, HwRecyclerView nodevList, LinearLayout widgetDeviceMultiple,
      HwImageView widgetEditIcon, LinearLayout widgetNoDevice, HwTextView widgetNoDeviceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.devList = devList;
    this.llMsg = llMsg;
    this.nodevList = nodevList;
    this.widgetDeviceMultiple = widgetDeviceMultiple;
    this.widgetEditIcon = widgetEditIcon;
    this.widgetNoDevice = widgetNoDevice;
    this.widgetNoDeviceText = widgetNoDeviceText;
  }

  @NonNull
  public static ActivityWidgetMultipleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and returns a tree that has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetMultipleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses a null parent and attachToRoot false, so the caller must place binding.getRoot() in a
    // hierarchy.
    return ViewDataBinding.<ActivityWidgetMultipleEditBinding>inflateInternal(inflater, R.layout.activity_widget_multiple_edit, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityWidgetMultipleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetMultipleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the tree is added to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityWidgetMultipleEditBinding>inflateInternal(inflater, R.layout.activity_widget_multiple_edit, root, attachToRoot, bindingComponent);
  }

  public static ActivityWidgetMultipleEditBinding bind(@NonNull View view) {
    // Intended for a view already inflated from this layout; it uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetMultipleEditBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The base bind chooses by layout id, so this cast depends on the view coming from
    // activity_widget_multiple_edit.
    return (ActivityWidgetMultipleEditBinding)bind(bindingComponent, view, R.layout.activity_widget_multiple_edit);
  }
}
