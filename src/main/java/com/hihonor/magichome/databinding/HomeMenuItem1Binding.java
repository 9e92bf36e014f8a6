/*
 * Declares the views of the home_menu_item1 layout (a RadioTextView, its LinearLayout container
 * and a line view) and two bindable variables, homeBean1 and title1. Static factories inflate or
 * bind that layout, and the non-deprecated ones pass the default binding component. A subclass
 * implements the two setters.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.scene.widget.RadioTextView;

public abstract class HomeMenuItem1Binding extends ViewDataBinding {
  @NonNull
  public final RadioTextView homeItem;

  @NonNull
  public final LinearLayout homeItemLl;

  @NonNull
  public final View line;

  /**
   * Last value passed to setHomeBean1.
   */
  @Bindable
  protected HomeBriefInfo mHomeBean1;

  /**
   * Last value passed to setTitle1; the implementing class writes it to homeItem's title.
   */
  @Bindable
  protected String mTitle1;

  /**
   * Views arrive in this order from the subclass's bindings array: the item, its container and the
   * line.
   */
  public HomeMenuItem1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioTextView homeItem, LinearLayout homeItemLl, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeItem = homeItem;
    this.homeItemLl = homeItemLl;
    this.line = line;
  }

  @Deprecated
  public static HomeMenuItem1Binding bind(@NonNull View view, @Nullable Object obj) {
    // The cast assumes view came from home_menu_item1.
    return (HomeMenuItem1Binding)bind(obj, view, R.layout.home_menu_item1);
  }

  @NonNull
  @Deprecated
  public static HomeMenuItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object obj) {
    // With attachToRoot false, root only supplies layout parameters.
    return (HomeMenuItem1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.home_menu_item1, root, attachToRoot, obj);
  }

  @NonNull
  @Deprecated
  public static HomeMenuItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object obj) {
    return (HomeMenuItem1Binding)ViewDataBinding.inflateInternal(inflater, R.layout.home_menu_item1, null, false, obj);
  }

  public static HomeMenuItem1Binding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeMenuItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeMenuItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implemented by the concrete binding class.
   */
  public abstract void setHomeBean1(@Nullable HomeBriefInfo homeBean1);

  @Nullable
  public HomeBriefInfo getHomeBean1() {
    return mHomeBean1;
  }

  /**
   * Implemented by the concrete binding class, which schedules a rebind so that the title reaches
   * homeItem.
   */
  public abstract void setTitle1(@Nullable String title1);

  @Nullable
  public String getTitle1() {
    return mTitle1;
  }
}
