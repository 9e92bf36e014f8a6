/*
 * Holds typed references to the thirteen id-bearing views of the device-share chooser layout
 * (R.layout.activity_choose_device_share) and declares no bindable variable. Those views include
 * three share-method rows, the recent-share list and the select-all controls. Instances come from
 * inflate, which builds a new view tree, or from bind, which wraps a tree already inflated from
 * this layout. Each overload without a component passes DataBindingUtil.getDefaultComponent() to
 * the version that takes one, and that version calls into ViewDataBinding with the layout id. The
 * fields are assigned once in the constructor.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityChooseDeviceShareBinding extends ViewDataBinding {

  @NonNull
  public final HonorAppBar appBar;

  /**
   * Located through the id category_menu_sort_container, the same id the category list layout uses
   * for one of its containers.
   */
  @NonNull
  public final RelativeLayout categoryMenuSortContainer;

  @NonNull
  public final HwColumnLinearLayout chooseShareListContainer;

  @NonNull
  public final HwTextView headerName;

  @NonNull
  public final HwColumnLinearLayout homeHeader;

  @NonNull
  public final HwRecyclerView recentShareList;

  @NonNull
  public final HwColumnLinearLayout recentShareListContainer;

  @NonNull
  public final LinearLayout selectAllContainer;

  @NonNull
  public final HwImageView selectAllImage;

  @NonNull
  public final HwTextView selectAllText;

  @NonNull
  public final LinearLayout shareByHonorId;

  @NonNull
  public final LinearLayout shareByScan;

  @NonNull
  public final LinearLayout shareByWechat;

  /**
   * Stores the views the subclass located, in parameter order, which differs from slot order.
   * _localFieldCount goes to ViewDataBinding unchanged.
   */
  public ActivityChooseDeviceShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, RelativeLayout categoryMenuSortContainer,
      HwColumnLinearLayout chooseShareListContainer, HwTextView headerName,
      HwColumnLinearLayout homeHeader, HwRecyclerView recentShareList,
      HwColumnLinearLayout recentShareListContainer, LinearLayout selectAllContainer,
      HwImageView selectAllImage, HwTextView selectAllText, LinearLayout shareByHonorId,
      LinearLayout shareByScan, LinearLayout shareByWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.categoryMenuSortContainer = categoryMenuSortContainer;
    this.chooseShareListContainer = chooseShareListContainer;
    this.headerName = headerName;
    this.homeHeader = homeHeader;
    this.recentShareList = recentShareList;
    this.recentShareListContainer = recentShareListContainer;
    this.selectAllContainer = selectAllContainer;
    this.selectAllImage = selectAllImage;
    this.selectAllText = selectAllText;
    this.shareByHonorId = shareByHonorId;
    this.shareByScan = shareByScan;
    this.shareByWechat = shareByWechat;
  }

  @NonNull
  public static ActivityChooseDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChooseDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout under parent, attaching only when attachToParent is true,
   * and returns the binding made for it.
   */
  @NonNull
  @Deprecated
  public static ActivityChooseDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseDeviceShareBinding>inflateInternal(inflater, R.layout.activity_choose_device_share, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChooseDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag leave the root detached with no container layout
    // params.
    return ViewDataBinding.<ActivityChooseDeviceShareBinding>inflateInternal(inflater, R.layout.activity_choose_device_share, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, normally its root, without inflating anything.
   */
  public static ActivityChooseDeviceShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseDeviceShareBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding class.
    return (ActivityChooseDeviceShareBinding)bind(component, view, R.layout.activity_choose_device_share);
  }
}
