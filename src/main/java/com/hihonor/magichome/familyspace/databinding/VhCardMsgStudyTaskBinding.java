/*
 * Declares the view handles of the study-task card layout. It holds the included common header
 * binding, task name and creation-time texts, start and end time texts, and several container
 * views. The constructor only stores the views it is given. The inflate and bind overloads either
 * add the default binding component or call ViewDataBinding with R.layout.vh_card_msg_study_task.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardMsgStudyTaskBinding extends ViewDataBinding {
  /**
   * Child binding for the included header layout.
   */
  @NonNull
  public final VhCardMsgCommonHeaderBinding commonHeader;

  @NonNull
  public final HwTextView eTime;

  /**
   * The container views are exposed as well, so callers can change their visibility or content
   * directly.
   */
  @NonNull
  public final LinearLayout sContainer;

  @NonNull
  public final HwTextView sTime;

  @NonNull
  public final HwCardView tDiv;

  @NonNull
  public final ConstraintLayout taskContainer;

  @NonNull
  public final HwTextView taskCreateTime;

  @NonNull
  public final HwTextView taskName;

  /**
   * The parameters follow field order, not the order of the layout slots; callers must pass each
   * view to its matching parameter.
   */
  public VhCardMsgStudyTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VhCardMsgCommonHeaderBinding commonHeader, HwTextView eTime, LinearLayout sContainer,
      HwTextView sTime, HwCardView tDiv, ConstraintLayout taskContainer,
      HwTextView taskCreateTime, HwTextView taskName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonHeader = commonHeader;
    this.eTime = eTime;
    this.sContainer = sContainer;
    this.sTime = sTime;
    this.tDiv = tDiv;
    this.taskContainer = taskContainer;
    this.taskCreateTime = taskCreateTime;
    this.taskName = taskName;
  }

  @NonNull
  public static VhCardMsgStudyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil.getDefaultComponent and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardMsgStudyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardMsgStudyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<VhCardMsgStudyTaskBinding>inflateInternal(inflater, R.layout.vh_card_msg_study_task, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static VhCardMsgStudyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the returned root is detached and has no parent-based layout params.
    return ViewDataBinding.<VhCardMsgStudyTaskBinding>inflateInternal(inflater, R.layout.vh_card_msg_study_task, null, false, bindingComponent);
  }

  public static VhCardMsgStudyTaskBinding bind(@NonNull View view) {
    // Same default-component rule for an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardMsgStudyTaskBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id decides the binding class, and the cast relies on it.
    return (VhCardMsgStudyTaskBinding)bind(bindingComponent, view, R.layout.vh_card_msg_study_task);
  }
}
