/*
 * Abstract binding for the fragment_add_scene_device_lo layout. It declares no bindable variables
 * and only holds seventeen view references in public final fields. Static inflate overloads create
 * the layout, and bind overloads wrap a view already inflated from it. The overloads without a
 * component argument supply DataBindingUtil's default component. A subclass resolves the layout's
 * views and passes them to the constructor, which stores each in the field of the same name.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

@SuppressWarnings("unchecked")
public abstract class FragmentAddSceneDeviceLoBinding extends ViewDataBinding {

  /**
   * App bar at the top of the layout, exposed for callers to configure.
   */
  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final HwTextView addSceneEditMsgTitle;

  /**
   * deviceServiceList and sceneDeviceList are separate RecyclerViews, so each needs its own
   * adapter and layout manager.
   */
  @NonNull
  public final RecyclerView deviceServiceList;

  /**
   * A ListView, unlike the two RecyclerViews, takes a ListAdapter.
   */
  @NonNull
  public final ListView listEnumItem;

  @NonNull
  public final HwColumnLinearLayout main;

  @NonNull
  public final RecyclerView sceneDeviceList;

  /**
   * Editable text field; callers read its contents through this reference, since no variable binds
   * it.
   */
  @NonNull
  public final HwEditText sceneNotifyTextEdit;

  @NonNull
  public final RelativeLayout selectBar;

  @NonNull
  public final HwTextView smartDevicesEndTitle;

  @NonNull
  public final HwButton smartDevicesNextButton;

  /**
   * The four step containers are separate fields, so code that shows or hides steps must address
   * each one by name.
   */
  @NonNull
  public final LinearLayout smartDevicesProcessStep1;

  @NonNull
  public final LinearLayout smartDevicesProcessStep2;

  @NonNull
  public final LinearLayout smartDevicesProcessStep3;

  @NonNull
  public final LinearLayout smartDevicesProcessStep4;

  @NonNull
  public final HwTextView smartDevicesSubTitle;

  /**
   * Container holding smartDevicesSubTitle and spinnerDownImage as its own field, separate from
   * them.
   */
  @NonNull
  public final LinearLayout smartDevicesSubTitleSpinner;

  @NonNull
  public final HwImageView spinnerDownImage;

  /**
   * Short form that inflates detached with the default component.
   */
  @NonNull
  public static FragmentAddSceneDeviceLoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddSceneDeviceLoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root unattached, so the caller must add
    // getRoot() to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_scene_device_lo, null, false, component);
  }

  @NonNull
  public static FragmentAddSceneDeviceLoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses root for layout parameters and attaches the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAddSceneDeviceLoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_scene_device_lo, root, attachToRoot, component);
  }

  /**
   * The view is expected to be the root inflated from fragment_add_scene_device_lo.
   */
  public static FragmentAddSceneDeviceLoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddSceneDeviceLoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed to bind is this class's own layout.
    return (FragmentAddSceneDeviceLoBinding)bind(component, view, R.layout.fragment_add_scene_device_lo);
  }

  /**
   * localFieldCount is the number of observable slots the subclass tracks. The seventeen views are
   * passed in alphabetical field order, so adding a view to the layout changes this signature and
   * the subclass call together.
   */
  public FragmentAddSceneDeviceLoBinding(Object component, View root, int localFieldCount,
      HonorAppBar addSceneAppBar, HwTextView addSceneEditMsgTitle, RecyclerView deviceServiceList,
      ListView listEnumItem, HwColumnLinearLayout main, RecyclerView sceneDeviceList,
      HwEditText sceneNotifyTextEdit, RelativeLayout selectBar, HwTextView smartDevicesEndTitle,
      HwButton smartDevicesNextButton, LinearLayout smartDevicesProcessStep1,
      LinearLayout smartDevicesProcessStep2, LinearLayout smartDevicesProcessStep3,
      LinearLayout smartDevicesProcessStep4, HwTextView smartDevicesSubTitle,
      LinearLayout smartDevicesSubTitleSpinner, HwImageView spinnerDownImage) {
    super(component, root, localFieldCount);
    this.addSceneAppBar = addSceneAppBar;
    this.addSceneEditMsgTitle = addSceneEditMsgTitle;
    this.deviceServiceList = deviceServiceList;
    this.listEnumItem = listEnumItem;
    this.main = main;
    this.sceneDeviceList = sceneDeviceList;
    this.sceneNotifyTextEdit = sceneNotifyTextEdit;
    this.selectBar = selectBar;
    this.smartDevicesEndTitle = smartDevicesEndTitle;
    this.smartDevicesNextButton = smartDevicesNextButton;
    this.smartDevicesProcessStep1 = smartDevicesProcessStep1;
    this.smartDevicesProcessStep2 = smartDevicesProcessStep2;
    this.smartDevicesProcessStep3 = smartDevicesProcessStep3;
    this.smartDevicesProcessStep4 = smartDevicesProcessStep4;
    this.smartDevicesSubTitle = smartDevicesSubTitle;
    this.smartDevicesSubTitleSpinner = smartDevicesSubTitleSpinner;
    this.spinnerDownImage = spinnerDownImage;
  }
}
