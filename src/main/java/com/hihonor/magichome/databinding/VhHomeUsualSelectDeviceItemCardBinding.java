/*
 * Gives typed access to the views of the vh_home_usual_select_device_item_card layout: a root
 * RelativeLayout holding an icon, a content container with a title and subtitle, a divider and a
 * radio button. Callers can inflate the layout or wrap an existing view. Each short overload
 * supplies DataBindingUtil's default component and passes through to a deprecated overload that
 * names the layout resource. The library then builds the concrete subclass, which finds the views.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhHomeUsualSelectDeviceItemCardBinding extends ViewDataBinding {
  /**
   * The fields are final and set once in the constructor, so a holder reads these views directly
   * instead of searching the tree for each one.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final HwTextView contentSubTitle;

  @NonNull
  public final HwTextView contentTitle;

  @NonNull
  public final HwImageView deviceIcon;

  @NonNull
  public final View listDivider;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final HwRadioButton selectIv;

  public VhHomeUsualSelectDeviceItemCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout contentContainer, HwTextView contentSubTitle,
      HwTextView contentTitle, HwImageView deviceIcon, View listDivider,
      RelativeLayout rootLayout, HwRadioButton selectIv) {
    // This constructor only stores the views it is given. The subclass finds them in the inflated
    // tree and passes them in, and _localFieldCount goes to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentContainer = contentContainer;
    this.contentSubTitle = contentSubTitle;
    this.contentTitle = contentTitle;
    this.deviceIcon = deviceIcon;
    this.listDivider = listDivider;
    this.rootLayout = rootLayout;
    this.selectIv = selectIv;
  }

  @NonNull
  public static VhHomeUsualSelectDeviceItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated card is added to root. With false, root only supplies
    // layout params for the card's root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhHomeUsualSelectDeviceItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve layout params against, so those declared
    // on the layout's root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhHomeUsualSelectDeviceItemCardBinding bind(@NonNull View view) {
    // The view is expected to be the root of this layout, because the lookup is keyed by the
    // layout resource id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhHomeUsualSelectDeviceItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.vh_home_usual_select_device_item_card, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VhHomeUsualSelectDeviceItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhHomeUsualSelectDeviceItemCardBinding>inflateInternal(inflater, R.layout.vh_home_usual_select_device_item_card, null, false, component);
  }

  @Deprecated
  @NonNull
  public static VhHomeUsualSelectDeviceItemCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the binding returned for this layout id is of this type.
    return (VhHomeUsualSelectDeviceItemCardBinding)bind(component, view, R.layout.vh_home_usual_select_device_item_card);
  }
}
