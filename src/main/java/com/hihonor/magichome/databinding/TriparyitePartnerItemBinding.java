/*
 * Holds typed references to the views of the triparyite_partner_item layout and the PartnerInfo
 * they display. It also provides static entry points that either inflate that layout or wrap a
 * view already inflated from it. Every inflate and bind path ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.triparyite_partner_item, and that call
 * produces the concrete subclass. The subclass stores mPartnerInfo through setPartnerInfo and
 * writes its fields into the views held here. The shorter overloads only fill in
 * DataBindingUtil.getDefaultComponent() and then delegate.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.widget.RedDotView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class TriparyitePartnerItemBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView bindStatus;

  @NonNull
  public final HwImageView brandLogo;

  @NonNull
  public final HwTextView brandName;

  @NonNull
  public final ConstraintLayout brandNameLayout;

  @NonNull
  public final HwTextView brandSubtitle;

  @NonNull
  public final ConstraintLayout centerContentLayout;

  @NonNull
  public final HwImageView icRightArrow;

  @NonNull
  public final View myShareItemDivider;

  @NonNull
  public final RedDotView redDot;

  /**
   * Last PartnerInfo handed to setPartnerInfo, null until one is set. The subclass reads it at the
   * start of each rebind pass.
   */
  @Bindable
  protected PartnerInfo mPartnerInfo;

  /**
   * The subclass looks up the views before passing them in. It passes 1 for _localFieldCount, so
   * the base class keeps one observable slot, which holds the red-dot LiveData.
   */
  public TriparyitePartnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView bindStatus, HwImageView brandLogo, HwTextView brandName,
      ConstraintLayout brandNameLayout, HwTextView brandSubtitle,
      ConstraintLayout centerContentLayout, HwImageView icRightArrow, View myShareItemDivider,
      RedDotView redDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindStatus = bindStatus;
    this.brandLogo = brandLogo;
    this.brandName = brandName;
    this.brandNameLayout = brandNameLayout;
    this.brandSubtitle = brandSubtitle;
    this.centerContentLayout = centerContentLayout;
    this.icRightArrow = icRightArrow;
    this.myShareItemDivider = myShareItemDivider;
    this.redDot = redDot;
  }

  @Nullable
  public PartnerInfo getPartnerInfo() {
    return mPartnerInfo;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind. Null is accepted, and
   * the views then get the values computed for a missing PartnerInfo.
   */
  public abstract void setPartnerInfo(@Nullable PartnerInfo partnerInfo);

  @NonNull
  public static TriparyitePartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing a root with attachToRoot false lets the parent provide layout params without the new
   * view being added to it.
   */
  @Deprecated
  @NonNull
  public static TriparyitePartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TriparyitePartnerItemBinding>inflateInternal(inflater, R.layout.triparyite_partner_item, root, attachToRoot, component);
  }

  @NonNull
  public static TriparyitePartnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @Deprecated
  @NonNull
  public static TriparyitePartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TriparyitePartnerItemBinding>inflateInternal(inflater, R.layout.triparyite_partner_item, null, false, component);
  }

  /**
   * Returns the binding for a view that was already inflated from triparyite_partner_item, using
   * the default component.
   */
  public static TriparyitePartnerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TriparyitePartnerItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TriparyitePartnerItemBinding)bind(component, view, R.layout.triparyite_partner_item);
  }
}
