/*
 * Declares the typed view holder for the activity_log_upload1 layout. It exposes the app bar, a
 * column layout, a horizontal ProgressBar, two LinearLayouts and three TextViews as final fields
 * set once by the constructor. The inflate overloads without a component fill in the default
 * DataBindingComponent and delegate to overloads that pass R.layout.activity_log_upload1 to
 * ViewDataBinding.inflateInternal. The bind overloads pass the same id through
 * ViewDataBinding.bind.
 */
package com.hihonor.magichome.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;

public abstract class ActivityLogUpload1Binding extends ViewDataBinding {

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwColumnRelativeLayout columnRelativeLayout;

  @NonNull
  public final ProgressBar horizontalProgress;

  @NonNull
  public final LinearLayout llPb;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final TextView textBlock;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView textTip;

  /**
   * Parameters are positional, and three are TextView and two are LinearLayout. The subclass must
   * pass them in exactly this order, or text would be written into the wrong view.
   */
  public ActivityLogUpload1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwColumnRelativeLayout columnRelativeLayout, ProgressBar horizontalProgress,
      LinearLayout llPb, LinearLayout llProgress, TextView textBlock, TextView textProgress,
      TextView textTip) {
    // The subclass passes 0 for _localFieldCount, so the base tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.columnRelativeLayout = columnRelativeLayout;
    this.horizontalProgress = horizontalProgress;
    this.llPb = llPb;
    this.llProgress = llProgress;
    this.textBlock = textBlock;
    this.textProgress = textProgress;
    this.textTip = textTip;
  }

  /**
   * Uses the default component. When root is non-null and attachToRoot is false, root is only used
   * to build the layout params.
   */
  @NonNull
  public static ActivityLogUpload1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result has no parent, so the caller must add getRoot() to a container or use it as the
   * content view.
   */
  @NonNull
  public static ActivityLogUpload1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLogUpload1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLogUpload1Binding>inflateInternal(inflater, R.layout.activity_log_upload1, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLogUpload1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLogUpload1Binding>inflateInternal(inflater, R.layout.activity_log_upload1, null, false, component);
  }

  /**
   * Expects a view inflated from activity_log_upload1, and wraps it without inflating anything
   * new.
   */
  public static ActivityLogUpload1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogUpload1Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLogUpload1Binding)bind(component, view, R.layout.activity_log_upload1);
  }
}
