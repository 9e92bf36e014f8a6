/*
 * Declares the typed view references for the cluster-interaction tool layout: the app bar, the
 * endpoint, cluster and command inputs, the parameter list and the OK button. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout's resource
 * id. The concrete subclass fills the final fields through the constructor. The overloads without
 * a component use DataBindingUtil's default component.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public abstract class ActivityMatterAuthClusterInteractionToolBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwButton btnOk;

  @NonNull
  public final AutoCompleteTextView etCluster;

  @NonNull
  public final AutoCompleteTextView etCommand;

  @NonNull
  public final EditText etEndpointId;

  @NonNull
  public final HwRecyclerView parameterList;

  /**
   * The fields are final and are set once here from views the subclass has already located. They
   * cannot be swapped later.
   */
  public ActivityMatterAuthClusterInteractionToolBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwButton btnOk, AutoCompleteTextView etCluster,
      AutoCompleteTextView etCommand, EditText etEndpointId, HwRecyclerView parameterList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnOk = btnOk;
    this.etCluster = etCluster;
    this.etCommand = etCommand;
    this.etEndpointId = etEndpointId;
    this.parameterList = parameterList;
  }

  @NonNull
  public static ActivityMatterAuthClusterInteractionToolBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched on every call, so this gives the same result as passing it
    // explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatterAuthClusterInteractionToolBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root as a child. When it is
    // false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityMatterAuthClusterInteractionToolBinding>inflateInternal(inflater, R.layout.activity_matter_auth_cluster_interaction_tool, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMatterAuthClusterInteractionToolBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatterAuthClusterInteractionToolBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The null parent and false flag inflate a detached tree, which the caller must add to a
    // container itself.
    return ViewDataBinding.<ActivityMatterAuthClusterInteractionToolBinding>inflateInternal(inflater, R.layout.activity_matter_auth_cluster_interaction_tool, null, false, component);
  }

  public static ActivityMatterAuthClusterInteractionToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMatterAuthClusterInteractionToolBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an already-inflated instance of this layout. The cast assumes
    // the binding returned matches this type.
    return (ActivityMatterAuthClusterInteractionToolBinding)bind(component, view, R.layout.activity_matter_auth_cluster_interaction_tool);
  }
}
