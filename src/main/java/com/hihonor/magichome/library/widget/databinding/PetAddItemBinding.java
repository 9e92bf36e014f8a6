/*
 * Declares the binding for the pet_add_item layout, with two view fields, the LinearLayout
 * addLlBottom and the TextView addTvAddPet, and no bindable variables. The static inflate and bind
 * overloads all resolve through ViewDataBinding with R.layout.pet_add_item. The subclass supplies
 * the views for the fields.
 */
package com.hihonor.magichome.library.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.library.widget.R;

public abstract class PetAddItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addLlBottom;

  @NonNull
  public final TextView addTvAddPet;

  /**
   * Both views come from the subclass's mapped bindings array and stay fixed afterwards.
   */
  public PetAddItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addLlBottom, TextView addTvAddPet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLlBottom = addLlBottom;
    this.addTvAddPet = addTvAddPet;
  }

  @NonNull
  public static PetAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PetAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false root only provides
    // layout parameters.
    return ViewDataBinding.<PetAddItemBinding>inflateInternal(inflater, R.layout.pet_add_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PetAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PetAddItemBinding>inflateInternal(inflater, R.layout.pet_add_item, null, false, component);
  }

  public static PetAddItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PetAddItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pet_add_item.
    return (PetAddItemBinding)bind(component, view, R.layout.pet_add_item);
  }
}
