/*
 * Abstract data binding for fragment_every_week, exposing only a RecyclerView. Each inflate or
 * bind overload without a component forwards with DataBindingUtil's default component. The
 * overloads that take a component inflate or bind against fragment_every_week and return the
 * concrete subclass. The constructor stores the recycler view after the superclass records the
 * component, root and local field count.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;

public abstract class FragmentEveryWeekBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView everyWeekRecyclerView;

  public FragmentEveryWeekBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView everyWeekRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.everyWeekRecyclerView = everyWeekRecyclerView;
  }

  @NonNull
  public static FragmentEveryWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot pass through unchanged, so a null root leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEveryWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal's generic return takes this method's type, so no cast is written.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_every_week, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEveryWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEveryWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_every_week, null, false, component);
  }

  public static FragmentEveryWeekBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEveryWeekBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the binding mapper pick the concrete class for this view, and the cast
    // relies on the view coming from fragment_every_week.
    return (FragmentEveryWeekBinding)bind(component, view, R.layout.fragment_every_week);
  }
}
