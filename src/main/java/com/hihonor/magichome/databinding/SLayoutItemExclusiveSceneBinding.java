/*
 * Exposes a scene section's recycler view and title text, along with the SceneListBean bound to
 * the layout. Callers set the bean through the abstract setSceneBean, which a subclass implements
 * to register it and schedule a rebind. getSceneBean returns whatever was last stored in
 * mSceneBean, which is null before any set.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.bean.SceneListBean;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class SLayoutItemExclusiveSceneBinding extends ViewDataBinding {
  @NonNull
  public final HwRecyclerView recyclerView;

  @NonNull
  public final HwTextView titleText;

  @Bindable
  public SceneListBean mSceneBean;

  public SLayoutItemExclusiveSceneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwRecyclerView recyclerView, HwTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  /**
   * A subclass must store the bean in mSceneBean, since getSceneBean reads only that field.
   */
  public abstract void setSceneBean(@Nullable SceneListBean sceneBean);

  @Nullable
  public SceneListBean getSceneBean() {
    return mSceneBean;
  }
}
