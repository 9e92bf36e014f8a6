/*
 * Gives typed access to three views of activity_share_scene_middle, plus static factories that
 * inflate the layout or wrap an existing view. Overloads without a component take
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. Those pass
 * R.layout.activity_share_scene_middle to ViewDataBinding.inflateInternal or bind.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public abstract class ActivityShareSceneMiddleBinding extends ViewDataBinding {
  /**
   * The field shares its name with its type HwColumnFrameLayout. Inside this class, that simple
   * name used in an expression refers to the field, not the class.
   */
  @NonNull
  public final HwColumnFrameLayout HwColumnFrameLayout;

  @NonNull
  public final HwProgressBar progressBarContent;

  /**
   * Typed as plain View, so any subtype-specific API needs a cast.
   */
  @NonNull
  public final View viewstubException;

  public ActivityShareSceneMiddleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwColumnFrameLayout hwColumnFrameLayout,
      HwProgressBar progressBarContent, View viewstubException) {
    // _localFieldCount is the number of observable fields the base tracks; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.HwColumnFrameLayout = hwColumnFrameLayout;
    this.progressBarContent = progressBarContent;
    this.viewstubException = viewstubException;
  }

  @NonNull
  public static ActivityShareSceneMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareSceneMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the view is also added
    // to root.
    return ViewDataBinding.<ActivityShareSceneMiddleBinding>inflateInternal(inflater, R.layout.activity_share_scene_middle, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareSceneMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareSceneMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is neither attached nor given LayoutParams resolved against
    // a container.
    return ViewDataBinding.<ActivityShareSceneMiddleBinding>inflateInternal(inflater, R.layout.activity_share_scene_middle, null, false, component);
  }

  public static ActivityShareSceneMiddleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareSceneMiddleBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout and casts the base result to this type.
    return (ActivityShareSceneMiddleBinding)bind(component, view, R.layout.activity_share_scene_middle);
  }
}
