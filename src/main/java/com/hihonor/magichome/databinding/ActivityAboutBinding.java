package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.setting.AboutActivity;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView aboutCopyright;

  @NonNull
  public final HwTextView aboutIcp;

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwImageView appLogoIcon;

  @NonNull
  public final LinearLayout columnLinearLayout;

  @NonNull
  public final LinearLayout lineSecurity;

  @NonNull
  public final LinearLayout llIcpParent;

  @NonNull
  public final HiPreferenceSwitchView mUserLicenseSp;

  @NonNull
  public final HiPreferenceSwitchView mUserPrivacySp;

  @NonNull
  public final NestedScrollView scrollViewTop;

  @NonNull
  public final HiPreferenceSwitchView stopService;

  /**
   * Backing field for the layout's activity variable. It stays null until a value is set.
   */
  @Bindable
  protected AboutActivity mActivity;

  /**
   * Stores the eleven view arguments unchanged; mActivity is not set here.
   */
  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView aboutCopyright, HwTextView aboutIcp, HonorAppBar appBar, HwImageView appLogoIcon,
      LinearLayout columnLinearLayout, LinearLayout lineSecurity, LinearLayout llIcpParent,
      HiPreferenceSwitchView mUserLicenseSp, HiPreferenceSwitchView mUserPrivacySp,
      NestedScrollView scrollViewTop, HiPreferenceSwitchView stopService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutCopyright = aboutCopyright;
    this.aboutIcp = aboutIcp;
    this.appBar = appBar;
    this.appLogoIcon = appLogoIcon;
    this.columnLinearLayout = columnLinearLayout;
    this.lineSecurity = lineSecurity;
    this.llIcpParent = llIcpParent;
    this.mUserLicenseSp = mUserLicenseSp;
    this.mUserPrivacySp = mUserPrivacySp;
    this.scrollViewTop = scrollViewTop;
    this.stopService = stopService;
  }

  /**
   * Implemented by a concrete subclass, and getActivity returns whatever that subclass leaves in
   * mActivity.
   */
  public abstract void setActivity(@Nullable AboutActivity activity);

  @Nullable
  public AboutActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view is detached and the caller
    // must add it, for example with setContentView.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated layout is added to root;
    // otherwise root only supplies layout params.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing R.layout.activity_about lets the library choose the binding class for that layout.
    // The view must come from that layout for the cast to hold.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
