/*
 * Typed holder for the one-line switch row with a leading icon; its root is a ConstraintLayout
 * exposed as msgContainer. Factories inflate or wrap vh_switch_msg_setting_singleline_left_icon
 * through ViewDataBinding, which builds the generated subclass and passes the four views to the
 * constructor, and the fields never change afterwards. The overloads without a component supply
 * DataBindingUtil's default, so the deprecated variants are only needed to pass a specific
 * component.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of R.layout.vh_switch_msg_setting_singleline_left_icon: a one-line setting row with an
 * icon and a switch.
 */
public abstract class VhSwitchMsgSettingSinglelineLeftIconBinding extends ViewDataBinding {
  /**
   * The root view of the row, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout msgContainer;

  @NonNull
  public final HwImageView hwlistpatternIcon;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  @NonNull
  public final HwSwitch hwlistpatternSwitch;

  /**
   * Stores the views as the subclass passes them; the field count goes to ViewDataBinding.
   */
  public VhSwitchMsgSettingSinglelineLeftIconBinding(@Nullable Object _bindingComponent, @Nullable View _root, int _localFieldCount,
      ConstraintLayout msgContainer, HwImageView hwlistpatternIcon, HwTextView hwlistpatternTitle, HwSwitch hwlistpatternSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgContainer = msgContainer;
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternTitle = hwlistpatternTitle;
    this.hwlistpatternSwitch = hwlistpatternSwitch;
  }

  @NonNull
  public static VhSwitchMsgSettingSinglelineLeftIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument inflate, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater, ViewGroup, boolean)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhSwitchMsgSettingSinglelineLeftIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhSwitchMsgSettingSinglelineLeftIconBinding>inflateInternal(inflater, R.layout.vh_switch_msg_setting_singleline_left_icon, root, attachToRoot, component);
  }

  @NonNull
  public static VhSwitchMsgSettingSinglelineLeftIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhSwitchMsgSettingSinglelineLeftIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root ConstraintLayout has no parent layout params until it
    // is attached.
    return ViewDataBinding.<VhSwitchMsgSettingSinglelineLeftIconBinding>inflateInternal(inflater, R.layout.vh_switch_msg_setting_singleline_left_icon, null, false, component);
  }

  public static VhSwitchMsgSettingSinglelineLeftIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #bind(View)} when possible.
   */
  @Deprecated
  public static VhSwitchMsgSettingSinglelineLeftIconBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from this layout.
    return (VhSwitchMsgSettingSinglelineLeftIconBinding) ViewDataBinding.bind(component, view, R.layout.vh_switch_msg_setting_singleline_left_icon);
  }
}
