/*
 * Exposes an inner scene card's views, namely the card, an icon, a content row, and title and
 * count text, plus the RecommendSceneBean bound to it. The views are fixed in the constructor, and
 * the bean is supplied through the abstract setRecommendScene, which a subclass implements.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.bean.RecommendSceneBean;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class SLayoutItemExclusiveSceneInnerBinding extends ViewDataBinding {
  @NonNull
  public final HwCardView cardView;

  @NonNull
  public final HwImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final HwTextView titleText;

  @NonNull
  public final HwTextView countText;

  @Bindable
  public RecommendSceneBean mRecommendScene;

  /**
   * hwImageView is accepted but no field keeps it, so five of the six views are exposed. The order
   * of the arguments must match the subclass's casts.
   */
  public SLayoutItemExclusiveSceneInnerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwCardView cardView, HwImageView iconImage, HwImageView hwImageView,
      LinearLayout contentLayout, HwTextView titleText, HwTextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.countText = countText;
  }

  /**
   * A subclass decides how the bean is stored and when the views are rebound from it.
   */
  public abstract void setRecommendScene(@Nullable RecommendSceneBean recommendScene);
}
