/*
 * Declares the view handles for the item_scene_my_product layout and the static entry points that
 * inflate it or wrap a view that is already inflated. Each inflate overload funnels into the
 * four-argument form, filling in a null parent, no attachment or the default DataBindingComponent.
 * Each bind overload funnels into the two-argument form. A concrete subclass finds the three views
 * and passes them to the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemSceneMyProductBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rlSceneMyProduct;

  @NonNull
  public final RecyclerView rvSubProductList;

  @NonNull
  public final HwTextView tvSubProductTips;

  public ItemSceneMyProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rlSceneMyProduct, RecyclerView rvSubProductList, HwTextView tvSubProductTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlSceneMyProduct = rlSceneMyProduct;
    this.rvSubProductList = rvSubProductList;
    this.tvSubProductTips = tvSubProductTips;
  }

  @NonNull
  public static ItemSceneMyProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSceneMyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root detached and without parent layout
    // params.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ItemSceneMyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSceneMyProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding built for it.
    return ViewDataBinding.<ItemSceneMyProductBinding>inflateInternal(inflater, R.layout.item_scene_my_product, root, attachToRoot, component);
  }

  public static ItemSceneMyProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSceneMyProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view.
    return (ItemSceneMyProductBinding)bind(component, view, R.layout.item_scene_my_product);
  }
}
