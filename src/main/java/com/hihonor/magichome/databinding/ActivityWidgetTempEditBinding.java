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
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Holds the id-carrying views of activity_widget_temp_edit. Each field is set once in the
 * constructor and never reassigned.
 */
public abstract class ActivityWidgetTempEditBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final HwImageView devIcon;

  @NonNull
  public final RelativeLayout devIconContain;

  @NonNull
  public final HiPreferenceSwitchView devItem;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final RelativeLayout nodevIcon;

  @NonNull
  public final LinearLayout widgetDeviceSingle;

  @NonNull
  public final HwImageView widgetEditIcon;

  @NonNull
  public final LinearLayout widgetNoDevice;

  @NonNull
  public final HwTextView widgetNoDeviceText;

  /**
   * The views arrive as parameters, so the subclass decides where each one comes from. Its
   * argument list must follow this parameter order exactly.
   */
  public ActivityWidgetTempEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, HwImageView devIcon, RelativeLayout devIconContain,
      HiPreferenceSwitchView devItem, LinearLayout llMsg, RelativeLayout nodevIcon,
      LinearLayout widgetDeviceSingle, HwImageView widgetEditIcon, LinearLayout widgetNoDevice,
      HwTextView widgetNoDeviceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.devIcon = devIcon;
    this.devIconContain = devIconContain;
    this.devItem = devItem;
    this.llMsg = llMsg;
    this.nodevIcon = nodevIcon;
    this.widgetDeviceSingle = widgetDeviceSingle;
    this.widgetEditIcon = widgetEditIcon;
    this.widgetNoDevice = widgetNoDevice;
    this.widgetNoDeviceText = widgetNoDeviceText;
  }

  @NonNull
  public static ActivityWidgetTempEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetTempEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so layout params on the layout's root element are not applied until the
    // caller attaches the view.
    return ViewDataBinding.<ActivityWidgetTempEditBinding>inflateInternal(inflater, R.layout.activity_widget_temp_edit, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityWidgetTempEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, attachToRoot has no effect and the view is returned detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetTempEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityWidgetTempEditBinding>inflateInternal(inflater, R.layout.activity_widget_temp_edit, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must already be inflated from activity_widget_temp_edit, because the result is
   * cast to this type.
   */
  public static ActivityWidgetTempEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetTempEditBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The component is passed through untouched. A null component means no custom binding adapters
    // are supplied.
    return (ActivityWidgetTempEditBinding)bind(bindingComponent, view, R.layout.activity_widget_temp_edit);
  }
}
