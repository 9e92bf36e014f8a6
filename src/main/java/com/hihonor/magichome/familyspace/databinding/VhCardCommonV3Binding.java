/*
 * Gives typed access to the icon, title and summary views of the vh_card_common_v3 layout. The
 * static inflate overloads create the layout, and the bind overloads wrap an already inflated
 * view. Overloads without a component argument fill in the library's default component and forward
 * to the forms that call into ViewDataBinding. The views arrive once through the constructor and
 * stay fixed.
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

public abstract class VhCardCommonV3Binding extends ViewDataBinding {
  @NonNull
  public final HwImageView hwlistpatternIcon;

  @NonNull
  public final HwTextView hwlistpatternSummary;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  /**
   * Receives the views found by the subclass, so the parameter order must match the order in which
   * it passes them.
   */
  public VhCardCommonV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView hwlistpatternIcon, HwTextView hwlistpatternSummary,
      HwTextView hwlistpatternTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternSummary = hwlistpatternSummary;
    this.hwlistpatternTitle = hwlistpatternTitle;
  }

  @NonNull
  public static VhCardCommonV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardCommonV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardCommonV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardCommonV3Binding>inflateInternal(inflater, R.layout.vh_card_common_v3, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardCommonV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout params are applied and the caller must attach
    // the root view.
    return ViewDataBinding.<VhCardCommonV3Binding>inflateInternal(inflater, R.layout.vh_card_common_v3, null, false, component);
  }

  public static VhCardCommonV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardCommonV3Binding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a vh_card_common_v3 layout, because the base result is cast
    // to this type.
    return (VhCardCommonV3Binding)bind(component, view, R.layout.vh_card_common_v3);
  }
}
