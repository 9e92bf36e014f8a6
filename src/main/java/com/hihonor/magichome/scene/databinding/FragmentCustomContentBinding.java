/*
 * Declares the data-binding holder for the fragment_custom_content layout, which exposes its one
 * CustomContentLayout child. Every inflate and bind overload ends in a ViewDataBinding helper
 * called with that layout ID. The data-binding runtime then creates the concrete binding, which
 * finds the view and fills the field.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.CustomContentLayout;

public abstract class FragmentCustomContentBinding extends ViewDataBinding {
  @NonNull
  public final CustomContentLayout customContent;

  /**
   * Subclasses pass in the child they already found and their count of observed fields; the field
   * is set once here and never changes.
   */
  public FragmentCustomContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomContentLayout customContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customContent = customContent;
  }

  @NonNull
  public static FragmentCustomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so this behaves like the deprecated four-argument
    // form called with that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomContentBinding>inflateInternal(inflater, R.layout.fragment_custom_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false yields a detached view with no container layout params.
    return ViewDataBinding.<FragmentCustomContentBinding>inflateInternal(inflater, R.layout.fragment_custom_content, null, false, component);
  }

  public static FragmentCustomContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCustomContentBinding)bind(component, view, R.layout.fragment_custom_content);
  }
}
