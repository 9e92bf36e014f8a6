/*
 * Declares the data-binding holder for item_time_condition_detail and exposes three views from it
 * as typed fields: a root LinearLayout, an event description text view and a capsule text view.
 * The overloads without a component fill in DataBindingUtil's default component and delegate to
 * the Object-typed versions. Those versions pass the layout id to ViewDataBinding, which inflates
 * or binds the view and returns the concrete subclass for this layout.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

@SuppressWarnings("unchecked")
public abstract class ItemTimeConditionDetailBinding extends ViewDataBinding {
  /**
   * Capsule text view from the layout. The subclass supplies it from its mapped view slots.
   */
  @NonNull
  public final CapsuleTextViewV2 conditionItemContent;

  @NonNull
  public final LinearLayout parentView;

  @NonNull
  public final HwTextView tvEventDesc;

  /**
   * The component, root and local field count go to ViewDataBinding unchanged. The three views
   * must come from the same inflated layout so that the fields match one tree.
   */
  public ItemTimeConditionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CapsuleTextViewV2 conditionItemContent, LinearLayout parentView,
      HwTextView tvEventDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conditionItemContent = conditionItemContent;
    this.parentView = parentView;
    this.tvEventDesc = tvEventDesc;
  }

  @NonNull
  public static ItemTimeConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, LayoutInflater attaches nothing and applies no parent layout params,
    // whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTimeConditionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view is expected to be the root of an inflated item_time_condition_detail layout. The default
   * component is filled in before delegating.
   */
  public static ItemTimeConditionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTimeConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class the library builds, and the result is already
    // typed to this class.
    return ViewDataBinding.<ItemTimeConditionDetailBinding>inflateInternal(inflater, R.layout.item_time_condition_detail, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemTimeConditionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTimeConditionDetailBinding>inflateInternal(inflater, R.layout.item_time_condition_detail, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemTimeConditionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a ViewDataBinding for the given layout id, and the cast narrows it to
    // this type.
    return (ItemTimeConditionDetailBinding)bind(component, view, R.layout.item_time_condition_detail);
  }
}
