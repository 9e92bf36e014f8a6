/*
 * Gives typed access to the views of the vh_scene_detail_item layout: a type label, a scene title,
 * a MultiSceneDetailLayout, an HwColumnLinearLayout and an add-scene button. The static inflate
 * and bind methods either inflate that layout or wrap an existing view. Each one without a
 * component passes DataBindingUtil's default on to a deprecated overload that names the layout
 * resource, and the concrete subclass does the view mapping.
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
import com.hihonor.magichome.scene.base.view.multiSceneLayout.MultiSceneDetailLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhSceneDetailItemBinding extends ViewDataBinding {
  /**
   * This field has the same name as the platform LinearLayout class but holds an
   * HwColumnLinearLayout. Inside this class, the simple name LinearLayout refers to the field.
   */
  @NonNull
  public final HwColumnLinearLayout LinearLayout;

  @NonNull
  public final HwButton addSceneBtn;

  @NonNull
  public final MultiSceneDetailLayout rvScene;

  @NonNull
  public final HwTextView sceneTitle;

  @NonNull
  public final HwTextView tvType;

  public VhSceneDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwColumnLinearLayout LinearLayout, HwButton addSceneBtn, MultiSceneDetailLayout rvScene,
      HwTextView sceneTitle, HwTextView tvType) {
    // The constructor only assigns the views handed in by the subclass, in parameter order.
    // _localFieldCount is forwarded to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.LinearLayout = LinearLayout;
    this.addSceneBtn = addSceneBtn;
    this.rvScene = rvScene;
    this.sceneTitle = sceneTitle;
    this.tvType = tvType;
  }

  @NonNull
  public static VhSceneDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated item to root. When it is false, root only supplies
    // layout params for the item's root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhSceneDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout params declared on the item's root view are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhSceneDetailItemBinding bind(@NonNull View view) {
    // The view should be the root of an inflated vh_scene_detail_item, since the binding is looked
    // up by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhSceneDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.vh_scene_detail_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VhSceneDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhSceneDetailItemBinding>inflateInternal(inflater, R.layout.vh_scene_detail_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static VhSceneDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the binding found for this layout id is this type.
    return (VhSceneDetailItemBinding)bind(component, view, R.layout.vh_scene_detail_item);
  }
}
