/*
 * Exposes the views of the activity_add_secen_select_property layout as typed fields on a data
 * binding object. The bind overloads attach to an existing inflated view, and the inflate
 * overloads create the view tree from the layout resource. Both routes end in the data binding
 * library, which creates the concrete binding; that binding hands the located views to the
 * constructor here.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Each field is final and assigned once in the constructor, so the references stay fixed for the
 * binding's lifetime.
 */
public abstract class ActivityAddSecenSelectPropertyBinding extends ViewDataBinding {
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
  public final HwEditText sceneNotifyTextEdit;

  @NonNull
  public final HwButton smartDevicesNextButton;

  @NonNull
  public final LinearLayout smartDevicesProcessStep2;

  @NonNull
  public final LinearLayout smartDevicesProcessStep3;

  @NonNull
  public final LinearLayout smartDevicesProcessStep4;

  /**
   * Uses the default component from DataBindingUtil; the view is expected to be the root of an
   * inflated activity_add_secen_select_property layout.
   */
  public static ActivityAddSecenSelectPropertyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters, and the caller must add
   * the returned root view itself.
   */
  @NonNull
  public static ActivityAddSecenSelectPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root element's layout parameters from the XML are dropped until the
   * view is added to a container.
   */
  @NonNull
  public static ActivityAddSecenSelectPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the view and this layout's id to the library, which builds the binding; the result is
   * cast to this type.
   */
  @Deprecated
  public static ActivityAddSecenSelectPropertyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddSecenSelectPropertyBinding)bind(component, view, R.layout.activity_add_secen_select_property);
  }

  /**
   * Inflates the layout and binds it in one step through inflateInternal; the three-argument
   * overload forwards here with the default component.
   */
  @NonNull
  @Deprecated
  public static ActivityAddSecenSelectPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityAddSecenSelectPropertyBinding)inflateInternal(inflater, R.layout.activity_add_secen_select_property, root, attachToRoot, component);
  }

  /**
   * Equivalent to the four-argument form with a null parent and attachToRoot false, so the
   * returned root view is detached.
   */
  @NonNull
  @Deprecated
  public static ActivityAddSecenSelectPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityAddSecenSelectPropertyBinding)inflateInternal(inflater, R.layout.activity_add_secen_select_property, null, false, component);
  }

  /**
   * Stores each view passed in by the subclass; _localFieldCount is handed to the base class,
   * which sizes its table of observed fields from it.
   */
  public ActivityAddSecenSelectPropertyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar addSceneAppBar, HwTextView addSceneEditMsgTitle,
      HwRecyclerView deviceServiceList, ListView listEnumItem, LinearLayout main,
      HwColumnLinearLayout nextButtonParent, HwEditText sceneNotifyTextEdit,
      HwButton smartDevicesNextButton, LinearLayout smartDevicesProcessStep2,
      LinearLayout smartDevicesProcessStep3, LinearLayout smartDevicesProcessStep4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneAppBar = addSceneAppBar;
    this.addSceneEditMsgTitle = addSceneEditMsgTitle;
    this.deviceServiceList = deviceServiceList;
    this.listEnumItem = listEnumItem;
    this.main = main;
    this.nextButtonParent = nextButtonParent;
    this.sceneNotifyTextEdit = sceneNotifyTextEdit;
    this.smartDevicesNextButton = smartDevicesNextButton;
    this.smartDevicesProcessStep2 = smartDevicesProcessStep2;
    this.smartDevicesProcessStep3 = smartDevicesProcessStep3;
    this.smartDevicesProcessStep4 = smartDevicesProcessStep4;
  }
}
