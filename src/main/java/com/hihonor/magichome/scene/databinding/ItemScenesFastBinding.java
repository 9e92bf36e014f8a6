/*
 * Holds the two text views of the item_scenes_fast layout, a title and a content text, and
 * declares no bindable variables, so the binding only locates views. Inflation and binding go
 * through the data binding library, which creates the concrete subclass for this layout id. The
 * forms without a component argument supply the library's default component and forward to the
 * deprecated forms.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemScenesFastBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView tvScenesFastContent;

  @NonNull
  public final HwTextView tvScenesFastTitle;

  /**
   * The views arrive already resolved by the subclass constructor, and no observable fields are
   * tracked.
   */
  public ItemScenesFastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView tvScenesFastContent, HwTextView tvScenesFastTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvScenesFastContent = tvScenesFastContent;
    this.tvScenesFastTitle = tvScenesFastTitle;
  }

  @NonNull
  public static ItemScenesFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScenesFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is attached to root only when attachToRoot is true; the returned object is the
    // subclass the library maps to this layout.
    return ViewDataBinding.<ItemScenesFastBinding>inflateInternal(inflater, R.layout.item_scenes_fast, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScenesFastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScenesFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemScenesFastBinding>inflateInternal(inflater, R.layout.item_scenes_fast, null, false, component);
  }

  public static ItemScenesFastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScenesFastBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an item_scenes_fast inflation so that the library's
    // result matches this cast.
    return (ItemScenesFastBinding)bind(component, view, R.layout.item_scenes_fast);
  }
}
