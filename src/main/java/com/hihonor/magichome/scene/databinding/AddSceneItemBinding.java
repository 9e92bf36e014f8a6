/*
 * Declares the data-binding contract for a scene list row: typed references to its eight views,
 * two bindable strings for title and subtitle, and static factories that inflate the row layout or
 * attach to it. Subclasses supply the setters, which store the string and schedule a rebind; the
 * getters here only return the last stored value. Every inflate and bind overload funnels into one
 * data-binding library call keyed by the row's layout id, which picks the concrete binding class.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class AddSceneItemBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView deviceImg;

  @NonNull
  public final LinearLayout imgButton;

  @NonNull
  public final HwImageView imgView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final HwTextView subTitleText;

  @NonNull
  public final HwTextView titleText;

  /**
   * Read by the subclass in executeBindings. It stays null until a setter runs.
   */
  @Bindable
  protected String mSubTitleText;

  @Bindable
  protected String mTitleText;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
   * already located and are stored as they are.
   */
  public AddSceneItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView deviceImg, LinearLayout imgButton, HwImageView imgView, LinearLayout main,
      LinearLayout mainLayout, LinearLayout next, HwTextView subTitleText, HwTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceImg = deviceImg;
    this.imgButton = imgButton;
    this.imgView = imgView;
    this.main = main;
    this.mainLayout = mainLayout;
    this.next = next;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  public abstract void setSubTitleText(@Nullable String subTitleText);

  @Nullable
  public String getSubTitleText() {
    return mSubTitleText;
  }

  public abstract void setTitleText(@Nullable String titleText);

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  @NonNull
  public static AddSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. root only supplies layout parameters unless
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row has no layout parameters until it is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the add_scene_item layout id so the library builds the matching binding subclass.
    return ViewDataBinding.<AddSceneItemBinding>inflateInternal(inflater, R.layout.add_scene_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddSceneItemBinding>inflateInternal(inflater, R.layout.add_scene_item, null, false, component);
  }

  public static AddSceneItemBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; view must be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddSceneItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id matching, since the library chooses the binding class from
    // that id.
    return (AddSceneItemBinding)bind(component, view, R.layout.add_scene_item);
  }
}
