/*
 * Gives typed access to an app bar, four text views and a content container from one activity
 * layout, plus static ways to create or attach that access. The overloads without a component look
 * up DataBindingUtil's default component and pass it on. The deprecated overloads then give this
 * layout resource to ViewDataBinding's inflateInternal or bind helper, so both routes end in the
 * same superclass code.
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
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityMideaServerTermsBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwTextView bindProtocol1;

  @NonNull
  public final HwTextView bindProtocol2;

  @NonNull
  public final HwTextView bindProtocol5;

  @NonNull
  public final HwTextView bindProtocol6;

  /**
   * Declared as a plain LinearLayout; the four text views are separate fields, so this one is only
   * the container reference.
   */
  @NonNull
  public final LinearLayout dialogContent;

  /**
   * Parameter order is app bar, four text views, then the container. The text views share one
   * type, so a misordered call compiles but binds the wrong view to each field.
   */
  public ActivityMideaServerTermsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwTextView bindProtocol1, HwTextView bindProtocol2,
      HwTextView bindProtocol5, HwTextView bindProtocol6, LinearLayout dialogContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bindProtocol1 = bindProtocol1;
    this.bindProtocol2 = bindProtocol2;
    this.bindProtocol5 = bindProtocol5;
    this.bindProtocol6 = bindProtocol6;
    this.dialogContent = dialogContent;
  }

  @NonNull
  public static ActivityMideaServerTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMideaServerTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false: the caller must add the returned root to a hierarchy, for
    // example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMideaServerTermsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMideaServerTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is added to root, and the binding is made for the added
    // view.
    return ViewDataBinding.<ActivityMideaServerTermsBinding>inflateInternal(inflater, R.layout.activity_midea_server_terms, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMideaServerTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMideaServerTermsBinding>inflateInternal(inflater, R.layout.activity_midea_server_terms, null, false, component);
  }

  @Deprecated
  public static ActivityMideaServerTermsBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass helper returns ViewDataBinding, so the result is cast to this type.
    return (ActivityMideaServerTermsBinding)bind(component, view, R.layout.activity_midea_server_terms);
  }
}
