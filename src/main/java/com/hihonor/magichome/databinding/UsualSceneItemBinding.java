/*
 * Holds typed references to the eight views of the usual_scene_item layout. It provides static
 * entry points that inflate that layout or wrap a view already inflated from it. No data variable
 * is declared, so this binding carries views only and writes no content into them. Each entry
 * point ends in ViewDataBinding.inflateInternal or bind with R.layout.usual_scene_item, which
 * yields the concrete subclass. The shorter overloads only supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.helper.ClipableRelativeLayout;
import com.hihonor.magichome.home.helper.RippleView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class UsualSceneItemBinding extends ViewDataBinding {
  @NonNull
  public final View hookView;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final ClipableRelativeLayout rlHomeScenesItem;

  @NonNull
  public final RelativeLayout sceneCardIn;

  @NonNull
  public final HwImageView sceneIcon;

  @NonNull
  public final FrameLayout sceneIconContainer;

  @NonNull
  public final HwTextView sceneName;

  @NonNull
  public final HwTextView sceneStatus;

  /**
   * The subclass passes 0 for _localFieldCount because nothing is observed. rlHomeScenesItem is
   * the layout's root and comes from slot 0.
   */
  public UsualSceneItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View hookView, RippleView rippleView, ClipableRelativeLayout rlHomeScenesItem,
      RelativeLayout sceneCardIn, HwImageView sceneIcon, FrameLayout sceneIconContainer,
      HwTextView sceneName, HwTextView sceneStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hookView = hookView;
    this.rippleView = rippleView;
    this.rlHomeScenesItem = rlHomeScenesItem;
    this.sceneCardIn = sceneCardIn;
    this.sceneIcon = sceneIcon;
    this.sceneIconContainer = sceneIconContainer;
    this.sceneName = sceneName;
    this.sceneStatus = sceneStatus;
  }

  @NonNull
  public static UsualSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component was set through DataBindingUtil, which is null if none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UsualSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a root with attachToRoot false lets the parent provide layout params without the
    // view being added to it.
    return ViewDataBinding.<UsualSceneItemBinding>inflateInternal(inflater, R.layout.usual_scene_item, root, attachToRoot, component);
  }

  @NonNull
  public static UsualSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UsualSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<UsualSceneItemBinding>inflateInternal(inflater, R.layout.usual_scene_item, null, false, component);
  }

  /**
   * Returns the binding for a view that was already inflated from usual_scene_item.
   */
  public static UsualSceneItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsualSceneItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (UsualSceneItemBinding)bind(component, view, R.layout.usual_scene_item);
  }
}
