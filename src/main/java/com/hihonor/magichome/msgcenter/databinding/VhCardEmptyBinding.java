/*
 * Exposes the root ConstraintLayout of the vh_card_empty layout and provides static factories that
 * either inflate that layout or attach to a view already inflated from it. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.vh_card_empty. The data binding library therefore picks the concrete subclass from that
 * layout id, and callers only ever see this abstract type.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;

public abstract class VhCardEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout msgContainer;

  public VhCardEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout msgContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.msgContainer = msgContainer;
  }

  @NonNull
  public static VhCardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing DataBindingUtil's default component keeps any app-wide binding component in effect
    // for this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root (if non-null)
    // only supplies layout params.
    return ViewDataBinding.<VhCardEmptyBinding>inflateInternal(inflater, R.layout.vh_card_empty, root, attachToRoot, component);
  }

  @NonNull
  public static VhCardEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the view gets no parent layout params; a
    // container adding it must supply them.
    return ViewDataBinding.<VhCardEmptyBinding>inflateInternal(inflater, R.layout.vh_card_empty, null, false, component);
  }

  public static VhCardEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view's tree came from vh_card_empty, because the lookup is keyed by
    // that layout id.
    return (VhCardEmptyBinding)bind(component, view, R.layout.vh_card_empty);
  }
}
