/*
 * Holds fourteen views of layout_near_confirm_rights as final fields, among them two buttons, a
 * progress bar, a Lottie animation view, a NestedScrollView and several text views. The static
 * inflate overloads build the tree from that layout resource, and the bind overloads wrap one
 * already inflated. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to deprecated overloads. Those call ViewDataBinding, which
 * creates the concrete subclass that fills the fields through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class LayoutNearConfirmRightsBinding extends ViewDataBinding {
  @NonNull
  public final HwButton btnOtherVerify;

  @NonNull
  public final HwButton btnPreviousTryRefresh;

  /**
   * Typed as a text view, not a button, so button-only API is not available on it.
   */
  @NonNull
  public final HwTextView btnSkipVerify;

  /**
   * A RelativeLayout here, unlike the FrameLayout field of the same name in the connect-content
   * binding.
   */
  @NonNull
  public final RelativeLayout flImgGroup;

  /**
   * Uses the HwColumnLinearLayout imported from the hwcolumnlayout package.
   */
  @NonNull
  public final HwColumnLinearLayout hcLlBtn;

  /**
   * Spelled out in full because the simple name HwColumnLinearLayout is already imported from
   * another package for hcLlBtn. The two fields have distinct types and are not interchangeable.
   */
  @NonNull
  public final com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout hwllNearConfirmTop;

  @NonNull
  public final HwImageView ivIcon;

  @NonNull
  public final MagicHomeLottieAnimation lottieConfirmRights;

  @NonNull
  public final NestedScrollView nslNearConfirmTop;

  @NonNull
  public final HwProgressBar progressBar;

  @NonNull
  public final HwTextView tvCountdown;

  @NonNull
  public final HwTextView tvGuideDetail;

  @NonNull
  public final HwTextView tvGuideStatue;

  @NonNull
  public final HwTextView tvGuideTitle;

  /**
   * The fully qualified type repeats in the signature for the same reason. Order matters: four
   * text views, two buttons and two same-named column layouts are positional, so a mismatched
   * caller would wire the wrong view.
   */
  public LayoutNearConfirmRightsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwButton btnOtherVerify, HwButton btnPreviousTryRefresh,
      HwTextView btnSkipVerify, RelativeLayout flImgGroup, HwColumnLinearLayout hcLlBtn,
      com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout hwllNearConfirmTop, HwImageView ivIcon,
      MagicHomeLottieAnimation lottieConfirmRights, NestedScrollView nslNearConfirmTop,
      HwProgressBar progressBar, HwTextView tvCountdown, HwTextView tvGuideDetail,
      HwTextView tvGuideStatue, HwTextView tvGuideTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOtherVerify = btnOtherVerify;
    this.btnPreviousTryRefresh = btnPreviousTryRefresh;
    this.btnSkipVerify = btnSkipVerify;
    this.flImgGroup = flImgGroup;
    this.hcLlBtn = hcLlBtn;
    this.hwllNearConfirmTop = hwllNearConfirmTop;
    this.ivIcon = ivIcon;
    this.lottieConfirmRights = lottieConfirmRights;
    this.nslNearConfirmTop = nslNearConfirmTop;
    this.progressBar = progressBar;
    this.tvCountdown = tvCountdown;
    this.tvGuideDetail = tvGuideDetail;
    this.tvGuideStatue = tvGuideStatue;
    this.tvGuideTitle = tvGuideTitle;
  }

  @NonNull
  public static LayoutNearConfirmRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNearConfirmRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false leave the tree detached until the caller adds getRoot() to
    // a parent.
    return ViewDataBinding.<LayoutNearConfirmRightsBinding>inflateInternal(inflater, R.layout.layout_near_confirm_rights, null, false, component);
  }

  @NonNull
  public static LayoutNearConfirmRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added under root. With false, root only resolves
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNearConfirmRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNearConfirmRightsBinding>inflateInternal(inflater, R.layout.layout_near_confirm_rights, root, attachToRoot, component);
  }

  public static LayoutNearConfirmRightsBinding bind(@NonNull View view) {
    // Expects a view inflated from layout_near_confirm_rights, because the lookup below is keyed
    // by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNearConfirmRightsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind returns the base ViewDataBinding type, so the result is cast to this
    // class.
    return (LayoutNearConfirmRightsBinding)bind(component, view, R.layout.layout_near_confirm_rights);
  }
}
