/*
 * Gives typed access to the views of the pet_list_adapter layout and provides static factories
 * that either inflate that layout or bind a view already inflated from it. The overloads without a
 * component fetch DataBindingUtil's default component and forward to the overloads that take an
 * Object component. Those overloads reach ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.pet_list_adapter. The concrete subclass fills the view fields once, through the
 * constructor.
 */
package com.hihonor.magichome.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.library.widget.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class PetListAdapterBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final HwImageView hwlistpatternIcon;

  @NonNull
  public final HwImageView hwlistpatternRightIcon;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  @NonNull
  public final ConstraintLayout msgContainer;

  /**
   * Receives views the subclass has already located in the layout; _localFieldCount goes to
   * ViewDataBinding for tracking observable fields, and the subclass passes 0.
   */
  public PetListAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLine, HwImageView hwlistpatternIcon, HwImageView hwlistpatternRightIcon,
      HwTextView hwlistpatternTitle, ConstraintLayout msgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternRightIcon = hwlistpatternRightIcon;
    this.hwlistpatternTitle = hwlistpatternTitle;
    this.msgContainer = msgContainer;
  }

  @NonNull
  public static PetListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Works like inflate(inflater, null, false) with the default component, so the root is created
    // without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PetListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attach mean the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<PetListAdapterBinding>inflateInternal(inflater, R.layout.pet_list_adapter, null, false, component);
  }

  @NonNull
  public static PetListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PetListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent as part of inflation.
    return ViewDataBinding.<PetListAdapterBinding>inflateInternal(inflater, R.layout.pet_list_adapter, parent, attachToParent, component);
  }

  @NonNull
  public static PetListAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PetListAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from pet_list_adapter; the layout id is passed so the lookup
    // can choose this binding class.
    return (PetListAdapterBinding)bind(component, view, R.layout.pet_list_adapter);
  }
}
