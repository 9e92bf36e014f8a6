/*
 * Holds the views of R.layout.activity_watch_share_wait, which are an app bar, a DotProgressView,
 * two HwImageViews and three HwTextViews. Static factories either inflate that layout or bind a
 * view already inflated from it. Every factory overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout id, and the shorter overloads fill in
 * DataBindingUtil.getDefaultComponent(). The constructor sets the public fields once. The layout
 * has no variables, so callers work with these views directly.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.widget.DotProgressView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityWatchShareWaitBinding extends ViewDataBinding {

  @NonNull
  public final HonorAppBar appBar;
  @NonNull
  public final DotProgressView dotProgressView;
  @NonNull
  public final HwImageView imgDeviceType;
  @NonNull
  public final HwImageView imgProductType;
  @NonNull
  public final HwTextView tvApplySubtip;
  @NonNull
  public final HwTextView tvApplyTip;
  @NonNull
  public final HwTextView tvApplyValue;

  /**
   * Parameters follow the fields in alphabetical order, not layout order, so the subclass passes
   * tvApplySubtip before tvApplyTip and must match that order.
   */
  public ActivityWatchShareWaitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, DotProgressView dotProgressView,
      HwImageView imgDeviceType, HwImageView imgProductType, HwTextView tvApplySubtip,
      HwTextView tvApplyTip, HwTextView tvApplyValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.dotProgressView = dotProgressView;
    this.imgDeviceType = imgDeviceType;
    this.imgProductType = imgProductType;
    this.tvApplySubtip = tvApplySubtip;
    this.tvApplyTip = tvApplyTip;
    this.tvApplyValue = tvApplyValue;
  }

  public static ActivityWatchShareWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWatchShareWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWatchShareWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWatchShareWaitBinding>inflateInternal(inflater, R.layout.activity_watch_share_wait, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityWatchShareWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The root therefore gets no layout parameters
    // from a container until the caller adds it to one.
    return ViewDataBinding.<ActivityWatchShareWaitBinding>inflateInternal(inflater, R.layout.activity_watch_share_wait, null, false, component);
  }

  public static ActivityWatchShareWaitBinding bind(@NonNull View view) {
    // view must be the root of this layout, because the lookup is keyed by
    // R.layout.activity_watch_share_wait.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWatchShareWaitBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWatchShareWaitBinding)bind(component, view, R.layout.activity_watch_share_wait);
  }
}
