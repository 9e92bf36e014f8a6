/*
 * Gives typed access to the vh_card_usual_operation layout, whose only exposed view is the
 * FrameLayout operationContainerReal. The inflate overloads inflate that layout through
 * inflateInternal, with or without a parent, and the bind overloads wrap an existing view. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated form.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class VhCardUsualOperationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout operationContainerReal;

  /**
   * Takes the single FrameLayout that a subclass found. It is stored in a final field that is
   * marked non-null.
   */
  public VhCardUsualOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout operationContainerReal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operationContainerReal = operationContainerReal;
  }

  @NonNull
  public static VhCardUsualOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardUsualOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the view is returned detached for the caller to
    // add.
    return (VhCardUsualOperationBinding)inflateInternal(inflater, R.layout.vh_card_usual_operation, null, false, bindingComponent);
  }

  @NonNull
  public static VhCardUsualOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardUsualOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root supplies the layout params. When attachToRoot is true, the new tree is also added to
    // root.
    return (VhCardUsualOperationBinding)inflateInternal(inflater, R.layout.vh_card_usual_operation, root, attachToRoot, bindingComponent);
  }

  public static VhCardUsualOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardUsualOperationBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an existing view instead of inflating one. The layout id selects the binding for
    // vh_card_usual_operation.
    return (VhCardUsualOperationBinding)bind(bindingComponent, view, R.layout.vh_card_usual_operation);
  }
}
