/*
 * Exposes the views of the vh_card_scene_action_exec_log layout: the root ConstraintLayout, a
 * Space, and two HwTextView labels. It also offers static factories that inflate the layout or
 * bind to an existing view tree. Every overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.vh_card_scene_action_exec_log, so the library returns the
 * matching concrete subclass. Its HwTextView comes from com.hihonor.uikit.hwtextview, unlike the
 * com.hihonor.uikit.phone variant used by vh_card_empty_msg.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSceneActionExecLogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionLogContainer;

  @NonNull
  public final Space hwlistpatternIcon;

  @NonNull
  public final HwTextView hwlistpatternSummary;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  /**
   * Views are passed in field order, which is alphabetical by name, not in the order of their
   * mapped slots.
   */
  public VhCardSceneActionExecLogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout actionLogContainer, Space hwlistpatternIcon,
      HwTextView hwlistpatternSummary, HwTextView hwlistpatternTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLogContainer = actionLogContainer;
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternSummary = hwlistpatternSummary;
    this.hwlistpatternTitle = hwlistpatternTitle;
  }

  @NonNull
  public static VhCardSceneActionExecLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSceneActionExecLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params even when attachToRoot is false.
    return ViewDataBinding.<VhCardSceneActionExecLogBinding>inflateInternal(inflater, R.layout.vh_card_scene_action_exec_log, root, attachToRoot, component);
  }

  @NonNull
  public static VhCardSceneActionExecLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSceneActionExecLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied to the view.
    return ViewDataBinding.<VhCardSceneActionExecLogBinding>inflateInternal(inflater, R.layout.vh_card_scene_action_exec_log, null, false, component);
  }

  public static VhCardSceneActionExecLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardSceneActionExecLogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view tree inflated from vh_card_scene_action_exec_log.
    return (VhCardSceneActionExecLogBinding)bind(component, view, R.layout.vh_card_scene_action_exec_log);
  }
}
