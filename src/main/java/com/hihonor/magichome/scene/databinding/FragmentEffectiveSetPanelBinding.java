/*
 * Abstract data binding for the fragment_effective_set_panel layout. It exposes the included title
 * toolbar as its own nested binding, a FrameLayout container and a mask view. Each inflate or bind
 * overload that takes no component passes DataBindingUtil's default component to the matching
 * overload that takes one. That overload inflates or binds against fragment_effective_set_panel
 * and yields the concrete subclass. The constructor stores the three views after the superclass
 * records the component, root and local field count.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

public abstract class FragmentEffectiveSetPanelBinding extends ViewDataBinding {
  @NonNull
  public final SingleChoiceToolbarLayoutBinding dialogTitle;

  @NonNull
  public final FrameLayout flEffectiveSetPanelContain;

  @NonNull
  public final View maskView;

  public FragmentEffectiveSetPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SingleChoiceToolbarLayoutBinding dialogTitle,
      FrameLayout flEffectiveSetPanelContain, View maskView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogTitle = dialogTitle;
    this.flEffectiveSetPanelContain = flEffectiveSetPanelContain;
    this.maskView = maskView;
  }

  @NonNull
  public static FragmentEffectiveSetPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Whether the new view is attached to root follows attachToRoot; with a null root,
    // LayoutInflater attaches nothing.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEffectiveSetPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic in its return type, so the result takes this method's return type
    // without an explicit cast.
    return ViewDataBinding.inflateInternal(
      inflater, R.layout.fragment_effective_set_panel, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEffectiveSetPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEffectiveSetPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached for the caller to add
    // somewhere.
    return ViewDataBinding.inflateInternal(
      inflater, R.layout.fragment_effective_set_panel, null, false, component);
  }

  public static FragmentEffectiveSetPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEffectiveSetPanelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding mapper which subclass to build for the view, and the cast
    // relies on the view coming from this layout.
    return (FragmentEffectiveSetPanelBinding)bind(component, view, R.layout.fragment_effective_set_panel);
  }

}
