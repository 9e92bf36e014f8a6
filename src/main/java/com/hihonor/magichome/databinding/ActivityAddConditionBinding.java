/*
 * Declares the view-holder type for the activity_add_condition layout. It has fields for three
 * included add_scene_item cards, the app bar and the default-condition column. It also has one
 * bindable int, mItemEnable, which subclasses set through setItemEnable. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * activity_add_condition layout id. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.databinding.AddSceneItemBinding;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public abstract class ActivityAddConditionBinding extends ViewDataBinding {
  /**
   * The three card fields share one binding type, so only their names tell which included card
   * each holds.
   */
  @NonNull
  public final AddSceneItemBinding addActionCard;

  @NonNull
  public final AddSceneItemBinding addDeviceCard;

  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final AddSceneItemBinding addTimeCard;

  @NonNull
  public final HwColumnLinearLayout defaultCondition;

  @Bindable
  protected int mItemEnable;

  /**
   * Subclasses must pass their mapped slots in exactly this parameter order.
   */
  public ActivityAddConditionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AddSceneItemBinding addActionCard, AddSceneItemBinding addDeviceCard,
      HonorAppBar addSceneAppBar, AddSceneItemBinding addTimeCard,
      HwColumnLinearLayout defaultCondition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addActionCard = addActionCard;
    this.addDeviceCard = addDeviceCard;
    this.addSceneAppBar = addSceneAppBar;
    this.addTimeCard = addTimeCard;
    this.defaultCondition = defaultCondition;
  }

  /**
   * Left abstract so the subclass decides what happens on a change, while getItemEnable only reads
   * the field.
   */
  public abstract void setItemEnable(int value);

  public int getItemEnable() {
    return mItemEnable;
  }

  @NonNull
  public static ActivityAddConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   */
  @NonNull
  @Deprecated
  public static ActivityAddConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddConditionBinding>inflateInternal(inflater, R.layout.activity_add_condition, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the tree detached, so the caller adds getRoot()
    // where needed.
    return ViewDataBinding.<ActivityAddConditionBinding>inflateInternal(inflater, R.layout.activity_add_condition, null, false, component);
  }

  public static ActivityAddConditionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent as Object.
   */
  @Deprecated
  public static ActivityAddConditionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddConditionBinding)bind(component, view, R.layout.activity_add_condition);
  }
}
