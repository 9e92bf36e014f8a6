/*
 * Declares the views of the home_menu_item layout (a RadioTextView and its LinearLayout container)
 * and two bindable variables, homeBean and title. Static factories inflate or bind that layout,
 * and the non-deprecated overloads add the default binding component. The setters are abstract, so
 * a concrete subclass decides how each value reaches the views.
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

/**
 * Both view fields are final and set once in the constructor; mHomeBean and mTitle change only
 * through the subclass setters.
 */
public abstract class HomeMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final RadioTextView homeItem;

  @NonNull
  public final LinearLayout homeItemLl;

  /**
   * Last value passed to setHomeBean; null until one is set.
   */
  @Bindable
  protected HomeBriefInfo mHomeBean;

  /**
   * Last value passed to setTitle; null until one is set.
   */
  @Bindable
  protected String mTitle;

  /**
   * Views arrive in this order from the subclass: the item, then its container.
   */
  public HomeMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioTextView homeItem, LinearLayout homeItemLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeItem = homeItem;
    this.homeItemLl = homeItemLl;
  }

  @Deprecated
  public static HomeMenuItemBinding bind(@NonNull View view, @Nullable Object obj) {
    // The cast assumes view was inflated from home_menu_item.
    return (HomeMenuItemBinding)bind(obj, view, R.layout.home_menu_item);
  }

  @NonNull
  @Deprecated
  public static HomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object obj) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view.
    return (HomeMenuItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.home_menu_item, root, attachToRoot, obj);
  }

  @NonNull
  @Deprecated
  public static HomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object obj) {
    return (HomeMenuItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.home_menu_item, null, false, obj);
  }

  public static HomeMenuItemBinding bind(@NonNull View view) {
    // Uses the default component through the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Abstract; the concrete binding class stores the value and handles any rebind.
   */
  public abstract void setHomeBean(@Nullable HomeBriefInfo homeBean);

  @Nullable
  public HomeBriefInfo getHomeBean() {
    return mHomeBean;
  }

  /**
   * Abstract; the concrete binding class stores the title and handles any rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }
}
