/*
 * Declares handles for the thirteen views of the layout_connect_bind_normal screen: three Lottie
 * animations, two image views, an NFC circle background, three RelativeLayout containers and four
 * text views. It also offers static factories that inflate the layout or wrap an already inflated
 * view. The inflate overloads funnel into the four-argument form and the bind overloads into the
 * two-argument form, each filling omitted arguments with a null parent, no attachment or the
 * default DataBindingComponent. A concrete subclass locates the views and passes them to the
 * constructor in its parameter order.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.view.NfcCircleBgView;
import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class LayoutConnectBindNormalBinding extends ViewDataBinding {
  @NonNull
  public final NfcCircleBgView bgIcNfc;

  @NonNull
  public final RelativeLayout flImgGroup;

  /**
   * ivDevice and ivNfc use the HwImageView from com.hihonor.uikit.hwimageview rather than the
   * phone package. The subclass casts to that same class, so the two must change together or
   * binding fails with a ClassCastException.
   */
  @NonNull
  public final HwImageView ivDevice;

  @NonNull
  public final HwImageView ivNfc;

  @NonNull
  public final MagicHomeLottieAnimation lottieBindIcon;

  @NonNull
  public final MagicHomeLottieAnimation lottieConnectSuccess;

  @NonNull
  public final MagicHomeLottieAnimation lottieNfcIcon;

  @NonNull
  public final RelativeLayout rlDeviceBind;

  @NonNull
  public final RelativeLayout rlIcNfc;

  @NonNull
  public final HwTextView tvDetail;

  @NonNull
  public final HwTextView tvMainTitle;

  @NonNull
  public final HwTextView tvProgress;

  @NonNull
  public final HwTextView tvSubTitle;

  public LayoutConnectBindNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NfcCircleBgView bgIcNfc, RelativeLayout flImgGroup, HwImageView ivDevice,
      HwImageView ivNfc, MagicHomeLottieAnimation lottieBindIcon,
      MagicHomeLottieAnimation lottieConnectSuccess, MagicHomeLottieAnimation lottieNfcIcon,
      RelativeLayout rlDeviceBind, RelativeLayout rlIcNfc, HwTextView tvDetail,
      HwTextView tvMainTitle, HwTextView tvProgress, HwTextView tvSubTitle) {
    // The base class receives only the count of observable fields; the view handles are stored
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgIcNfc = bgIcNfc;
    this.flImgGroup = flImgGroup;
    this.ivDevice = ivDevice;
    this.ivNfc = ivNfc;
    this.lottieBindIcon = lottieBindIcon;
    this.lottieConnectSuccess = lottieConnectSuccess;
    this.lottieNfcIcon = lottieNfcIcon;
    this.rlDeviceBind = rlDeviceBind;
    this.rlIcNfc = rlIcNfc;
    this.tvDetail = tvDetail;
    this.tvMainTitle = tvMainTitle;
    this.tvProgress = tvProgress;
    this.tvSubTitle = tvSubTitle;
  }

  @NonNull
  public static LayoutConnectBindNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConnectBindNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root has no parent layout params and is not attached.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static LayoutConnectBindNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConnectBindNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the layout_connect_bind_normal resource.
    return ViewDataBinding.<LayoutConnectBindNormalBinding>inflateInternal(inflater, R.layout.layout_connect_bind_normal, root, attachToRoot, component);
  }

  public static LayoutConnectBindNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConnectBindNormalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library pick the binding class built for this view.
    return (LayoutConnectBindNormalBinding)bind(component, view, R.layout.layout_connect_bind_normal);
  }
}
