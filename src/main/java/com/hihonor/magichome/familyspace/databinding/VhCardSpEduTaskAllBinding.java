/*
 * Holds the views of the all-tasks card layout, a RecyclerView list and a disable container, as
 * public final fields. Static inflate and bind overloads create or wrap that layout. The overloads
 * without a component pass DataBindingUtil's default component to their deprecated twins.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;

public abstract class VhCardSpEduTaskAllBinding extends ViewDataBinding {
  @NonNull
  public final View disableContainer;

  @NonNull
  public final RecyclerView eduList;

  /**
   * The views come from the subclass after its scan. _localFieldCount sizes ViewDataBinding's
   * observed-field tracking.
   */
  public VhCardSpEduTaskAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View disableContainer, RecyclerView eduList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disableContainer = disableContainer;
    this.eduList = eduList;
  }

  @NonNull
  public static VhCardSpEduTaskAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static VhCardSpEduTaskAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the layout detached from any parent.
    return ViewDataBinding.<VhCardSpEduTaskAllBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_task_all, null, false, component);
  }

  public static VhCardSpEduTaskAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static VhCardSpEduTaskAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from vh_card_sp_edu_task_all, whose id is used for the
    // lookup.
    return (VhCardSpEduTaskAllBinding)bind(component, view, R.layout.vh_card_sp_edu_task_all);
  }

  @NonNull
  public static VhCardSpEduTaskAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static VhCardSpEduTaskAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the layout is added to root, but the binding still wraps the
    // layout's own root.
    return ViewDataBinding.<VhCardSpEduTaskAllBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_task_all, root, attachToRoot, component);
  }
}
