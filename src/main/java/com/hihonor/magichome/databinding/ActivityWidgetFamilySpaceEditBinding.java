/*
 * Exposes the eight views of activity_widget_family_space_edit as public final fields and offers
 * the static inflate and bind calls for that layout. The shorter overloads fill in
 * DataBindingUtil's default component and forward to versions that call ViewDataBinding with
 * R.layout.activity_widget_family_space_edit. bind attaches to a tree that is already inflated,
 * and inflate creates a new tree. The constructor only stores the views it receives, so the order
 * of its arguments fixes which view each field holds.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityWidgetFamilySpaceEditBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  /**
   * The implementing class fills this field from slot 0, so it is the layout's root view.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout widgetDeviceSingle;

  @NonNull
  public final HwImageView widgetEditIcon;

  /**
   * This is a plain androidx RecyclerView, so code written for the HwRecyclerView fields of the
   * other layouts does not apply to it without change.
   */
  @NonNull
  public final RecyclerView widgetFamilyList;

  @NonNull
  public final LinearLayout widgetNoFamily;

  @NonNull
  public final HwTextView widgetNoFamilyText;

  /**
   * llMsg, widgetDeviceSingle and widgetNoFamily are all LinearLayouts, so only argument position
   * keeps them apart.
   */
  public ActivityWidgetFamilySpaceEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout container, FrameLayout flContainer,
      LinearLayout llMsg, LinearLayout widgetDeviceSingle, HwImageView widgetEditIcon,
      RecyclerView widgetFamilyList, LinearLayout widgetNoFamily, HwTextView widgetNoFamilyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.flContainer = flContainer;
    this.llMsg = llMsg;
    this.widgetDeviceSingle = widgetDeviceSingle;
    this.widgetEditIcon = widgetEditIcon;
    this.widgetFamilyList = widgetFamilyList;
    this.widgetNoFamily = widgetNoFamily;
    this.widgetNoFamilyText = widgetNoFamilyText;
  }

  @NonNull
  public static ActivityWidgetFamilySpaceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and returns a tree that has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetFamilySpaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and does not attach, so the caller must add the root to a hierarchy.
    return ViewDataBinding.<ActivityWidgetFamilySpaceEditBinding>inflateInternal(inflater, R.layout.activity_widget_family_space_edit, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityWidgetFamilySpaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWidgetFamilySpaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the tree is added to root. With false, root is used only for layout
    // parameters.
    return ViewDataBinding.<ActivityWidgetFamilySpaceEditBinding>inflateInternal(inflater, R.layout.activity_widget_family_space_edit, root, attachToRoot, bindingComponent);
  }

  public static ActivityWidgetFamilySpaceEditBinding bind(@NonNull View view) {
    // Intended for a view already inflated from this layout; it uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWidgetFamilySpaceEditBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only if the view was inflated from activity_widget_family_space_edit.
    return (ActivityWidgetFamilySpaceEditBinding)bind(bindingComponent, view, R.layout.activity_widget_family_space_edit);
  }
}
