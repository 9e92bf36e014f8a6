/*
 * Exposes the seven views of activity_widget_choose_device as public final fields and provides the
 * static inflate and bind calls for that layout. Every call leads into ViewDataBinding, either to
 * inflateInternal with R.layout.activity_widget_choose_device or to the base bind with the same
 * id. The shorter overloads only add DataBindingUtil's default component. The fields are final and
 * set only in the constructor, so a binding's view references never change.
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
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityWidgetChooseDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final HwRecyclerView deviceList;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final HwBottomSheet slidingLayout;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final HwImageView titlebarBack;

  @NonNull
  public final HwTextView titlebarTitle;

  /**
   * Fields follow parameter order. bottomSheetContainer and title are both LinearLayouts, so only
   * their position tells them apart: the first is bottomSheetContainer, the fifth is title.
   */
  public ActivityWidgetChooseDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomSheetContainer, HwRecyclerView deviceList,
      RelativeLayout rootLayout, HwBottomSheet slidingLayout, LinearLayout title,
      HwImageView titlebarBack, HwTextView titlebarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetContainer = bottomSheetContainer;
    this.deviceList = deviceList;
    this.rootLayout = rootLayout;
    this.slidingLayout = slidingLayout;
    this.title = title;
    this.titlebarBack = titlebarBack;
    this.titlebarTitle = titlebarTitle;
  }

  @NonNull
  public static ActivityWidgetChooseDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and returns a tree that has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses no parent and does not attach, so the caller must place binding.getRoot() in a
    // hierarchy.
    return ViewDataBinding.<ActivityWidgetChooseDeviceBinding>inflateInternal(inflater, R.layout.activity_widget_choose_device, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityWidgetChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetChooseDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the tree is added to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityWidgetChooseDeviceBinding>inflateInternal(inflater, R.layout.activity_widget_choose_device, root, attachToRoot, bindingComponent);
  }

  public static ActivityWidgetChooseDeviceBinding bind(@NonNull View view) {
    // Intended for a view already inflated from this layout; it uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetChooseDeviceBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast depends on the view having come from the layout id passed here.
    return (ActivityWidgetChooseDeviceBinding)bind(bindingComponent, view, R.layout.activity_widget_choose_device);
  }
}
