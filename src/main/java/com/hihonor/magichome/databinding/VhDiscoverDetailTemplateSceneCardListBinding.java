package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneDetailLayoutV2;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding for layout vh_discover_detail_template_scene_card_list. It holds six views looked up by
 * id, including the frame around the add button and the button itself.
 */
public abstract class VhDiscoverDetailTemplateSceneCardListBinding extends ViewDataBinding {
  @NonNull
  public final HwColumnFrameLayout addButtonFrame;

  @NonNull
  public final HwButton addSceneBtn;

  @NonNull
  public final SceneDetailLayoutV2 rlCardList;

  @NonNull
  public final HwTextView sceneSubtitle;

  @NonNull
  public final HwTextView sceneTitle;

  @NonNull
  public final HwTextView tvType;

  /**
   * View arguments are in field order, not slot order; the Impl reorders bindings[] to match, for
   * example addButtonFrame comes from slot 5.
   */
  public VhDiscoverDetailTemplateSceneCardListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwColumnFrameLayout addButtonFrame, HwButton addSceneBtn,
      SceneDetailLayoutV2 rlCardList, HwTextView sceneSubtitle, HwTextView sceneTitle,
      HwTextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButtonFrame = addButtonFrame;
    this.addSceneBtn = addSceneBtn;
    this.rlCardList = rlCardList;
    this.sceneSubtitle = sceneSubtitle;
    this.sceneTitle = sceneTitle;
    this.tvType = tvType;
  }

  /**
   * Inflates without a parent, using the default binding component.
   */
  @NonNull
  public static VhDiscoverDetailTemplateSceneCardListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhDiscoverDetailTemplateSceneCardListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (VhDiscoverDetailTemplateSceneCardListBinding)inflateInternal(inflater, R.layout.vh_discover_detail_template_scene_card_list, null, false, bindingComponent);
  }

  /**
   * With attachToRoot false, root only provides layout params.
   */
  @NonNull
  public static VhDiscoverDetailTemplateSceneCardListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhDiscoverDetailTemplateSceneCardListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (VhDiscoverDetailTemplateSceneCardListBinding)inflateInternal(inflater, R.layout.vh_discover_detail_template_scene_card_list, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of an inflated vh_discover_detail_template_scene_card_list layout.
   */
  public static VhDiscoverDetailTemplateSceneCardListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhDiscoverDetailTemplateSceneCardListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (VhDiscoverDetailTemplateSceneCardListBinding)bind(bindingComponent, view, R.layout.vh_discover_detail_template_scene_card_list);
  }
}
