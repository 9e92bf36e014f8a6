/*
 * Typed holder for the one-line switch row: the root layout, the title and the switch. The inflate
 * and bind overloads all end in ViewDataBinding, which creates the generated subclass for
 * vh_switch_msg_setting_singleline and passes the found views to the constructor. The fields are
 * therefore set once and read directly afterwards. Overloads without a component use
 * DataBindingUtil's default one.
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
import android.widget.LinearLayout;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Views of R.layout.vh_switch_msg_setting_singleline: a one-line setting row with a switch.
 */
public abstract class VhSwitchMsgSettingSinglelineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout hwlistpatternLayoutLinear;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  @NonNull
  public final HwSwitch hwlistpatternSwitch;

  /**
   * Takes views the subclass has already found and stores them as given, with no lookup of its
   * own; the field count goes to ViewDataBinding, and the subclass passes 0 because nothing is
   * observed.
   */
  public VhSwitchMsgSettingSinglelineBinding(@Nullable Object _bindingComponent, @Nullable View _root, int _localFieldCount,
      LinearLayout hwlistpatternLayoutLinear, HwTextView hwlistpatternTitle, HwSwitch hwlistpatternSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hwlistpatternLayoutLinear = hwlistpatternLayoutLinear;
    this.hwlistpatternTitle = hwlistpatternTitle;
    this.hwlistpatternSwitch = hwlistpatternSwitch;
  }

  @NonNull
  public static VhSwitchMsgSettingSinglelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated row is added to root, or whether root only lends
    // its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater, ViewGroup, boolean)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhSwitchMsgSettingSinglelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhSwitchMsgSettingSinglelineBinding>inflateInternal(inflater, R.layout.vh_switch_msg_setting_singleline, root, attachToRoot, component);
  }

  @NonNull
  public static VhSwitchMsgSettingSinglelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhSwitchMsgSettingSinglelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the row comes back detached and the caller must add it to a view
    // tree.
    return ViewDataBinding.<VhSwitchMsgSettingSinglelineBinding>inflateInternal(inflater, R.layout.vh_switch_msg_setting_singleline, null, false, component);
  }

  public static VhSwitchMsgSettingSinglelineBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, without inflating it again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #bind(View)} when possible.
   */
  @Deprecated
  public static VhSwitchMsgSettingSinglelineBinding bind(@NonNull View view, @Nullable Object component) {
    return (VhSwitchMsgSettingSinglelineBinding) ViewDataBinding.bind(component, view, R.layout.vh_switch_msg_setting_singleline);
  }
}
