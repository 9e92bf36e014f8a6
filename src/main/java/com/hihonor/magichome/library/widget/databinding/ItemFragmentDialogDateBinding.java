/*
 * Declares the binding for the item_fragment_dialog_date layout. It exposes no view fields and
 * holds one DateDay as the dateDay variable. Every static inflate and bind overload ends in
 * ViewDataBinding with R.layout.item_fragment_dialog_date. The subclass observes mDateDay and
 * pushes its values into the views.
 */
package com.hihonor.magichome.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.widget.date.bean.DateDay;

public abstract class ItemFragmentDialogDateBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setDateDay; getDateDay returns null until a day is bound.
   */
  @Bindable
  protected DateDay mDateDay;

  public ItemFragmentDialogDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDateDay(@Nullable DateDay dateDay);

  @Nullable
  public DateDay getDateDay() {
    return mDateDay;
  }

  @NonNull
  public static ItemFragmentDialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both non-deprecated inflate calls use DataBindingUtil's default component; with attachToRoot
    // false the root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFragmentDialogDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFragmentDialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding is the subclass chosen for this layout id, so the other overloads all
    // route through here.
    return ViewDataBinding.<ItemFragmentDialogDateBinding>inflateInternal(inflater, R.layout.item_fragment_dialog_date, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemFragmentDialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFragmentDialogDateBinding>inflateInternal(inflater, R.layout.item_fragment_dialog_date, null, false, component);
  }

  public static ItemFragmentDialogDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFragmentDialogDateBinding bind(@NonNull View view, @Nullable Object component
      ) {
    // The cast succeeds only for a view inflated from item_fragment_dialog_date.
    return (ItemFragmentDialogDateBinding)bind(component, view, R.layout.item_fragment_dialog_date);
  }
}
