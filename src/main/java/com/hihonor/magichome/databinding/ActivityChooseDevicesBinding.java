/*
 * Holds typed handles to the eleven views of the activity_choose_devices layout, plus static
 * factories that create this binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and bind wraps a view tree already inflated
 * from it. ActivityChooseDevicesBindingImpl resolves the views and passes them to the constructor,
 * which stores each one exactly once.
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
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityChooseDevicesBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final RelativeLayout categoryMenuSortContainer;

  @NonNull
  public final RelativeLayout chooseDevicesEmptyPage;

  @NonNull
  public final HwImageView chooseDevicesErrorIcon;

  @NonNull
  public final HwRecyclerView deviceShareList;

  @NonNull
  public final HwColumnLinearLayout deviceShareListContainer;

  /**
   * Set from slot 0 of the mapped views, which is the layout's root view, so this is the outermost
   * view of the layout.
   */
  @NonNull
  public final HnBlurBasePattern hnBlurBase;

  @NonNull
  public final HwImageView selectAll;

  @NonNull
  public final LinearLayout selectAllContainer;

  @NonNull
  public final HwTextView selectAllText;

  @NonNull
  public final RelativeLayout shareContainer;

  /**
   * Views arrive already resolved and in field order. _localFieldCount is handed to
   * ViewDataBinding to size its table of observed fields.
   */
  public ActivityChooseDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, RelativeLayout categoryMenuSortContainer,
      RelativeLayout chooseDevicesEmptyPage, HwImageView chooseDevicesErrorIcon,
      HwRecyclerView deviceShareList, HwColumnLinearLayout deviceShareListContainer,
      HnBlurBasePattern hnBlurBase, HwImageView selectAll, LinearLayout selectAllContainer,
      HwTextView selectAllText, RelativeLayout shareContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.categoryMenuSortContainer = categoryMenuSortContainer;
    this.chooseDevicesEmptyPage = chooseDevicesEmptyPage;
    this.chooseDevicesErrorIcon = chooseDevicesErrorIcon;
    this.deviceShareList = deviceShareList;
    this.deviceShareListContainer = deviceShareListContainer;
    this.hnBlurBase = hnBlurBase;
    this.selectAll = selectAll;
    this.selectAllContainer = selectAllContainer;
    this.selectAllText = selectAllText;
    this.shareContainer = shareContainer;
  }

  @NonNull
  public static ActivityChooseDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the DataBindingUtil default component, which stays null unless the app
    // installed one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root gets no parent layout params and is not
    // added to any view group, so the caller attaches getRoot() itself.
    return ViewDataBinding.<ActivityChooseDevicesBinding>inflateInternal(inflater, R.layout.activity_choose_devices, null, false, component);
  }

  @NonNull
  public static ActivityChooseDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying a parent lets its layout params size the root, and attachToRoot true also adds the
    // root to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseDevicesBinding>inflateInternal(inflater, R.layout.activity_choose_devices, root, attachToRoot, component);
  }

  public static ActivityChooseDevicesBinding bind(@NonNull View view) {
    // Use this for a view already inflated from activity_choose_devices, such as one the caller
    // inflated without this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChooseDevicesBinding)bind(component, view, R.layout.activity_choose_devices);
  }
}
