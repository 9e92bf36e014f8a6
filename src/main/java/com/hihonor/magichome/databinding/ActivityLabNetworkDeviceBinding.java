/*
 * Gives typed, final references to the views of the activity_lab_network_device layout. Static
 * factories either inflate that layout or wrap a tree already built from it, and each route
 * reaches ViewDataBinding, which creates the concrete binding and passes in the resolved views.
 * The layout has no variables, so the object only holds these views plus its root, and a caller
 * reads or changes them directly through the fields.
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
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Abstract, so callers get instances only from inflate or bind, which return the concrete subclass
 * ViewDataBinding builds for activity_lab_network_device.
 */
public abstract class ActivityLabNetworkDeviceBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwTextView itemLabProgressAddTitle;

  @NonNull
  public final LinearLayout itemLabProgressView;

  /**
   * An HwSubHeader and not a text view; the subclass casts slot 9 to this type, so the view in the
   * layout must be that class.
   */
  @NonNull
  public final HwSubHeader labNetworkDeviceAdd;

  @NonNull
  public final HwTextView labNetworkDeviceAddTip;

  @NonNull
  public final HwImageView labNetworkDeviceIllustration;

  @NonNull
  public final HwTextView labNetworkDeviceNoDeviceAdd;

  @NonNull
  public final HwTextView labNetworkDeviceNoDeviceAddCause;

  @NonNull
  public final HiPreferenceSwitchView labNetworkDeviceSwitch;

  /**
   * Keeps each view exactly as passed, in the order the subclass supplies them; for instance
   * labNetworkDeviceSwitch comes from slot 4, although it is the last parameter.
   */
  public ActivityLabNetworkDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar,
      HwTextView itemLabProgressAddTitle, LinearLayout itemLabProgressView,
      HwSubHeader labNetworkDeviceAdd, HwTextView labNetworkDeviceAddTip,
      HwImageView labNetworkDeviceIllustration,
      HwTextView labNetworkDeviceNoDeviceAdd,
      HwTextView labNetworkDeviceNoDeviceAddCause,
      HiPreferenceSwitchView labNetworkDeviceSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.itemLabProgressAddTitle = itemLabProgressAddTitle;
    this.itemLabProgressView = itemLabProgressView;
    this.labNetworkDeviceAdd = labNetworkDeviceAdd;
    this.labNetworkDeviceAddTip = labNetworkDeviceAddTip;
    this.labNetworkDeviceIllustration = labNetworkDeviceIllustration;
    this.labNetworkDeviceNoDeviceAdd = labNetworkDeviceNoDeviceAdd;
    this.labNetworkDeviceNoDeviceAddCause = labNetworkDeviceNoDeviceAddCause;
    this.labNetworkDeviceSwitch = labNetworkDeviceSwitch;
  }

  /**
   * Fills in the default binding component; with attachToRoot false, root only shapes layout
   * parameters and the tree stays detached.
   */
  @NonNull
  public static ActivityLabNetworkDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Gives inflateInternal R.layout.activity_lab_network_device, so it inflates that layout and
   * returns its binding.
   */
  @Deprecated
  @NonNull
  public static ActivityLabNetworkDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLabNetworkDeviceBinding>inflateInternal(inflater, R.layout.activity_lab_network_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLabNetworkDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so getRoot() must be added to a hierarchy by
   * the caller.
   */
  @Deprecated
  @NonNull
  public static ActivityLabNetworkDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLabNetworkDeviceBinding>inflateInternal(inflater, R.layout.activity_lab_network_device, null, false, component);
  }

  /**
   * Wraps an existing view tree from this layout, using the default component, without inflating
   * again.
   */
  public static ActivityLabNetworkDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLabNetworkDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The untyped base bind gets this layout's id, which makes the cast to this binding type hold.
    return (ActivityLabNetworkDeviceBinding)bind(component, view, R.layout.activity_lab_network_device);
  }
}
