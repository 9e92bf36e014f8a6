/*
 * Gives typed access to the views of the remind-voice-capability screen, plus the adapter and view
 * model bound to it, through Android data binding. Callers get an instance from inflate or bind,
 * and every overload ends at the activity_remind_voice_capability layout. The concrete subclass
 * supplies the setters and decides which of the held values reach the views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityAdapter;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceCapabilityViewModel;
import com.hihonor.magichome.widget.HonorAppBar;

public abstract class ActivityRemindVoiceCapabilityBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final RecyclerView voiceCapabilityRecyclerView;

  @Bindable
  protected RemindVoiceCapabilityAdapter mAdapter;

  @Bindable
  protected RemindVoiceCapabilityViewModel mViewModel;

  /**
   * Receives views that the subclass has already located. The local field count tells the data
   * binding base how many observable sources it may track.
   */
  public ActivityRemindVoiceCapabilityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar addSceneAppBar, RecyclerView voiceCapabilityRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneAppBar = addSceneAppBar;
    this.voiceCapabilityRecyclerView = voiceCapabilityRecyclerView;
  }

  /**
   * Implementations store the adapter in mAdapter, which getAdapter then returns; null is
   * accepted.
   */
  public abstract void setAdapter(@Nullable RemindVoiceCapabilityAdapter adapter);

  @Nullable
  public RemindVoiceCapabilityAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setViewModel(@Nullable RemindVoiceCapabilityViewModel viewModel);

  @Nullable
  public RemindVoiceCapabilityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRemindVoiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, so callers need not pass one.
    // Root and attachToRoot follow LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRemindVoiceCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a root and the view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRemindVoiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRemindVoiceCapabilityBinding>inflateInternal(inflater, R.layout.activity_remind_voice_capability, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRemindVoiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRemindVoiceCapabilityBinding>inflateInternal(inflater, R.layout.activity_remind_voice_capability, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one. The view must come from
   * activity_remind_voice_capability, because the result is cast to this type.
   */
  public static ActivityRemindVoiceCapabilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemindVoiceCapabilityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityRemindVoiceCapabilityBinding)bind(component, view, R.layout.activity_remind_voice_capability);
  }
}
