/*
 * Abstract holder for a layout with a loading panel and a load-failure panel carrying a
 * network-settings button. Its constructor forwards the base arguments to ViewDataBinding and
 * exposes six views, including the root LinearLayout, as public final fields.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityFamilyAssociateDeviceBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwButton setNetworkButton;

  /**
   * The root LinearLayout lives in this base class, so subclasses read it through this field
   * instead of declaring their own.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout loadFailLayout;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final HwTextView loadingText;

  /**
   * ActivityFamilyAssociateDeviceBindingImpl passes slot 0, the inflated root, as rootLayout, and
   * the other views in the cast order shown there.
   */
  public ActivityFamilyAssociateDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwButton setNetworkButton, ImageView icWifi,
      LinearLayout rootLayout, HwProgressBar progressBar, RelativeLayout loadFailLayout,
      RelativeLayout loadingLayout, TextView tvFailDesc, HwTextView loadingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.setNetworkButton = setNetworkButton;
    this.rootLayout = rootLayout;
    this.loadFailLayout = loadFailLayout;
    this.loadingLayout = loadingLayout;
    this.loadingText = loadingText;
  }
}
