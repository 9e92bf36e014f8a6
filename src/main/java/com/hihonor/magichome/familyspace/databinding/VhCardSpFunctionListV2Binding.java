/*
 * Exposes the single RecyclerView of the vh_card_sp_function_list_v2 layout, plus static helpers
 * to inflate that layout or bind a view already inflated from it. The overloads without a
 * component fill in DataBindingUtil's default and call the deprecated forms. Those forms pass the
 * layout id to inflateInternal or bind.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;

public abstract class VhCardSpFunctionListV2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView fList;

  /**
   * Stores the list view as given. The impl passes the root view itself here, because this layout
   * has no other bound view.
   */
  public VhCardSpFunctionListV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView fList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fList = fList;
  }

  @NonNull
  public static VhCardSpFunctionListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpFunctionListV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardSpFunctionListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpFunctionListV2Binding>inflateInternal(inflater, R.layout.vh_card_sp_function_list_v2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardSpFunctionListV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // view group itself.
    return ViewDataBinding.<VhCardSpFunctionListV2Binding>inflateInternal(inflater, R.layout.vh_card_sp_function_list_v2, null, false, component);
  }

  public static VhCardSpFunctionListV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpFunctionListV2Binding bind(@NonNull View view, @Nullable Object component) {
    return (VhCardSpFunctionListV2Binding)bind(component, view, R.layout.vh_card_sp_function_list_v2);
  }
}
