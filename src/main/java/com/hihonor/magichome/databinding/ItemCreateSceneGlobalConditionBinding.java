/*
 * Abstract view binding for the item_create_scene_global_condition layout, which wraps the
 * create-scene condition/action item and adds a text view. The content field is itself a binding,
 * so its card, icons and text are reached as fields of content. The static shortcuts pass
 * DataBindingUtil's default component on to deprecated overloads. Those overloads call bind or
 * inflateInternal with R.layout.item_create_scene_global_condition and cast the result.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class ItemCreateSceneGlobalConditionBinding extends ViewDataBinding {
  /**
   * Nested binding for the included condition/action layout; the concrete subclass registers it as
   * a contained binding.
   */
  @NonNull
  public final ItemCreateSceneConditionActionBinding content;

  @NonNull
  public final TextView globalEffectTxt;

  public ItemCreateSceneGlobalConditionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemCreateSceneConditionActionBinding content,
      TextView globalEffectTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.globalEffectTxt = globalEffectTxt;
  }

  public static ItemCreateSceneGlobalConditionBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreateSceneGlobalConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCreateSceneGlobalConditionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCreateSceneGlobalConditionBinding)bind(component, view, R.layout.item_create_scene_global_condition);
  }

  @Deprecated
  @NonNull
  public static ItemCreateSceneGlobalConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemCreateSceneGlobalConditionBinding)inflateInternal(inflater, R.layout.item_create_scene_global_condition, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCreateSceneGlobalConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCreateSceneGlobalConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return (ItemCreateSceneGlobalConditionBinding)inflateInternal(inflater, R.layout.item_create_scene_global_condition, null, false, component);
  }
}
