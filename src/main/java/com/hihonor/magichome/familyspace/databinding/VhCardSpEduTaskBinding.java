/*
 * Declares the views of a single task row as public final fields: start and end time texts, a
 * start container, a divider card, the task name and the row's root container. Static inflate and
 * bind overloads create or wrap that row layout. Each overload without a component delegates to
 * its deprecated twin with DataBindingUtil's default component.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpEduTaskBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView eTime;

  @NonNull
  public final LinearLayout sContainer;

  @NonNull
  public final HwTextView sTime;

  @NonNull
  public final HwCardView tDiv;

  @NonNull
  public final ConstraintLayout taskContainer;

  @NonNull
  public final HwTextView taskName;

  /**
   * All six views are supplied by the subclass once it has scanned the row. _localFieldCount sizes
   * observed-field tracking.
   */
  public VhCardSpEduTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView eTime, LinearLayout sContainer, HwTextView sTime, HwCardView tDiv,
      ConstraintLayout taskContainer, HwTextView taskName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eTime = eTime;
    this.sContainer = sContainer;
    this.sTime = sTime;
    this.tDiv = tDiv;
    this.taskContainer = taskContainer;
    this.taskName = taskName;
  }

  @NonNull
  public static VhCardSpEduTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static VhCardSpEduTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the row unattached.
    return ViewDataBinding.<VhCardSpEduTaskBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_task, null, false, component);
  }

  public static VhCardSpEduTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static VhCardSpEduTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from vh_card_sp_edu_task for this layout-id lookup and cast
    // to hold.
    return (VhCardSpEduTaskBinding)bind(component, view, R.layout.vh_card_sp_edu_task);
  }

  @NonNull
  public static VhCardSpEduTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  @NonNull
  public static VhCardSpEduTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is added to root, and the binding wraps the row's own root.
    return ViewDataBinding.<VhCardSpEduTaskBinding>inflateInternal(inflater, R.layout.vh_card_sp_edu_task, root, attachToRoot, component);
  }
}
