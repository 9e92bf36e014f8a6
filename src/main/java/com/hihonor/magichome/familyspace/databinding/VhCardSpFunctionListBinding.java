/*
 * Exposes the vh_card_sp_function_list layout's disable container, held as a plain View, and its
 * HorizontalRecycleView. It also offers static helpers to inflate that layout or bind an existing
 * view of it. Each inflate path reaches inflateInternal with the same layout id, and the short
 * overloads supply DataBindingUtil's default component.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.operation.view.HorizontalRecycleView;

public abstract class VhCardSpFunctionListBinding extends ViewDataBinding {
  /**
   * Typed as View, so any view class under this id fits; a caller that needs more than View
   * methods must cast.
   */
  @NonNull
  public final View disableContainer;

  @NonNull
  public final HorizontalRecycleView fList;

  public VhCardSpFunctionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View disableContainer, HorizontalRecycleView fList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disableContainer = disableContainer;
    this.fList = fList;
  }

  @NonNull
  public static VhCardSpFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpFunctionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument deprecated form, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardSpFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpFunctionListBinding>inflateInternal(inflater, R.layout.vh_card_sp_function_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardSpFunctionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardSpFunctionListBinding>inflateInternal(inflater, R.layout.vh_card_sp_function_list, null, false, component);
  }

  public static VhCardSpFunctionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpFunctionListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from vh_card_sp_function_list.
    return (VhCardSpFunctionListBinding)bind(component, view, R.layout.vh_card_sp_function_list);
  }
}
