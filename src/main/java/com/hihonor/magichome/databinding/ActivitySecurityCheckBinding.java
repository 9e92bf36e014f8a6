/*
 * Base binding for the security check layout. It exposes the preference switch view, the column
 * layout and the app bar as final fields, and holds a bindable SecurityCheckActivity that the
 * subclass sets. The static inflate and bind methods pass DataBindingUtil's default component into
 * the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or bind with the
 * activity_security_check layout id and cast the result.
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
import com.hihonor.magichome.activity.setting.SecurityCheckActivity;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public abstract class ActivitySecurityCheckBinding extends ViewDataBinding {
  @NonNull
  public final HiPreferenceSwitchView HiPreferenceSwitchView2;

  @NonNull
  public final HwColumnLinearLayout HwColumnLinearLayout;

  @NonNull
  public final HonorAppBar appBar;

  /**
   * Null until setActivity is called on the subclass; getActivity returns exactly this value.
   */
  @Nullable
  @Bindable
  protected SecurityCheckActivity mActivity;

  /**
   * Takes views that the subclass has already cast from its bindings array. _localFieldCount is
   * how many observable fields ViewDataBinding reserves registration slots for.
   */
  public ActivitySecurityCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HiPreferenceSwitchView HiPreferenceSwitchView2,
      HwColumnLinearLayout HwColumnLinearLayout, HonorAppBar appBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.HiPreferenceSwitchView2 = HiPreferenceSwitchView2;
    this.HwColumnLinearLayout = HwColumnLinearLayout;
    this.appBar = appBar;
  }

  /**
   * The subclass sets the field, marks it dirty and requests a rebind so the switch follows the
   * new activity.
   */
  public abstract void setActivity(@Nullable SecurityCheckActivity activity);

  @Nullable
  public SecurityCheckActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivitySecurityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySecurityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySecurityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySecurityCheckBinding>inflateInternal(inflater, R.layout.activity_security_check, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySecurityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view is returned without being attached.
    return ViewDataBinding.<ActivitySecurityCheckBinding>inflateInternal(inflater, R.layout.activity_security_check, null, false, component);
  }

  public static ActivitySecurityCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySecurityCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view using the activity_security_check layout id and casts the
    // returned binding.
    return (ActivitySecurityCheckBinding)bind(component, view, R.layout.activity_security_check);
  }
}
