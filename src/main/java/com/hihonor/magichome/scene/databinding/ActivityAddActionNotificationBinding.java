/*
 * Gives typed access to the views of the activity_add_action_notification layout: an app bar, a
 * content layout, a mask view, a column layout and three included card bindings, plus one bindable
 * adapter. The static inflate methods build the view tree from that layout id, and bind wraps a
 * view that already exists. The view fields are final and fixed at construction, while the adapter
 * changes only through the subclass's setAdapter.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityAdapter;
import com.hihonor.magichome.scene.widget.CustomContentLayout;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public abstract class ActivityAddActionNotificationBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final CustomContentLayout customContent;

  @NonNull
  public final View maskView;

  /**
   * The three card fields are bindings of included layouts rather than plain views, so their own
   * views are reached through them.
   */
  @NonNull
  public final VhSendSmsOrderCardBinding sceneSendSmsOrder;

  @NonNull
  public final VhSendSmsTargetCardBinding sceneSendSmsTarget;

  @NonNull
  public final VhVoiceTimbreCardBinding sceneSetTimbre;

  @NonNull
  public final HwColumnLinearLayout systemFunctionProcessStep3;

  /**
   * Null until setAdapter is called; getAdapter reads it back.
   */
  @Bindable
  protected RemindVoiceCapabilityAdapter mAdapter;

  /**
   * _localFieldCount is the number of observed fields that the subclass tracks for change
   * callbacks.
   */
  public ActivityAddActionNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar addSceneAppBar, CustomContentLayout customContent,
      View maskView, VhSendSmsOrderCardBinding sceneSendSmsOrder,
      VhSendSmsTargetCardBinding sceneSendSmsTarget, VhVoiceTimbreCardBinding sceneSetTimbre,
      HwColumnLinearLayout systemFunctionProcessStep3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneAppBar = addSceneAppBar;
    this.customContent = customContent;
    this.maskView = maskView;
    this.sceneSendSmsOrder = sceneSendSmsOrder;
    this.sceneSendSmsTarget = sceneSendSmsTarget;
    this.sceneSetTimbre = sceneSetTimbre;
    this.systemFunctionProcessStep3 = systemFunctionProcessStep3;
  }

  @NonNull
  public static ActivityAddActionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddActionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the new view is not added to any parent, and the
    // caller must attach it.
    return ViewDataBinding.<ActivityAddActionNotificationBinding>inflateInternal(inflater, R.layout.activity_add_action_notification, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityAddActionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddActionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityAddActionNotificationBinding>inflateInternal(inflater, R.layout.activity_add_action_notification, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps an already inflated view of this layout instead of inflating a new one.
   */
  public static ActivityAddActionNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddActionNotificationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast is needed because the inherited bind returns the base ViewDataBinding type.
    return (ActivityAddActionNotificationBinding)bind(bindingComponent, view, R.layout.activity_add_action_notification);
  }

  public abstract void setAdapter(@Nullable RemindVoiceCapabilityAdapter adapter);

  @Nullable
  public RemindVoiceCapabilityAdapter getAdapter() {
    return mAdapter;
  }
}
