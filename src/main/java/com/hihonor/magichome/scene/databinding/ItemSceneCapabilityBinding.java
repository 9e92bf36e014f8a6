/*
 * Exposes the views of the item_scene_capability layout (an image, a root linear layout, a title
 * text and a subtitle text) together with two bindable string properties for the title and
 * subtitle. Every static inflate and bind method ends in the data binding library, which picks the
 * concrete subclass for this layout id and maps its views. The one-argument forms fill in the
 * default binding component. The setters are abstract so the subclass can mark the matching view
 * dirty and schedule a rebind, while the getters only return the last value stored.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemSceneCapabilityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final HwTextView subTitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Written by the subclass setter and read when bindings execute; null until the setter has been
   * called.
   */
  @Bindable
  protected String mSubTitleText;

  @Bindable
  protected String mTitleText;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * fields the binding tracks, which is zero in the shown subclass.
   */
  public ItemSceneCapabilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgView, LinearLayout main, HwTextView subTitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgView = imgView;
    this.main = main;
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
  public static ItemSceneCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSceneCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for this
    // layout id; the view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ItemSceneCapabilityBinding>inflateInternal(inflater, R.layout.item_scene_capability, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSceneCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSceneCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSceneCapabilityBinding>inflateInternal(inflater, R.layout.item_scene_capability, null, false, component);
  }

  public static ItemSceneCapabilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSceneCapabilityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an item_scene_capability inflation, so that the
    // library builds this binding type for the cast.
    return (ItemSceneCapabilityBinding)bind(component, view, R.layout.item_scene_capability);
  }
}
