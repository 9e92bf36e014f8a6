/*
 * Holds typed references to eleven views of the layout_connect_content_normal layout resource as
 * final fields. The static inflate overloads build that layout into a new view tree, and the bind
 * overloads wrap a tree that is already inflated. Both paths hand off to ViewDataBinding with the
 * layout id, and ViewDataBinding creates the concrete subclass that fills these fields through the
 * constructor. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, so every entry point ends in one
 * of three calls.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.widget.RadarImageView;
import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class LayoutConnectContentNormalBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flImgGroup;

  @NonNull
  public final HwImageView ivConnectFailIcon;

  /**
   * Typed as the Lottie animation widget, not an image view, so callers drive it through the
   * animation API.
   */
  @NonNull
  public final MagicHomeLottieAnimation ivConnectSuccessIcon;

  @NonNull
  public final HwImageView ivIcon;

  @NonNull
  public final RadarImageView rivScanRadar;

  @NonNull
  public final RelativeLayout rlIcon;

  @NonNull
  public final HwTextView tvDetail;

  @NonNull
  public final HwTextView tvMainTitle;

  @NonNull
  public final HwTextView tvMediumTitle;

  @NonNull
  public final HwTextView tvProgress;

  @NonNull
  public final HwTextView tvSubTitle;

  /**
   * Each view argument is stored as given. Five parameters share the text view type, so a swapped
   * argument would still compile but wire the wrong view. The order here must match the order the
   * subclass passes them in. _localFieldCount goes to the superclass as the number of observable
   * fields it tracks.
   */
  public LayoutConnectContentNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flImgGroup, HwImageView ivConnectFailIcon,
      MagicHomeLottieAnimation ivConnectSuccessIcon, HwImageView ivIcon, RadarImageView rivScanRadar,
      RelativeLayout rlIcon, HwTextView tvDetail, HwTextView tvMainTitle, HwTextView tvMediumTitle,
      HwTextView tvProgress, HwTextView tvSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flImgGroup = flImgGroup;
    this.ivConnectFailIcon = ivConnectFailIcon;
    this.ivConnectSuccessIcon = ivConnectSuccessIcon;
    this.ivIcon = ivIcon;
    this.rivScanRadar = rivScanRadar;
    this.rlIcon = rlIcon;
    this.tvDetail = tvDetail;
    this.tvMainTitle = tvMainTitle;
    this.tvMediumTitle = tvMediumTitle;
    this.tvProgress = tvProgress;
    this.tvSubTitle = tvSubTitle;
  }

  /**
   * Inflates with no parent, so the new tree is detached and the caller must add binding.getRoot()
   * to a parent itself.
   */
  @NonNull
  public static LayoutConnectContentNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConnectContentNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the XML root's layout parameters have no parent to
    // resolve against.
    return ViewDataBinding.<LayoutConnectContentNormalBinding>inflateInternal(inflater, R.layout.layout_connect_content_normal, null, false, component);
  }

  @NonNull
  public static LayoutConnectContentNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added under root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutConnectContentNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutConnectContentNormalBinding>inflateInternal(inflater, R.layout.layout_connect_content_normal, root, attachToRoot, component);
  }

  /**
   * Expects a view inflated from this same layout, because the lookup is keyed by its layout id.
   */
  public static LayoutConnectContentNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutConnectContentNormalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind returns the base ViewDataBinding type, hence the cast.
    return (LayoutConnectContentNormalBinding)bind(component, view, R.layout.layout_connect_content_normal);
  }
}
