/*
 * Typed handle for a supported device list item. It holds five public final views set once by the
 * constructor and one bindable SupportDeviceInfo variable. Static factories inflate
 * support_list_item or wrap an inflated view and cast the result. Factories without a component
 * argument pass DataBindingUtil.getDefaultComponent(), and all end in the library's
 * inflateInternal or bind. The setter for the device info is abstract and left to a subclass,
 * while the getter reads the stored field.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.thirdplatforms.entity.SupportDeviceInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class SupportListItemBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView brandLogo;

  @NonNull
  public final HwTextView brandName;

  @NonNull
  public final HwTextView detailRange;

  @NonNull
  public final HwImageView icRightArrow;

  @NonNull
  public final View myShareItemDivider;

  @Bindable
  protected SupportDeviceInfo mSupportDeviceInfo;

  /**
   * No parameter carries the device info. The views come in alphabetical order, and the two
   * HwImageView and two HwTextView parameters can be swapped without a compile error.
   */
  public SupportListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView brandLogo, HwTextView brandName, HwTextView detailRange,
      HwImageView icRightArrow, View myShareItemDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brandLogo = brandLogo;
    this.brandName = brandName;
    this.detailRange = detailRange;
    this.icRightArrow = icRightArrow;
    this.myShareItemDivider = myShareItemDivider;
  }

  /**
   * Accepts null, per its annotation; how the value is stored is up to the implementing subclass.
   */
  public abstract void setSupportDeviceInfo(@Nullable SupportDeviceInfo supportDeviceInfo);

  @Nullable
  public SupportDeviceInfo getSupportDeviceInfo() {
    // Reads the field directly and is null until a subclass assigns it.
    return mSupportDeviceInfo;
  }

  @NonNull
  public static SupportListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SupportListItemBinding>inflateInternal(inflater, R.layout.support_list_item, null, false, component);
  }

  @NonNull
  public static SupportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SupportListItemBinding>inflateInternal(inflater, R.layout.support_list_item, root, attachToRoot, component);
  }

  public static SupportListItemBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from support_list_item for the library to
    // return this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SupportListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SupportListItemBinding)bind(component, view, R.layout.support_list_item);
  }
}
