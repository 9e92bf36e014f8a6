/*
 * Exposes thirteen views of the activity_choose_share layout as final fields and offers static
 * factories to inflate that layout or bind a view inflated from it. All inflate paths converge on
 * ViewDataBinding.inflateInternal with the activity_choose_share id, while
 * ActivityChooseShareBindingImpl locates the views and feeds them to the constructor. The layout's
 * root is not among the public fields and is reached through getRoot().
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

public abstract class ActivityChooseShareBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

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

  /**
   * shareByHonorId, shareByScan and shareByWechat are all LinearLayout views, mapped to slots 4, 3
   * and 5 in ActivityChooseShareBindingImpl.
   */
  @NonNull
  public final LinearLayout shareByHonorId;

  @NonNull
  public final LinearLayout shareByScan;

  @NonNull
  public final LinearLayout shareByWechat;

  /**
   * Takes views already resolved by the caller in field order and stores them without checks.
   * _localFieldCount goes to ViewDataBinding for its observed-field table.
   */
  public ActivityChooseShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, RelativeLayout categoryMenuSortContainer,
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
  public static ActivityChooseShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless the app set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the root has no parent layout params
    // until the caller adds getRoot() to a view group.
    return ViewDataBinding.<ActivityChooseShareBinding>inflateInternal(inflater, R.layout.activity_choose_share, null, false, component);
  }

  @NonNull
  public static ActivityChooseShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root lets its layout params apply to the inflated root, and attachToRoot true adds
    // the root there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseShareBinding>inflateInternal(inflater, R.layout.activity_choose_share, root, attachToRoot, component);
  }

  public static ActivityChooseShareBinding bind(@NonNull View view) {
    // For a view tree already built from activity_choose_share.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding to create, and the cast relies on that being this type.
    return (ActivityChooseShareBinding)bind(component, view, R.layout.activity_choose_share);
  }
}
