/*
 * Declares the fields and entry points for the scene permission layout binding: three views held
 * as final fields, a bindable content string, and static inflate and bind methods. Each short form
 * passes DataBindingUtil's default component to a deprecated form. The deprecated forms inflate or
 * bind the activity_scene_permission layout through ViewDataBinding and cast the result to this
 * type. A subclass supplies setContent.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityScenePermissionBinding extends ViewDataBinding {
  @Nullable
  @Bindable
  protected String mContent;

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwColumnLinearLayout columnLinearLayout;

  @NonNull
  public final HwTextView permissionContent;

  /**
   * Receives the views the subclass has already pulled from its bindings array. _localFieldCount
   * tells ViewDataBinding how many observable fields the subclass will register.
   */
  public ActivityScenePermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwColumnLinearLayout columnLinearLayout,
      HwTextView permissionContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.columnLinearLayout = columnLinearLayout;
    this.permissionContent = permissionContent;
  }

  /**
   * Left abstract so the subclass decides what setting content does. getContent returns whatever
   * is in mContent, which is null until something is stored.
   */
  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  @NonNull
  public static ActivityScenePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout is added to root. When it is false, root only
    // supplies layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScenePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root view is unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScenePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityScenePermissionBinding>inflateInternal(inflater, R.layout.activity_scene_permission, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityScenePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back unattached.
    return ViewDataBinding.<ActivityScenePermissionBinding>inflateInternal(inflater, R.layout.activity_scene_permission, null, false, component);
  }

  public static ActivityScenePermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScenePermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up a binding for an already inflated view using the activity_scene_permission layout
    // id and casts it to this type.
    return (ActivityScenePermissionBinding)bind(component, view, R.layout.activity_scene_permission);
  }
}
