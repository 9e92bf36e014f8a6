/*
 * Holds typed references to each id-bearing view of the activity_add_family_device_guide layout
 * and gives static ways to get an instance. The bind and inflate overloads that take no component
 * fill in DataBindingUtil's default component. They then forward to the deprecated overloads that
 * take one, which call ViewDataBinding's bind or inflateInternal with this layout's resource id.
 * The view fields are final and set once in the constructor, so a binding always points at the
 * views of the one hierarchy it was built from.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Abstract: a concrete subclass supplies the views and keeps track of pending bindings.
 */
public abstract class ActivityAddFamilyDeviceGuideBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final RelativeLayout deviceContainer;

  @NonNull
  public final LinearLayout deviceCover;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final LinearLayout deviceTypeL;

  @NonNull
  public final LinearLayout deviceTypeList;

  @NonNull
  public final FrameLayout handDeviceMarginView;

  @NonNull
  public final ListView listItemBar;

  @NonNull
  public final LinearLayout manuallyMain;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final HwImageView searchEmptyIcon;

  @NonNull
  public final LinearLayout searchEmptyPage;

  @NonNull
  public final LinearLayout searchEmptyPageContent;

  @NonNull
  public final HwTextView searchEmptyText;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final HwColumnFrameLayout searchResultColumnFrameLayout;

  @NonNull
  public final LinearLayout searchTitle;

  @NonNull
  public final HwSearchView searchView;

  /**
   * Only stores the given views. The subclass decides which view is passed to which parameter, and
   * _localFieldCount goes through unchanged to ViewDataBinding.
   */
  public ActivityAddFamilyDeviceGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, RelativeLayout deviceContainer,
      LinearLayout deviceCover, RecyclerView deviceList, LinearLayout deviceTypeL,
      LinearLayout deviceTypeList, FrameLayout handDeviceMarginView, ListView listItemBar,
      LinearLayout manuallyMain, LinearLayout rootLayout, HwImageView searchEmptyIcon,
      LinearLayout searchEmptyPage, LinearLayout searchEmptyPageContent, HwTextView searchEmptyText,
      RecyclerView searchResult, HwColumnFrameLayout searchResultColumnFrameLayout,
      LinearLayout searchTitle, HwSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.deviceContainer = deviceContainer;
    this.deviceCover = deviceCover;
    this.deviceList = deviceList;
    this.deviceTypeL = deviceTypeL;
    this.deviceTypeList = deviceTypeList;
    this.handDeviceMarginView = handDeviceMarginView;
    this.listItemBar = listItemBar;
    this.manuallyMain = manuallyMain;
    this.rootLayout = rootLayout;
    this.searchEmptyIcon = searchEmptyIcon;
    this.searchEmptyPage = searchEmptyPage;
    this.searchEmptyPageContent = searchEmptyPageContent;
    this.searchEmptyText = searchEmptyText;
    this.searchResult = searchResult;
    this.searchResultColumnFrameLayout = searchResultColumnFrameLayout;
    this.searchTitle = searchTitle;
    this.searchView = searchView;
  }

  /**
   * The view must be the root of an already inflated hierarchy of this layout.
   */
  public static ActivityAddFamilyDeviceGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddFamilyDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddFamilyDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root; root also supplies the layout
    // parameters for that view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddFamilyDeviceGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view; the cast then
    // narrows the result to this type.
    return (ActivityAddFamilyDeviceGuideBinding)bind(component, view, R.layout.activity_add_family_device_guide);
  }

  @NonNull
  @Deprecated
  public static ActivityAddFamilyDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and without attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_family_device_guide,
      null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAddFamilyDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddFamilyDeviceGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_family_device_guide, root, attachToRoot, component);
  }
}
