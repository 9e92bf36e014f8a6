/*
 * Holds typed references to the views of the activity_share_picture_inner layout. It also offers
 * static factories that build the binding, either by inflating that layout or by wrapping a view
 * that is already inflated. Each factory without a component argument fetches
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin. That twin hands
 * R.layout.activity_share_picture_inner to the ViewDataBinding base. The concrete subclass fills
 * the fields through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public abstract class ActivitySharePictureInnerBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once in the constructor, so it points at the same view for
   * the whole life of the binding.
   */
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwColumnLinearLayout btnBottomGroup;

  @NonNull
  public final HwButton btnCancel;

  @NonNull
  public final HwButton btnConfirm;

  @NonNull
  public final HwRecyclerView devList;

  @NonNull
  public final HwImageView familyButton;

  @NonNull
  public final HwProgressBar hwProgressbar;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llNoDevices;

  @NonNull
  public final LinearLayout llValue;

  @NonNull
  public final RelativeLayout rlAll;

  /**
   * Stores the views in parameter order. The subclass supplies them from its bindings array, and
   * that order does not follow the slot order.
   */
  public ActivitySharePictureInnerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwColumnLinearLayout btnBottomGroup, HwButton btnCancel,
      HwButton btnConfirm, HwRecyclerView devList, HwImageView familyButton,
      HwProgressBar hwProgressbar, LinearLayout llLoading, LinearLayout llNoDevices,
      LinearLayout llValue, RelativeLayout rlAll) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnBottomGroup = btnBottomGroup;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.devList = devList;
    this.familyButton = familyButton;
    this.hwProgressbar = hwProgressbar;
    this.llLoading = llLoading;
    this.llNoDevices = llNoDevices;
    this.llValue = llValue;
    this.rlAll = rlAll;
  }

  @NonNull
  public static ActivitySharePictureInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySharePictureInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySharePictureInnerBinding>inflateInternal(inflater, R.layout.activity_share_picture_inner, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySharePictureInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. The root's LayoutParams are therefore not resolved against a container and
    // the view is not attached, so the caller must add getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySharePictureInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation as the overload above, but with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivitySharePictureInnerBinding>inflateInternal(inflater, R.layout.activity_share_picture_inner, null, false, component);
  }

  public static ActivitySharePictureInnerBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_share_picture_inner instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySharePictureInnerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a generic ViewDataBinding, which is cast to this layout's type.
    return (ActivitySharePictureInnerBinding)bind(component, view, R.layout.activity_share_picture_inner);
  }
}
