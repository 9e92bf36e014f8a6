/*
 * Declares the typed handle for the scene header layout. It has nine public final view fields,
 * filled once through the constructor, and static factories that either inflate the layout
 * resource or wrap an already inflated view. Every factory ends in the library's inflateInternal
 * or bind with the same layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Concrete subclasses supply the view instances and the
 * rebind logic.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwcommon.widget.HnHoveredLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class SLayoutItemSdkSceneHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Guideline hwsubheaderGuideHorizontal;

  @NonNull
  public final HwImageView hwsubheaderMoreArrow;

  @NonNull
  public final HnHoveredLayout hwsubheaderMoreContainer;

  @NonNull
  public final HwTextView hwsubheaderMoreText;

  @NonNull
  public final FrameLayout hwsubheaderRightContainer;

  @NonNull
  public final Space hwsubheaderSpace;

  @NonNull
  public final Space hwsubheaderSpaceBefore;

  @NonNull
  public final HwTextView hwsubheaderTitleLeft;

  @NonNull
  public final View hwsubheaderViewGuide;

  /**
   * Parameters come in alphabetical field order, not layout order, so a subclass must pass each
   * cast slot in this exact position. Swapping two views of the same type, such as the two Space
   * or two HwTextView parameters, still compiles but binds the wrong view.
   */
  public SLayoutItemSdkSceneHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline hwsubheaderGuideHorizontal, HwImageView hwsubheaderMoreArrow,
      HnHoveredLayout hwsubheaderMoreContainer, HwTextView hwsubheaderMoreText,
      FrameLayout hwsubheaderRightContainer, Space hwsubheaderSpace, Space hwsubheaderSpaceBefore,
      HwTextView hwsubheaderTitleLeft, View hwsubheaderViewGuide) {
    // _localFieldCount tells the base class how many observable fields to track; a subclass
    // passing 0 watches none.
    super(_bindingComponent, _root, _localFieldCount);
    this.hwsubheaderGuideHorizontal = hwsubheaderGuideHorizontal;
    this.hwsubheaderMoreArrow = hwsubheaderMoreArrow;
    this.hwsubheaderMoreContainer = hwsubheaderMoreContainer;
    this.hwsubheaderMoreText = hwsubheaderMoreText;
    this.hwsubheaderRightContainer = hwsubheaderRightContainer;
    this.hwsubheaderSpace = hwsubheaderSpace;
    this.hwsubheaderSpaceBefore = hwsubheaderSpaceBefore;
    this.hwsubheaderTitleLeft = hwsubheaderTitleLeft;
    this.hwsubheaderViewGuide = hwsubheaderViewGuide;
  }

  @NonNull
  public static SLayoutItemSdkSceneHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SLayoutItemSdkSceneHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The deprecated overloads are the places that name the layout resource for inflation; the
    // others delegate here.
    return ViewDataBinding.<SLayoutItemSdkSceneHeaderBinding>inflateInternal(inflater, R.layout.s_layout_item_sdk_scene_header, null, false, component);
  }

  @NonNull
  public static SLayoutItemSdkSceneHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given it supplies layout params, and attachToRoot decides whether the inflated
    // view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SLayoutItemSdkSceneHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SLayoutItemSdkSceneHeaderBinding>inflateInternal(inflater, R.layout.s_layout_item_sdk_scene_header, root, attachToRoot, component);
  }

  public static SLayoutItemSdkSceneHeaderBinding bind(@NonNull View view) {
    // Wraps a view already inflated from s_layout_item_sdk_scene_header, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SLayoutItemSdkSceneHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library returns the binding type it maps to this layout id; a
    // view from another layout does not produce this type.
    return (SLayoutItemSdkSceneHeaderBinding)bind(component, view, R.layout.s_layout_item_sdk_scene_header);
  }
}
