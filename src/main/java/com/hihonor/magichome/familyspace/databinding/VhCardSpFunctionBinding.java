/*
 * Exposes the three views of the vh_card_sp_function layout, two HwImageView fields and one
 * HwTextView, plus static helpers that inflate that layout or bind a view already made from it.
 * The forms that take no component fill in DataBindingUtil's default and pass on to the deprecated
 * forms that take it explicitly.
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
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpFunctionBinding extends ViewDataBinding {
  /**
   * Typed from the uikit.hwimageview package, unlike the uikit.phone HwImageView of the enter v2
   * card, so the two types are not interchangeable.
   */
  @NonNull
  public final HwImageView fIcon;

  @NonNull
  public final HwImageView fIcon2;

  @NonNull
  public final HwTextView fName;

  public VhCardSpFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView fIcon, HwImageView fIcon2, HwTextView fName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fIcon = fIcon;
    this.fIcon2 = fIcon2;
    this.fName = fName;
  }

  @NonNull
  public static VhCardSpFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardSpFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<VhCardSpFunctionBinding>inflateInternal(inflater, R.layout.vh_card_sp_function, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardSpFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardSpFunctionBinding>inflateInternal(inflater, R.layout.vh_card_sp_function, null, false, component);
  }

  public static VhCardSpFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the view yields for vh_card_sp_function, so the view must come from
    // that layout.
    return (VhCardSpFunctionBinding)bind(component, view, R.layout.vh_card_sp_function);
  }
}
