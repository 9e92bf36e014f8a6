/*
 * Gives typed access to the views of the activity_add_scene_device_lo layout through a data
 * binding object. Callers get an instance either by binding a view that is already inflated or by
 * inflating the layout resource. The shorter static methods fill in the library's default binding
 * component and forward to the forms that take a component, which hand the layout id to the data
 * binding library. A subclass for this layout finds the views and passes them to the constructor
 * here, which stores each one in a final field.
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

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Holds one final field per exposed view; each field is set once in the constructor, so its
 * reference stays fixed for the life of the binding.
 */
public abstract class ActivityAddSceneDeviceLoBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final HwTextView addSceneEditMsgTitle;

  @NonNull
  public final HwRecyclerView deviceServiceList;

  @NonNull
  public final ListView listEnumItem;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final HwColumnLinearLayout nextButtonParent;

  @NonNull
  public final HwRecyclerView sceneDeviceList;

  @NonNull
  public final HwEditText sceneNotifyTextEdit;

  @NonNull
  public final RelativeLayout selectBar;

  @NonNull
  public final HwTextView smartDevicesEndTitle;

  @NonNull
  public final HwButton smartDevicesNextButton;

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

  @NonNull
  public final LinearLayout smartDevicesSubTitleSpinner;

  @NonNull
  public final HwImageView spinnerDownImage;

  /**
   * Binds a view that is expected to be the root of an inflated activity_add_scene_device_lo
   * layout, using the default component held by DataBindingUtil.
   */
  public static ActivityAddSceneDeviceLoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates under the given parent; when attachToRoot is false the parent only supplies layout
   * parameters, and the caller must add the returned root view itself.
   */
  @NonNull
  public static ActivityAddSceneDeviceLoBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, so the root element's layout parameters from the
   * XML are dropped until the caller adds the view to a container.
   */
  @NonNull
  public static ActivityAddSceneDeviceLoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the view and the layout id to the data binding library, which builds the binding for
   * that layout; the result is cast to this type.
   */
  @Deprecated
  public static ActivityAddSceneDeviceLoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddSceneDeviceLoBinding)bind(component, view, R.layout.activity_add_scene_device_lo);
  }

  /**
   * Inflates the layout and binds it in one step through inflateInternal; the three-argument
   * inflate forwards here with the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityAddSceneDeviceLoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddSceneDeviceLoBinding)inflateInternal(inflater, R.layout.activity_add_scene_device_lo, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false, so the returned root
   * view is detached.
   */
  @NonNull
  @Deprecated
  public static ActivityAddSceneDeviceLoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAddSceneDeviceLoBinding)inflateInternal(inflater, R.layout.activity_add_scene_device_lo, null, false, component);
  }

  /**
   * Receives the views the subclass has already found and stores each one in its field;
   * _localFieldCount goes to the base class, which sizes its table of observed fields from it.
   */
  public ActivityAddSceneDeviceLoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar addSceneAppBar, HwTextView addSceneEditMsgTitle,
      HwRecyclerView deviceServiceList, ListView listEnumItem, LinearLayout main,
      HwColumnLinearLayout nextButtonParent, HwRecyclerView sceneDeviceList,
      HwEditText sceneNotifyTextEdit, RelativeLayout selectBar, HwTextView smartDevicesEndTitle,
      HwButton smartDevicesNextButton, LinearLayout smartDevicesProcessStep1,
      LinearLayout smartDevicesProcessStep2, LinearLayout smartDevicesProcessStep3,
      LinearLayout smartDevicesProcessStep4, HwTextView smartDevicesSubTitle,
      LinearLayout smartDevicesSubTitleSpinner, HwImageView spinnerDownImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneAppBar = addSceneAppBar;
    this.addSceneEditMsgTitle = addSceneEditMsgTitle;
    this.deviceServiceList = deviceServiceList;
    this.listEnumItem = listEnumItem;
    this.main = main;
    this.nextButtonParent = nextButtonParent;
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
