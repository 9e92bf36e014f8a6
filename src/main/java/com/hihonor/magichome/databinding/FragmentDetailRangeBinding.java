/*
 * Declares the typed handle for the detail range layout. It holds five views: two RelativeLayouts,
 * a logo image, a rounded image and a LinearLayout. It also holds the bindable DetailRangeData
 * that a subclass applies to them. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_detail_range. Overloads that take
 * no component supply DataBindingUtil's default one.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.crowdtestsdk.feedback.widgets.RoundImageView_ry;
import com.hihonor.magichome.R;
import com.hihonor.magichome.thirdplatforms.viewmodel.DetailRangeViewModel;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class FragmentDetailRangeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout detailDesBg;

  @NonNull
  public final HwImageView detailHomorLogo;

  @NonNull
  public final RoundImageView_ry detailRangeImg;

  @NonNull
  public final RelativeLayout detailRangeImgRl;

  @NonNull
  public final LinearLayout electricSupport;

  /**
   * Null until setData runs; getData hands back the same reference.
   */
  @Bindable
  protected DetailRangeViewModel.DetailRangeData mData;

  /**
   * Each view argument is stored in the public final field of the same name. The implementation
   * chooses them from its binding slots, so the order here must match its super call.
   */
  public FragmentDetailRangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout detailDesBg, HwImageView detailHomorLogo, RoundImageView_ry detailRangeImg,
      RelativeLayout detailRangeImgRl, LinearLayout electricSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailDesBg = detailDesBg;
    this.detailHomorLogo = detailHomorLogo;
    this.detailRangeImg = detailRangeImg;
    this.detailRangeImgRl = detailRangeImgRl;
    this.electricSupport = electricSupport;
  }

  /**
   * FragmentDetailRangeBindingImpl stores the value, sets bit 0x2 and requests a rebind.
   */
  public abstract void setData(@Nullable DetailRangeViewModel.DetailRangeData data);

  @Nullable
  public DetailRangeViewModel.DetailRangeData getData() {
    return mData;
  }

  @NonNull
  public static FragmentDetailRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root means the view gets no parent and no parent layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDetailRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every overload inflates fragment_detail_range.
    return ViewDataBinding.<FragmentDetailRangeBinding>inflateInternal(inflater, R.layout.fragment_detail_range, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDetailRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and leaves the view detached.
    return ViewDataBinding.<FragmentDetailRangeBinding>inflateInternal(inflater, R.layout.fragment_detail_range, null, false, component);
  }

  public static FragmentDetailRangeBinding bind(@NonNull View view) {
    // Uses the default component; the deprecated overload below takes an explicit one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailRangeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDetailRangeBinding)bind(component, view, R.layout.fragment_detail_range);
  }
}
