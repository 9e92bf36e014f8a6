/*
 * Abstract binding for the vh_card_sp_add_member_des layout that exposes its HwImageView and
 * provides the inflate and bind entry points for getting an instance. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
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

public abstract class VhCardSpAddMemberDesBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView ivAddfamilyBg;

  /**
   * The image view arrives already found in the inflated tree, and the constructor only stores it
   * alongside the root.
   */
  public VhCardSpAddMemberDesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView ivAddfamilyBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddfamilyBg = ivAddfamilyBg;
  }

  @NonNull
  public static VhCardSpAddMemberDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case it supplies no layout params and attachToRoot has no effect.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpAddMemberDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardSpAddMemberDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpAddMemberDesBinding>inflateInternal(inflater, R.layout.vh_card_sp_add_member_des, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardSpAddMemberDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardSpAddMemberDesBinding>inflateInternal(inflater, R.layout.vh_card_sp_add_member_des, null, false, component);
  }

  public static VhCardSpAddMemberDesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSpAddMemberDesBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the vh_card_sp_add_member_des layout id, so view should be the root
    // of an inflated layout of that kind.
    return (VhCardSpAddMemberDesBinding)bind(component, view, R.layout.vh_card_sp_add_member_des);
  }
}
