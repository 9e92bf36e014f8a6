/*
 * Declares the views of the empty-task card layout as public final fields and offers static ways
 * to obtain a binding for it. The inflate overloads create the layout, and the bind overloads wrap
 * a view already inflated from it. Each overload without a component delegates to its deprecated
 * twin, passing DataBindingUtil's default component, and that twin calls into ViewDataBinding with
 * the fixed layout id.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public abstract class VhCardSpEduEmptyTaskBinding extends ViewDataBinding {
  @NonNull
  public final View disableContainer;

  @NonNull
  public final HwButton tEAddTask;

  @NonNull
  public final HwTextView tEDesc;

  @NonNull
  public final VhCardSpEduTaskTitleBinding tETitle;

  /**
   * A subclass passes views it has already found. _localFieldCount tells ViewDataBinding how many
   * observed fields to track.
   */
  public VhCardSpEduEmptyTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View disableContainer, HwButton tEAddTask, HwTextView tEDesc,
      VhCardSpEduTaskTitleBinding tETitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disableContainer = disableContainer;
    this.tEAddTask = tEAddTask;
    this.tEDesc = tEDesc;
    this.tETitle = tETitle;
  }

  @NonNull
  public static VhCardSpEduEmptyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the layout is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static VhCardSpEduEmptyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardSpEduEmptyTaskBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_empty_task, null, false, component);
  }

  public static VhCardSpEduEmptyTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static VhCardSpEduEmptyTaskBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind resolves the binding by this layout id, so the cast only holds for a view inflated from
    // vh_card_sp_edu_empty_task.
    return (VhCardSpEduEmptyTaskBinding)bind(component, view, R.layout.vh_card_sp_edu_empty_task);
  }

  @NonNull
  public static VhCardSpEduEmptyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static VhCardSpEduEmptyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root, and the returned binding
    // wraps the layout's own root view rather than root.
    return ViewDataBinding.<VhCardSpEduEmptyTaskBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_empty_task, root, attachToRoot, component);
  }
}
