/*
 * Holds typed references to the views of the GPS selection layout so an activity can use them
 * directly. It declares no variables for binding, so it carries views only. Instances come from
 * inflate or bind, and every overload ends at the activity_scene_gps_select layout.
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
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsItemView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;

public abstract class ActivitySceneGpsSelectBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwColumnFrameLayout gpsFragment;

  /**
   * Typed as a plain View, so only generic View methods are available without a cast.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final GpsItemView sceneGpsIn;

  @NonNull
  public final GpsItemView sceneGpsOut;

  /**
   * This is the layout's root: the subclass fills it from slot 0, which holds the root view
   * itself.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  /**
   * The subclass passes zero as the field count because nothing observable is bound.
   */
  public ActivitySceneGpsSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwColumnFrameLayout gpsFragment, View maskView,
      GpsItemView sceneGpsIn, GpsItemView sceneGpsOut, RelativeLayout viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.gpsFragment = gpsFragment;
    this.maskView = maskView;
    this.sceneGpsIn = sceneGpsIn;
    this.sceneGpsOut = sceneGpsOut;
    this.viewRoot = viewRoot;
  }

  @NonNull
  public static ActivitySceneGpsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. Root and attachToRoot follow LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySceneGpsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySceneGpsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySceneGpsSelectBinding>inflateInternal(inflater, R.layout.activity_scene_gps_select, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySceneGpsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySceneGpsSelectBinding>inflateInternal(inflater, R.layout.activity_scene_gps_select, null, false, component);
  }

  /**
   * For views already inflated from activity_scene_gps_select; the result is cast to this type.
   */
  public static ActivitySceneGpsSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySceneGpsSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySceneGpsSelectBinding)bind(component, view, R.layout.activity_scene_gps_select);
  }
}
