/*
 * Declares typed view fields and a bindable SceneBean variable for an automatic-scene list item,
 * plus static factories that inflate or bind that layout. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout resource, using the default
 * component when none is given. The concrete class for that layout then fills the fields from its
 * bindings array. setAutoBean is abstract so the subclass can register observers and schedule a
 * rebind, while getAutoBean just returns the stored reference.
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
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * All view fields are final and set once in the constructor; only mAutoBean changes afterward.
 */
public abstract class SLayoutItemAutoSceneInnerBinding extends ViewDataBinding {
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
  public final FrameLayout flSceneDetailIv;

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
   * Here the switch is a real HwSwitch, whereas the manual-scene binding declares a field of the
   * same name as a FrameLayout.
   */
  @NonNull
  public final HwSwitch switchAutoButton;

  @NonNull
  public final HwTextView tvTitle;

  @NonNull
  public final View viewDivided;

  @NonNull
  public final View viewDividedBottom;

  /**
   * Written only through the subclass's setAutoBean; it may be null, and the views then show no
   * scene name.
   */
  @Bindable
  protected SceneBean mAutoBean;

  /**
   * Subclasses pass the views in exactly this parameter order. _localFieldCount is the number of
   * observed objects, which is 1 in the concrete class.
   */
  public SLayoutItemAutoSceneInnerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwCardView cardItem, FrameLayout flActionsRootFirst,
      FrameLayout flActionsRootSecond, FrameLayout flFirstInner, FrameLayout flOne,
      FrameLayout flSceneDetailIv, FrameLayout flSecondInner, HwImageView ivBigOne,
      HwImageView ivFirst, HwImageView ivFirstInner, HwImageView ivOne, HwImageView ivSecond,
      HwImageView ivSecondInner, HwImageView ivTwo, LinearLayout main, View maskViewVh,
      RippleView rippleView, HwImageView sceneExecuteIcon, FrameLayout sceneExecuteLayout,
      HwSwitch switchAutoButton, HwTextView tvTitle, View viewDivided, View viewDividedBottom) {
    // The superclass records the root and prepares listener slots for _localFieldCount observed
    // fields before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardItem = cardItem;
    this.flActionsRootFirst = flActionsRootFirst;
    this.flActionsRootSecond = flActionsRootSecond;
    this.flFirstInner = flFirstInner;
    this.flOne = flOne;
    this.flSceneDetailIv = flSceneDetailIv;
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
   * The concrete class implements this; it registers the bean for change tracking and requests a
   * rebind.
   */
  public abstract void setAutoBean(@Nullable SceneBean autoBean);

  @Nullable
  public SceneBean getAutoBean() {
    // Returns null until setAutoBean has been called.
    return mAutoBean;
  }

  @NonNull
  public static SLayoutItemAutoSceneInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SLayoutItemAutoSceneInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so layout params from a parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SLayoutItemAutoSceneInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this item layout and returns the binding object created for it.
    return ViewDataBinding.<SLayoutItemAutoSceneInnerBinding>inflateInternal(inflater, R.layout.s_layout_item_auto_scene_inner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SLayoutItemAutoSceneInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<SLayoutItemAutoSceneInnerBinding>inflateInternal(inflater, R.layout.s_layout_item_auto_scene_inner, null, false, component);
  }

  public static SLayoutItemAutoSceneInnerBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, such as a recycled item view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SLayoutItemAutoSceneInnerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the concrete binding class; the result is cast down to this type.
    return (SLayoutItemAutoSceneInnerBinding)bind(component, view, R.layout.s_layout_item_auto_scene_inner);
  }
}
