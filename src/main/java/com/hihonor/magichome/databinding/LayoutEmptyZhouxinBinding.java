/*
 * Holds the five views of layout_empty_zhouxin, three linear layouts and two text views, as final
 * fields. The inflate overloads build the view tree from that layout resource, and the bind
 * overloads wrap a tree that already exists. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call into
 * ViewDataBinding, which creates the concrete subclass that fills the fields.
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

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class LayoutEmptyZhouxinBinding extends ViewDataBinding {
  /**
   * This is the layout's root view: the subclass passes slot 0 of its view array here, so
   * getRoot() and this field refer to the same view.
   */
  @NonNull
  public final LinearLayout llEmptyRoot;

  @NonNull
  public final LinearLayout llReload;

  @NonNull
  public final LinearLayout llSetNetwork;

  @NonNull
  public final HwTextView tvNoNetwork;

  @NonNull
  public final HwTextView tvTipNoSignal;

  /**
   * The parameters are positional and three share the LinearLayout type, so callers must keep this
   * order.
   */
  public LayoutEmptyZhouxinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llEmptyRoot, LinearLayout llReload, LinearLayout llSetNetwork,
      HwTextView tvNoNetwork, HwTextView tvTipNoSignal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmptyRoot = llEmptyRoot;
    this.llReload = llReload;
    this.llSetNetwork = llSetNetwork;
    this.tvNoNetwork = tvNoNetwork;
    this.tvTipNoSignal = tvTipNoSignal;
  }

  @NonNull
  public static LayoutEmptyZhouxinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyZhouxinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: the root is null and attachToRoot is false, so the caller attaches
    // getRoot() itself.
    return ViewDataBinding.<LayoutEmptyZhouxinBinding>inflateInternal(inflater, R.layout.layout_empty_zhouxin, null, false, component);
  }

  @NonNull
  public static LayoutEmptyZhouxinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added under root. With false, root only resolves
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyZhouxinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEmptyZhouxinBinding>inflateInternal(inflater, R.layout.layout_empty_zhouxin, root, attachToRoot, component);
  }

  public static LayoutEmptyZhouxinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyZhouxinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base type returned by the superclass bind.
    return (LayoutEmptyZhouxinBinding)bind(component, view, R.layout.layout_empty_zhouxin);
  }
}
