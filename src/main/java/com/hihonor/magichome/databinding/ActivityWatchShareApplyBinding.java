/*
 * Holds typed references to five views of activity_watch_share_apply and offers static factories
 * that inflate that layout or bind an existing view to it. Overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those overloads
 * pass the layout id to ViewDataBinding.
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
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityWatchShareApplyBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwTextView applyDesc;

  @NonNull
  public final HwEditText call;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final HwButton sendApply;

  /**
   * Each view is stored once in a final field, so the references stay fixed for the life of the
   * binding. The local field count goes straight to ViewDataBinding.
   */
  public ActivityWatchShareApplyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwTextView applyDesc, HwEditText call,
      LinearLayout llTitle, HwButton sendApply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.applyDesc = applyDesc;
    this.call = call;
    this.llTitle = llTitle;
    this.sendApply = sendApply;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityWatchShareApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWatchShareApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWatchShareApplyBinding>inflateInternal(inflater, R.layout.activity_watch_share_apply, null, false, component);
  }

  /**
   * root supplies layout params; with attachToRoot true, the inflated tree is also added to it.
   */
  @NonNull
  public static ActivityWatchShareApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWatchShareApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWatchShareApplyBinding>inflateInternal(inflater, R.layout.activity_watch_share_apply, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static ActivityWatchShareApplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes ViewDataBinding.bind returns a binding made for activity_watch_share_apply.
   */
  @Deprecated
  public static ActivityWatchShareApplyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWatchShareApplyBinding)bind(component, view, R.layout.activity_watch_share_apply);
  }
}
