/*
 * Declares the view-holder type for the activity_add_action_system layout. It has one final field
 * per exposed view or included layout, filled once through the constructor, plus static factories.
 * The inflate overloads without a component pass DataBindingUtil.getDefaultComponent() to their
 * deprecated twins, which hand the layout id to ViewDataBinding.inflateInternal. The bind methods
 * route a view that is already inflated through ViewDataBinding.bind with the same layout id.
 * ActivityAddActionSystemBindingImpl supplies the field values and the rebinding logic.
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
import com.hihonor.magichome.scene.databinding.AddSceneItemBinding;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Subclasses implement rebinding, and the static methods below produce instances from a
 * LayoutInflater or from an existing view.
 */
public abstract class ActivityAddActionSystemBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final HwTextView addSceneEditMsgTitle;

  @NonNull
  public final LinearLayout confirmCheck;

  @NonNull
  public final HwButton nextButton;

  @NonNull
  public final HwEditText sceneNameEdit;

  /**
   * Holds the binding of an included layout rather than a view, so that layout's own views are
   * reached through this object.
   */
  @NonNull
  public final AddSceneItemBinding systemFunctionProcessStep1;

  /**
   * Also an included layout's binding, but its class sits in this package, while step 1's binding
   * comes from the scene package.
   */
  @NonNull
  public final AddTextArrowBinding systemFunctionProcessStep2;

  @NonNull
  public final LinearLayout systemFunctionProcessStep3;

  @NonNull
  public final HwColumnLinearLayout systemFunctions;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes the set of observed local fields;
   * the subclass passes 2, one for each included binding it watches.
   */
  public ActivityAddActionSystemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar addSceneAppBar, HwTextView addSceneEditMsgTitle,
      LinearLayout confirmCheck, HwButton nextButton, HwEditText sceneNameEdit,
      AddSceneItemBinding systemFunctionProcessStep1, AddTextArrowBinding systemFunctionProcessStep2,
      LinearLayout systemFunctionProcessStep3, HwColumnLinearLayout systemFunctions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneAppBar = addSceneAppBar;
    this.addSceneEditMsgTitle = addSceneEditMsgTitle;
    this.confirmCheck = confirmCheck;
    this.nextButton = nextButton;
    this.sceneNameEdit = sceneNameEdit;
    this.systemFunctionProcessStep1 = systemFunctionProcessStep1;
    this.systemFunctionProcessStep2 = systemFunctionProcessStep2;
    this.systemFunctionProcessStep3 = systemFunctionProcessStep3;
    this.systemFunctions = systemFunctions;
  }

  @NonNull
  public static ActivityAddActionSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Example: inflate(inflater, parent, false) creates the views with parent's layout params but
    // does not add them to parent; passing true adds them as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityAddActionSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddActionSystemBinding>inflateInternal(inflater, R.layout.activity_add_action_system, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddActionSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddActionSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated tree has no parent, so the caller must
    // add getRoot() itself.
    return ViewDataBinding.<ActivityAddActionSystemBinding>inflateInternal(inflater, R.layout.activity_add_action_system, null, false, component);
  }

  public static ActivityAddActionSystemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   */
  @Deprecated
  public static ActivityAddActionSystemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding machinery which binding class to build for this view; the
    // result is then cast to this abstract type.
    return (ActivityAddActionSystemBinding)bind(component, view, R.layout.activity_add_action_system);
  }
}
