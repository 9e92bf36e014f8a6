/*
 * Declares typed view fields and a bindable SceneBean variable for a manual-scene list item, plus
 * static factories that inflate or bind the manual item layout. It has the same shape as the
 * automatic-scene binding, with an extra autoText view and switchAutoButton typed as a FrameLayout
 * instead of a switch. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with the same layout resource, using the default component when none is given.
 * setManualBean is abstract and left to the concrete class, while getManualBean returns the stored
 * reference.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.home.helper.RippleView;
import com.hihonor.magichome.scene.sceneList.SceneBean;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * All view fields are final and set once in the constructor; only mManualBean changes afterward.
 */
public abstract class SLayoutItemManualSceneInnerBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView autoText;

  @NonNull
  public final HwCardView cardItem;

  @NonNull
  public final FrameLayout flActionsRootFirst;

  @NonNull
  public final FrameLayout flActionsRootSecond;

  @NonNull
  public final FrameLayout flFirstInner;

  @NonNull
  public final FrameLayout flOne;

  @NonNull
  public final FrameLayout flSecondInner;

  @NonNull
  public final HwImageView ivBigOne;

  @NonNull
  public final HwImageView ivFirst;

  @NonNull
  public final HwImageView ivFirstInner;

  @NonNull
  public final HwImageView ivOne;

  @NonNull
  public final HwImageView ivSecond;

  @NonNull
  public final HwImageView ivSecondInner;

  @NonNull
  public final HwImageView ivTwo;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final View maskViewVh;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final HwImageView sceneExecuteIcon;

  @NonNull
  public final FrameLayout sceneExecuteLayout;

  /**
   * Despite its name, this field is a FrameLayout here, so callers cannot read a checked state
   * from it.
   */
  @NonNull
  public final FrameLayout switchAutoButton;

  @NonNull
  public final HwTextView tvTitle;

  @NonNull
  public final View viewDivided;

  @NonNull
  public final View viewDividedBottom;

  /**
   * Written only through the subclass's setManualBean; it is null until that is called.
   */
  @Bindable
  protected SceneBean mManualBean;

  /**
   * Subclasses must pass the views in exactly this order. _localFieldCount is the number of
   * observed objects the subclass tracks.
   */
  public SLayoutItemManualSceneInnerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwTextView autoText, HwCardView cardItem,
      FrameLayout flActionsRootFirst, FrameLayout flActionsRootSecond, FrameLayout flFirstInner,
      FrameLayout flOne, FrameLayout flSecondInner, HwImageView ivBigOne, HwImageView ivFirst,
      HwImageView ivFirstInner, HwImageView ivOne, HwImageView ivSecond, HwImageView ivSecondInner,
      HwImageView ivTwo, LinearLayout main, View maskViewVh, RippleView rippleView,
      HwImageView sceneExecuteIcon, FrameLayout sceneExecuteLayout, FrameLayout switchAutoButton,
      HwTextView tvTitle, View viewDivided, View viewDividedBottom) {
    // The superclass records the root and prepares listener slots before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoText = autoText;
    this.cardItem = cardItem;
    this.flActionsRootFirst = flActionsRootFirst;
    this.flActionsRootSecond = flActionsRootSecond;
    this.flFirstInner = flFirstInner;
    this.flOne = flOne;
    this.flSecondInner = flSecondInner;
    this.ivBigOne = ivBigOne;
    this.ivFirst = ivFirst;
    this.ivFirstInner = ivFirstInner;
    this.ivOne = ivOne;
    this.ivSecond = ivSecond;
    this.ivSecondInner = ivSecondInner;
    this.ivTwo = ivTwo;
    this.main = main;
    this.maskViewVh = maskViewVh;
    this.rippleView = rippleView;
    this.sceneExecuteIcon = sceneExecuteIcon;
    this.sceneExecuteLayout = sceneExecuteLayout;
    this.switchAutoButton = switchAutoButton;
    this.tvTitle = tvTitle;
    this.viewDivided = viewDivided;
    this.viewDividedBottom = viewDividedBottom;
  }

  /**
   * The concrete class implements this to store the bean and schedule a rebind.
   */
  public abstract void setManualBean(@Nullable SceneBean manualBean);

  @Nullable
  public SceneBean getManualBean() {
    // Returns whatever was last set, or null before any call.
    return mManualBean;
  }

  @NonNull
  public static SLayoutItemManualSceneInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SLayoutItemManualSceneInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so layout params from a parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SLayoutItemManualSceneInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the manual item layout and returns the binding object created for
    // it.
    return ViewDataBinding.<SLayoutItemManualSceneInnerBinding>inflateInternal(inflater, R.layout.s_layout_item_manual_scene_inner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SLayoutItemManualSceneInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<SLayoutItemManualSceneInnerBinding>inflateInternal(inflater, R.layout.s_layout_item_manual_scene_inner, null, false, component);
  }

  public static SLayoutItemManualSceneInnerBinding bind(@NonNull View view) {
    // For a view already inflated from the manual item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SLayoutItemManualSceneInnerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the concrete binding class, and the result is cast down to this type.
    return (SLayoutItemManualSceneInnerBinding)bind(component, view, R.layout.s_layout_item_manual_scene_inner);
  }
}
