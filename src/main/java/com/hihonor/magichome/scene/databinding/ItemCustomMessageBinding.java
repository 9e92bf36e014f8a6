/*
 * Declares the data-binding holder for the item_custom_message layout, which exposes a root
 * relative layout, an edit text and an image view as final fields. The static bind and inflate
 * entry points go through the data binding library, which creates the concrete subclass,
 * ItemCustomMessageBindingImpl. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the ones that take it.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class ItemCustomMessageBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView delete;

  @NonNull
  public final HwEditText etCustom;

  @NonNull
  public final RelativeLayout rlItemCustom;

  /**
   * The fields are set once here from views the subclass has already located. _localFieldCount is
   * the number of observed fields the binding tracks, and ItemCustomMessageBindingImpl passes 0.
   */
  public ItemCustomMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView delete, HwEditText etCustom, RelativeLayout rlItemCustom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.etCustom = etCustom;
    this.rlItemCustom = rlItemCustom;
  }

  public static ItemCustomMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library lookup keyed by this layout id. The cast assumes the view was
    // inflated from item_custom_message.
    return (ItemCustomMessageBinding)bind(component, view, R.layout.item_custom_message);
  }

  @NonNull
  public static ItemCustomMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCustomMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemCustomMessageBinding)inflateInternal(inflater, R.layout.item_custom_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCustomMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCustomMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the four-argument form with no parent and no attachment, so the new root stays
    // detached.
    return (ItemCustomMessageBinding)inflateInternal(inflater, R.layout.item_custom_message, null, false, component);
  }
}
