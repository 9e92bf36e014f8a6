/*
 * Holds typed references to views of the activity_scan_detail layout, among them a bridge web view
 * and a load-failure panel, and provides the static ways to obtain such a binding. The inflate
 * overloads create that layout and bind it, while bind wraps a view tree that is already inflated.
 * Overloads taking no component pass DataBindingUtil's default component, and the component-taking
 * ones do the actual work.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityScanDetailBinding extends ViewDataBinding {

  @NonNull
  public final BridgeWebView bridgeWebView;

  @NonNull
  public final LinearLayout faqCategoryRoot;

  @NonNull
  public final HwImageView icWifi;

  @NonNull
  public final HwColumnRelativeLayout loadFail;

  @NonNull
  public final HwTextView tvFailDesc;

  /**
   * Called by a concrete subclass that has already located each view; the references are stored
   * once and, being final, never reassigned.
   */
  public ActivityScanDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BridgeWebView bridgeWebView, LinearLayout faqCategoryRoot, HwImageView icWifi,
      HwColumnRelativeLayout loadFail, HwTextView tvFailDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bridgeWebView = bridgeWebView;
    this.faqCategoryRoot = faqCategoryRoot;
    this.icWifi = icWifi;
    this.loadFail = loadFail;
    this.tvFailDesc = tvFailDesc;
  }

  @NonNull
  public static ActivityScanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanDetailBinding>inflateInternal(inflater, R.layout.activity_scan_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned tree is detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<ActivityScanDetailBinding>inflateInternal(inflater, R.layout.activity_scan_detail, null, false, component);
  }

  public static ActivityScanDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_scan_detail, since the
    // binding type is chosen by that layout id.
    return (ActivityScanDetailBinding)bind(component, view, R.layout.activity_scan_detail);
  }
}
