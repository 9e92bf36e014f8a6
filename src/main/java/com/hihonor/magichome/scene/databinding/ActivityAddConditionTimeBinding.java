/*
 * Gives typed access to the views of the activity_add_condition_time layout: an app bar, a mask
 * view, a time setting layout and a relative layout. It has no bindable variables, so it only
 * exposes views. The static inflate methods build a fresh view tree from the layout id, and bind
 * wraps a view already inflated from it.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.TimeSettingLayout;
import com.hihonor.magichome.widget.HonorAppBar;

public abstract class ActivityAddConditionTimeBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final View maskView;

  @NonNull
  public final TimeSettingLayout timeSetView;

  @NonNull
  public final RelativeLayout timeSetting;

  /**
   * The four view references are final and set once here; _localFieldCount is passed to
   * ViewDataBinding unchanged.
   */
  public ActivityAddConditionTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar addSceneAppBar, View maskView,
      TimeSettingLayout timeSetView, RelativeLayout timeSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneAppBar = addSceneAppBar;
    this.maskView = maskView;
    this.timeSetView = timeSetView;
    this.timeSetting = timeSetting;
  }

  @NonNull
  public static ActivityAddConditionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddConditionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the inflated view is left detached for the caller
    // to place.
    return ViewDataBinding.<ActivityAddConditionTimeBinding>inflateInternal(inflater, R.layout.activity_add_condition_time, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityAddConditionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component from DataBindingUtil on to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddConditionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityAddConditionTimeBinding>inflateInternal(inflater, R.layout.activity_add_condition_time, root, attachToRoot, bindingComponent);
  }

  public static ActivityAddConditionTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddConditionTimeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast narrows the base ViewDataBinding that the inherited bind returns.
    return (ActivityAddConditionTimeBinding)bind(bindingComponent, view, R.layout.activity_add_condition_time);
  }
}
