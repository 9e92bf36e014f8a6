/*
 * Declares the data-binding holder for the select_device_item row: final references to its views
 * plus two bindable string variables, the title and subtitle text. The setters are abstract; the
 * concrete class supplies them and pushes values into the views, while the getters only return the
 * stored fields. Every inflate overload ends in ViewDataBinding.inflateInternal with the row
 * layout. The bind overloads go through ViewDataBinding's bind for an existing view, so the
 * concrete instance comes from the data-binding library, not from a constructor call here.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class SelectDeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cardLine;

  @NonNull
  public final HwImageView deviceImg;

  @NonNull
  public final RelativeLayout imgButton;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final HwRadioButton radioButton;

  @NonNull
  public final LinearLayout radioButtonLayout;

  @NonNull
  public final RelativeLayout start;

  @NonNull
  public final HwTextView subTitleText;

  @NonNull
  public final LinearLayout text;

  @NonNull
  public final HwTextView titleText;

  /**
   * Holds the last value given to setSubTitleText. It is null until set, and getSubTitleText
   * returns it unchanged.
   */
  @Bindable
  protected String mSubTitleText;

  @Bindable
  protected String mTitleText;

  /**
   * _localFieldCount is the number of observable fields the binding tracks and is passed straight
   * to ViewDataBinding along with the component and root.
   */
  public SelectDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cardLine, HwImageView deviceImg, RelativeLayout imgButton, LinearLayout main,
      HwRadioButton radioButton, LinearLayout radioButtonLayout, RelativeLayout start,
      HwTextView subTitleText, LinearLayout text, HwTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLine = cardLine;
    this.deviceImg = deviceImg;
    this.imgButton = imgButton;
    this.main = main;
    this.radioButton = radioButton;
    this.radioButtonLayout = radioButtonLayout;
    this.start = start;
    this.subTitleText = subTitleText;
    this.text = text;
    this.titleText = titleText;
  }

  public abstract void setSubTitleText(@Nullable String subTitleText);

  @Nullable
  public String getSubTitleText() {
    return mSubTitleText;
  }

  public abstract void setTitleText(@Nullable String titleText);

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  @NonNull
  public static SelectDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The overloads without a component supply DataBindingUtil's default component, so callers
    // that set none still reach the component-taking versions.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SelectDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectDeviceItemBinding>inflateInternal(inflater, R.layout.select_device_item, null, false, component);
  }

  @NonNull
  @Deprecated
  public static SelectDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectDeviceItemBinding>inflateInternal(inflater, R.layout.select_device_item, root, attachToRoot, component);
  }

  public static SelectDeviceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectDeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the row layout id so the library can choose the binding class for it; the result is
    // cast to this abstract type.
    return (SelectDeviceItemBinding)bind(component, view, R.layout.select_device_item);
  }
}
