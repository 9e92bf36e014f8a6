/*
 * Declares the typed view fields of the common sub-card layout: a container, an icon and two text
 * views. It also provides static entry points that inflate that layout or attach to a view already
 * built from it. Each overload without a component fills in the default component and passes
 * through to the overload that takes one, which calls ViewDataBinding with the fixed layout
 * resource.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpPtCommonSubBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout commonSubContainer;

  @NonNull
  public final HwImageView ptCIcon;

  @NonNull
  public final HwTextView ptCSubTitle;

  @NonNull
  public final HwTextView ptCTitle;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged to size its observable-field slots; the
   * four views are kept as final fields that callers reach directly.
   */
  public VhCardSpPtCommonSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout commonSubContainer, HwImageView ptCIcon, HwTextView ptCSubTitle,
      HwTextView ptCTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonSubContainer = commonSubContainer;
    this.ptCIcon = ptCIcon;
    this.ptCSubTitle = ptCSubTitle;
    this.ptCTitle = ptCTitle;
  }

  @NonNull
  public static VhCardSpPtCommonSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot false, the view comes back
    // unattached and root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpPtCommonSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpPtCommonSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attach, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<VhCardSpPtCommonSubBinding>inflateInternal(inflater, R.layout.vh_card_sp_pt_common_sub, null, false, component);
  }

  @Deprecated
  @NonNull
  public static VhCardSpPtCommonSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpPtCommonSubBinding>inflateInternal(inflater, R.layout.vh_card_sp_pt_common_sub, root, attachToRoot, component);
  }

  @Deprecated
  public static VhCardSpPtCommonSubBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding for a view already inflated from vh_card_sp_pt_common_sub; the resource id
    // tells ViewDataBinding which binding to create.
    return (VhCardSpPtCommonSubBinding) ViewDataBinding.<VhCardSpPtCommonSubBinding>bind(component, view, R.layout.vh_card_sp_pt_common_sub);
  }

  public static VhCardSpPtCommonSubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
